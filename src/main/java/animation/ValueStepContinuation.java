package animation;

import app.db.MixPlayerBinding;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation wrapper for MixPlayerBinding.startPlayback.
 */
public final class ValueStepContinuation extends ContinuationImpl {
   public MixPlayerBinding resumeState;
   public int label;
   public Object result;
   public final MixPlayerBinding state;

   public ValueStepContinuation(MixPlayerBinding state, Continuation completion) {
      super(completion);
      this.state = state;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Top bit of label marks re-entry into startPlayback with this frame; resumeState and
      // result carry its state across the suspension.
      this.label |= Integer.MIN_VALUE;
      return this.state.startPlayback(this);
   }
}
