package animation;

import app.db.MixPlayerBinding;
import suspending.BaseContinuation;

/**
 * Continuation wrapper for MixPlayerBinding.startPlayback.
 */
public final class ValueStepContinuation extends BaseContinuation {
   public MixPlayerBinding savedBinding;
   public int label;
   public Object result;
   public final MixPlayerBinding state;

   public ValueStepContinuation(MixPlayerBinding state, BaseContinuation completion) {
      super(completion);
      this.state = state;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Top bit of label marks re-entry into startPlayback with this frame; savedBinding and
      // result carry its state across the suspension.
      this.label |= Integer.MIN_VALUE;
      return this.state.startPlayback(this);
   }
}
