package app.beat.data;

import core.Unit;

import lambdas.SuspendLambda;

import functional.Function2;

import com.project.rbxproject.room.ROOMcustom.BeatCustom;

import app.fragment.support.MixHandler;

import continuations.Continuation2;

import coroutines.CoroutineScope;

/**
 * Suspend lambda that queues one BeatCustom write and returns at once.
 */
public final class InsertBeatCustomContinuation extends SuspendLambda implements Function2 {
  public final IntentParser owner;

  public final BeatCustom beat;

  public InsertBeatCustomContinuation(IntentParser intentParser, BeatCustom beatCustom, Continuation2 continuation2) {
    super(2, continuation2);
    owner = intentParser;
    beat = beatCustom;
  }

  @Override // lambdas.SuspendLambda
  public final Continuation2 create(Object obj, Continuation2 continuation2) {
    return new InsertBeatCustomContinuation(owner, beat, continuation2);
  }

  @Override // functional.Function2
  public final Object invoke(Object obj, Object obj2) {
    return ((InsertBeatCustomContinuation) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override // lambdas.SuspendLambda
  public final Object invokeSuspend(Object obj) {
    com.bumptech.glide.d_2.n0(obj);
    MixHandler mixHandler = owner.mixHandler;
    // Throws NullPointerException here if no MixHandler is set, before any task is built.
    mixHandler.getClass();
    // Operation 0 makes the task write through the owner's secondState adapter.
    BeatCustomWriteTask beatCustomWriteTask = new BeatCustomWriteTask(0);
    beatCustomWriteTask.owner = (MediaEventHandler) mixHandler.source;
    // The write runs later on the AsyncTask executor; Unit is returned before the row changes.
    beatCustomWriteTask.execute(new BeatCustom[] {beat});
    return Unit.INSTANCE;
  }
}
