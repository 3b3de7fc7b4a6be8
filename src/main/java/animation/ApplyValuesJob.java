/*
 * Pushes one computed value into each non-null ExoPlayerHolder of binding.slots, pairing values[i]
 * with slots[i] by position. AnimationLoopJob builds a new values list from binding.levels on
 * every 50 ms pass and runs this job on the main dispatcher to apply it. It never suspends and
 * completes with Unit.
 */
package animation;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.db.MixPlayerBinding;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;

public final class ApplyValuesJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MixPlayerBinding binding;
   /**
    * Must cover every index that holds a non-null slot, or values.get throws
    * IndexOutOfBoundsException.
    */
   public final ArrayList<Float> values;

   public ApplyValuesJob(MixPlayerBinding state, ArrayList<Float> values, Continuation continuation) {
      super(2, continuation);
      this.binding = state;
      this.values = values;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ApplyValuesJob(this.binding, this.values, continuation);
   }

   @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
      return ((ApplyValuesJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      ArrayList slots = (ArrayList) this.binding.slots;
      int size = slots.size();
      int index = 0;
      int position = 0;

      while (position < size) {
         Object item = slots.get(position);
         position++;
         // index advances through next even for null slots, so each later slot still reads its own
         // value.
         int next = index + 1;
         if (index < 0) {
            kotlin.collections.CollectionsKt.throwIndexOverflow();
            throw null;
         }

         ExoPlayerHolder slot = (ExoPlayerHolder) item;
         if (slot != null) {
            slot.setVolume(((Number) this.values.get(index)).floatValue());
         }
         index = next;
      }

      return Unit.INSTANCE;
   }
}
