/*
 * Coroutine body that hands a new list to an AmbientOwner and then restarts its session loop. The
 * work runs in one step with no suspension point.
 */
package app.fragment.support;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import java.util.Collection;

import java.util.ArrayList;

public final class CopyListTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ArrayList newItems;
   public final AmbientOwner owner;

   public CopyListTask(AmbientOwner owner, ArrayList newItems, Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.newItems = newItems;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new CopyListTask(this.owner, this.newItems, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The result of invokeSuspend is discarded and the unit value is returned instead.
      CopyListTask task = (CopyListTask)this.create(scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // The owner gets the value returned by toMutableList for newItems, and that assignment happens
      // before startSessionLoop so the loop sees the new items.
      ArrayList copy = (ArrayList) CollectionsKt.toMutableList((Collection) this.newItems);
      AmbientOwner target = this.owner;
      target.items = copy;
      target.startSessionLoop();
      return Unit.INSTANCE;
   }
}
