package animation;

import continuations.Continuation;
import coroutines.CoroutineScope;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import runtime.Unit;
import suspending.SuspendLambda;

/**
 * Coroutine that passes a given value to the player's setVolume.
 */
public final class SetProgressJob extends SuspendLambda implements Function2 {
    /**
     * value is fixed when the job is created, so each launch applies that level rather than the
     * player's gain.
     */
    public final TonePlayer player;
    public final float value;

    public SetProgressJob(TonePlayer player, float value, Continuation continuation) {
        super(2, continuation);
        this.player = player;
        this.value = value;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SetProgressJob(this.player, this.value, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SetProgressJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.n0(result);
        TonePlayer tonePlayer = this.player;
        // Boxed because this setVolume takes a Float; the player's gain field is neither read nor
        // changed.
        Float boxed = Float.valueOf(this.value);
        tonePlayer.setVolume(boxed);
        return Unit.INSTANCE;
    }
}
