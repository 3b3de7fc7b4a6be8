/*
 * Sets each non-null ExoPlayerHolder in binding.slots to the volume stored at the same index in
 * binding.levels, or to 1.0 when levels has no entry there. AnimationLoopJob runs it on the main
 * dispatcher once its loop ends without binding.active being set, returning the players to their
 * stored levels. It does not suspend and completes with Unit.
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
import java.util.List;

public final class ApplyDefaultsJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MixPlayerBinding binding;

   public ApplyDefaultsJob(MixPlayerBinding state, Continuation continuation) {
      super(2, continuation);
      this.binding = state;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ApplyDefaultsJob(this.binding, continuation);
   }

   @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
      return ((ApplyDefaultsJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
      while (position < size) {
         Object item = slots.get(position);
         position++;
         // next is computed up front so index moves on even for a null slot; skipping a null
         // without counting it would shift every later player onto the wrong level.
         int next = index + 1;
         // Only reachable after int overflow of index.
         if (index < 0) {
            kotlin.collections.CollectionsKt.throwIndexOverflow();
            throw null;
         }
         ExoPlayerHolder slot = (ExoPlayerHolder) item;
         if (slot != null) {
            // getOrNull returns null past the end of levels: with levels [0.5] and two slots, the
            // first gets 0.5 and the second 1.0.
            Float level = (Float) kotlin.collections.CollectionsKt.getOrNull((List) binding.levels, index);
            slot.setVolume(level != null ? level.floatValue() : 1.0F);
         }
         index = next;
      }
      return Unit.INSTANCE;
   }
}
