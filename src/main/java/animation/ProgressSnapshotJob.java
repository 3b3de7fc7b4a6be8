/*
 * Reads the current volume of each ExoPlayerHolder in binding.slots and returns them as a new list
 * of Float, one per slot in slot order. Unlike the other jobs here it completes with that list
 * instead of Unit, so a withContext call wrapping it yields the snapshot.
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

/** Snapshot of current progress. */
public final class ProgressSnapshotJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MixPlayerBinding binding;

   public ProgressSnapshotJob(MixPlayerBinding state, Continuation continuation) {
      super(2, continuation);
      this.binding = state;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ProgressSnapshotJob(this.binding, continuation);
   }

   @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
      return ((ProgressSnapshotJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      ArrayList slots = (ArrayList) this.binding.slots;
      // Sized to slots; the result always has exactly slots.size() entries.
      ArrayList values = new ArrayList<>(slots.size());

      int size = slots.size();
      int index = 0;
      while (index < size) {
         Object item = slots.get(index);
         index++;
         ExoPlayerHolder slot = (ExoPlayerHolder) item;

         // A null slot contributes 0.0, keeping positions aligned with slots.
         float level = 0.0F;
         if (slot != null) {
            // Clamped to 0..1: a reported volume of 1.3 is stored as 1.0 and -0.2 as 0.0.
            level = kotlin.ranges.RangesKt.coerceIn(slot.getPlayer().getVolume(), 0.0F, 1.0F);
         }

         values.add(Float.valueOf(level));
      }

      return values;
   }
}
