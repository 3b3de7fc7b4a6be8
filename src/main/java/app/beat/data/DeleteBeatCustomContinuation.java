/*
 * Coroutine body that hands one BeatCustom to a BeatCustomWriteTask with operation 2, so the view
 * model's sink adapter, a DeleteOrUpdateAdapter built with (database, 5), handles it off the main
 * thread.
 */
package app.beat.data;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import com.project.rbxproject.room.ROOMcustom.BeatCustom;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

public final class DeleteBeatCustomContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
  public final CustomBeatViewModel owner;

  public final BeatCustom beat;

  public DeleteBeatCustomContinuation(CustomBeatViewModel intentParser, BeatCustom beatCustom, Continuation continuation2) {
    super(2, continuation2);
    owner = intentParser;
    beat = beatCustom;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation2) {
    // Each launch gets a fresh copy holding the same view model and beat.
    return new DeleteBeatCustomContinuation(owner, beat, continuation2);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // obj must be a CoroutineScope or the cast throws; the body then runs at once with Unit as its
    // input.
    return ((DeleteBeatCustomContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    ResultKt.throwOnFailure(obj);
    BeatCustomWriteTask taskOpen = new BeatCustomWriteTask(2);
    taskOpen.owner = owner.dao;
    // execute only queues the task, so the coroutine completes without waiting for the write.
    taskOpen.execute(new BeatCustom[] {beat});
    return Unit.INSTANCE;
  }
}
