package app.database;

import com.bumptech.glide.d_2;

import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat;

import music.MusicChipHolder;

import coroutines.CoroutineScope;

import lang.Unit;

import continuation.Continuation2;

import intrinsics.CoroutineSingletons;

import suspend.SuspendLambda;

import functions.Function2;

/**
 * Coroutine body that hands the beat to a background task of kind 2.
 */
public final class SaveBeatCoroutine extends SuspendLambda implements Function2 {
  public final SessionBeatViewModel repository;
  public final SessionCustomBeat beat;

  public SaveBeatCoroutine(SessionBeatViewModel source, SessionCustomBeat beat, Continuation2 continuation) {
    super(2, continuation);
    repository = source;
    this.beat = beat;
  }

  @Override
  public Continuation2 create(Object o, Continuation2 continuation) {
    // The copy keeps the same repository and beat and takes only the new continuation.
    return new SaveBeatCoroutine(repository, beat, continuation);
  }

  @Override
  public Object invoke(Object o, final Object o1) {
    // The body runs at once on a fresh copy and never suspends, so the result is always Unit.
    SaveBeatCoroutine coroutine = (SaveBeatCoroutine) create((CoroutineScope) o, (Continuation2) o1);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public Object invokeSuspend(Object o) {
    Object compose = CoroutineSingletons.COROUTINE_SUSPENDED;
    d_2.n0(o);
    MusicChipHolder chipHolder = repository.chipHolder;
    // Kind 2 takes InsertBeatTask's default branch, which updates the beat through
    // holder.updateBeat.
    InsertBeatTask task = new InsertBeatTask(2);
    task.holder = (InsertBeatHolder) chipHolder.holder;
    // execute returns immediately, and the write finishes later on a background thread. Returning
    // Unit does not mean the beat is saved yet.
    task.execute(new SessionCustomBeat[]{beat});
    return Unit.INSTANCE;
  }
}
