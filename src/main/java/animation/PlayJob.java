package animation;

import continuations.Continuation;
import coroutines.CoroutineScope;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import runtime.Unit;
import suspending.SuspendLambda;

/**
 * Pauses the player on whichever dispatcher runs the job.
 */
public final class PlayJob extends SuspendLambda implements Function2 {
    public final TonePlayer player;

    public PlayJob(TonePlayer player, Continuation continuation) {
        super(2, continuation);
        this.player = player;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PlayJob(this.player, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PlayJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.n0(result);
        // Only pause() is called; volume and gain are untouched, unlike RestartJob, which
        // reapplies gain first.
        this.player.pause();
        return Unit.INSTANCE;
    }
}
