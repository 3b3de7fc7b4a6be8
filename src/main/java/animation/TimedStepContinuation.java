package animation;

import app.db.MixPlayerBinding;
import suspending.BaseContinuation;

/**
 * Continuation wrapper for MixPlayerBinding.fadeOut(long).
 */
public final class TimedStepContinuation extends BaseContinuation {
   public long savedTime;
   public MixPlayerBinding savedBinding;
   public MixPlayerBinding savedTarget;
   public int label;
   public Object result;
   public final MixPlayerBinding state;

   public TimedStepContinuation(MixPlayerBinding state, BaseContinuation completion) {
      super(completion);
      this.state = state;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Top bit of label marks re-entry into fadeOut with this frame; savedTime, savedBinding and
      // savedTarget carry its locals across the suspension.
      this.label |= Integer.MIN_VALUE;
      return this.state.fadeOut(0L, this);
   }
}
