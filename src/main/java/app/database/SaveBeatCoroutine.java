/*
 * Coroutine body that starts an InsertBeatTask of kind 2, which takes the update branch, for one
 * beat, using the DAO of the given view model.
 */
package app.database;

import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that hands the beat to a background task of kind 2.
 */
public final class SaveBeatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final SessionBeatViewModel repository;
  public final SessionCustomBeat beat;

  public SaveBeatCoroutine(SessionBeatViewModel source, SessionCustomBeat beat, Continuation continuation) {
    // Arity 2 matches the (scope, continuation) pair that invoke receives.
    super(2, continuation);
    repository = source;
    this.beat = beat;
  }

  @Override
  public Continuation create(Object o, Continuation continuation) {
    return new SaveBeatCoroutine(repository, beat, continuation);
  }

  @Override
  public Object invoke(Object o, final Object o1) {
    // invoke builds a fresh instance bound to the given continuation, runs its body directly and
    // returns Unit.
    SaveBeatCoroutine coroutine = (SaveBeatCoroutine) create((CoroutineScope) o, (Continuation) o1);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public Object invokeSuspend(Object o) {
    Object compose = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(o);
    InsertBeatTask task = new InsertBeatTask(2);
    task.holder = repository.dao;
    // execute only queues the task, so the body returns Unit without suspending, before the update
    // has run on the background thread.
    task.execute(new SessionCustomBeat[]{beat});
    return Unit.INSTANCE;
  }
}
