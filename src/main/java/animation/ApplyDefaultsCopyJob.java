/*
 * Restores every non-null entry of binding.slots, treated as a BreathworkViewModel, to the level
 * at the same position in binding.levels, using 1.0 when the lookup yields no level. It runs
 * straight through without suspending and completes with Unit, on whichever dispatcher the caller
 * launches it.
 */
package animation;

import collections.CollectionUtils;
import collections.CollectionUtils2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.db.MixPlayerBinding;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;
import java.util.List;

public final class ApplyDefaultsCopyJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MixPlayerBinding binding;

   public ApplyDefaultsCopyJob(MixPlayerBinding state, Continuation continuation) {
      super(2, continuation);
      this.binding = state;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ApplyDefaultsCopyJob(this.binding, continuation);
   }

   @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
      return ((ApplyDefaultsCopyJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      MixPlayerBinding binding = this.binding;
      ArrayList slots = (ArrayList) binding.slots;
      int size = slots.size();
      int index = 0;
      int position = 0;

      // position walks the slot list while index counts elements for the levels lookup; index
      // advances even past null slots so both lists stay aligned.
      while (position < size) {
         Object item = slots.get(position);
         position++;
         int next = index + 1;
         // index only turns negative after int overflow, which is reported before the element is
         // used.
         if (index < 0) {
            CollectionUtils2.throwIndexOverflow();
            throw null;
         }

         BreathworkViewModel slot = (BreathworkViewModel) item;
         if (slot != null) {
            // A null lookup result falls back to 1.0 on the next line.
            Float level = (Float) CollectionUtils.getOrNull(index, (List) binding.levels);
            slot.setValue(level != null ? level.floatValue() : 1.0F);
         }
         index = next;
      }

      return Unit.INSTANCE;
   }
}
