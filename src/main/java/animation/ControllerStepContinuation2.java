/*
 * Holds the suspended state of TonePlayer.releaseSuspend; on resumption it records the result,
 * flags label and calls releaseSuspend with itself, so that method continues where it stopped.
 */
package animation;

import suspending.BaseContinuation;

/**
 * Continuation wrapper for TonePlayer.releaseSuspend.
 */
public final class ControllerStepContinuation2 extends BaseContinuation {
   public TonePlayer savedPlayer;
   public int label;
   public Object result;
   public final TonePlayer player;

   public ControllerStepContinuation2(TonePlayer player, BaseContinuation completion) {
      super(completion);
      this.player = player;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells releaseSuspend that this frame is being resumed rather than newly
      // passed in.
      this.label |= Integer.MIN_VALUE;
      return this.player.releaseSuspend(this);
   }
}
