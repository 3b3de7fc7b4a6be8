/*
 * Coroutine body that gives a MixPresenter a new list of selected items and then loads the
 * selected track. It runs in one step with no suspension point.
 */
package app.fragment.support;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

public final class LoadListTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MixPresenter presenter;
   public final ArrayList items;

   public LoadListTask(MixPresenter presenter, ArrayList items, Continuation completion) {
      super(2, completion);
      this.presenter = presenter;
      this.items = items;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new LoadListTask(this.presenter, this.items, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // invokeSuspend's return value is discarded and unit is returned.
      LoadListTask task = (LoadListTask)this.create(scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // selectedItems is assigned the value A0 returns for items before loadSelectedTrack, so the
      // track load works on the new selection.
      ArrayList copy = (ArrayList) CollectionsKt.toMutableList((java.util.Collection) this.items);
      MixPresenter target = this.presenter;
      target.selectedItems = copy;
      target.loadSelectedTrack();
      return Unit.INSTANCE;
   }
}
