/*
 * Coroutine body that hands one BeatCustom to a BeatCustomWriteTask with operation 1, which calls
 * insert on the view model's firstState, an EntityInsertAdapter built with (database, 1).
 */
package app.beat.data;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import com.project.rbxproject.room.ROOMcustom.BeatCustom;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

public final class UpdateBeatCustomContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
  public final CustomBeatViewModel owner;

  public final BeatCustom beat;

  public UpdateBeatCustomContinuation(CustomBeatViewModel intentParser, BeatCustom beatCustom, Continuation continuation2) {
    super(2, continuation2);
    owner = intentParser;
    beat = beatCustom;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation2) {
    return new UpdateBeatCustomContinuation(owner, beat, continuation2);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((UpdateBeatCustomContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    ResultKt.throwOnFailure(obj);
    BeatCustomWriteTask beatCustomWriteTask = new BeatCustomWriteTask(1);
    // dao must be the MediaEventHandler built from the database, or the task's cast of owner.owner
    // fails.
    beatCustomWriteTask.owner = owner.dao;
    // Default AsyncTask execution is serial, so writes queued by these lambdas run one at a time
    // in call order.
    beatCustomWriteTask.execute(new BeatCustom[] {beat});
    return Unit.INSTANCE;
  }
}
