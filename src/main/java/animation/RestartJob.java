package animation;

import continuations.Continuation;
import coroutines.CoroutineScope;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import runtime.Unit;
import suspending.SuspendLambda;

/**
 * Coroutine that reapplies the player's gain and then pauses it.
 */
public final class RestartJob extends SuspendLambda implements Function2 {
    /**
     * Volume is set before pausing, so the player is left paused at its gain.
     */
    public final TonePlayer player;

    public RestartJob(TonePlayer player, Continuation continuation) {
        super(2, continuation);
        this.player = player;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RestartJob(this.player, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RestartJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.n0(result);
        // gain is read when the job runs, not at creation; pause() comes after the volume is
        // applied.
        this.player.setVolume(Float.valueOf(this.player.gain));
        this.player.pause();
        return Unit.INSTANCE;
    }
}
