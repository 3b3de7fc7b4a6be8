package animation;

import app.db.MixPlayerBinding;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation wrapper for MixPlayerBinding.fadeOut(long).
 */
public final class TimedStepContinuation extends ContinuationImpl {
   public long startTime;
   public MixPlayerBinding firstState;
   public MixPlayerBinding secondState;
   public int label;
   public Object result;
   public final MixPlayerBinding state;

   public TimedStepContinuation(MixPlayerBinding state, Continuation completion) {
      super(completion);
      this.state = state;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Top bit of label marks re-entry into fadeOut with this frame; startTime, firstState and
      // secondState carry its locals across the suspension.
      this.label |= Integer.MIN_VALUE;
      return this.state.fadeOut(0L, this);
   }
}
