package animation;

import continuations.Continuation;
import coroutines.CoroutineScope;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import runtime.Unit;
import suspending.SuspendLambda;

/**
 * Coroutine that reapplies the player's gain as its volume.
 */
public final class ShowProgressJob extends SuspendLambda implements Function2 {
    /**
     * Changes only volume; play or pause state and the gain field are left as they are.
     */
    public final TonePlayer player;

    public ShowProgressJob(TonePlayer player, Continuation continuation) {
        super(2, continuation);
        this.player = player;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowProgressJob(this.player, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowProgressJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.n0(result);
        TonePlayer tonePlayer = this.player;
        // gain is read when the job runs, so a gain changed after launch is the one applied.
        Float boxed = Float.valueOf(tonePlayer.gain);
        tonePlayer.setVolume(boxed);
        return Unit.INSTANCE;
    }
}
