/*
 * Holds the suspended state of BeatSession.prepareAndPlay; on resumption it records the result,
 * flags label and calls prepareAndPlay with itself, so that method continues where it stopped.
 */
package animation;

import suspending.BaseContinuation;

/**
 * Continuation wrapper for BeatSession.prepareAndPlay.
 */
public final class ControllerStepContinuation extends BaseContinuation {
   public BeatSession savedSession;
   public int label;
   public Object result;
   public final BeatSession session;

   public ControllerStepContinuation(BeatSession session, BaseContinuation completion) {
      super(completion);
      this.session = session;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells prepareAndPlay that this frame is being resumed rather than newly
      // passed in.
      this.label |= Integer.MIN_VALUE;
      return this.session.prepareAndPlay(this);
   }
}
