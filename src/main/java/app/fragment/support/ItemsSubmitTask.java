/*
 * Coroutine body that gives an AmbientOwner's sound adapter a new list of items. It does this in
 * one step with no suspension point.
 */
package app.fragment.support;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

import app.ambient.listener.AmbientSoundAdapter;

public final class ItemsSubmitTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final List items;
   public final AmbientOwner owner;

   public ItemsSubmitTask(Continuation completion, AmbientOwner owner, List items) {
      super(2, completion);
      this.owner = owner;
      this.items = items;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ItemsSubmitTask(completion, this.owner, this.items);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The value of invokeSuspend is dropped and unit is returned.
      ItemsSubmitTask task = (ItemsSubmitTask)this.create(scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // The adapter is read when the task runs, not when it is created, so a missing adapter at
      // that moment means the items are silently dropped.
      AmbientSoundAdapter adapter = this.owner.adapter;
      if(adapter != null) {
         adapter.setItems(this.items);
      }

      return Unit.INSTANCE;
   }
}
