/*
 * Applies a fixed volume, captured at construction, to an AudioToneController and completes with
 * Unit without suspending.
 */
package animation;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine that passes a given value to the player's setVolume.
 */
public final class SetProgressJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AudioToneController player;
    /**
     * Copied into each new instance by create, so every launch applies the same value.
     */
    public final float value;

    public SetProgressJob(AudioToneController player, float value, Continuation continuation) {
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
        kotlin.ResultKt.throwOnFailure(result);
        AudioToneController tonePlayer = this.player;
        // setVolume takes a boxed Float here, so the primitive value is boxed first.
        Float boxed = Float.valueOf(this.value);
        tonePlayer.setVolume(boxed);
        return Unit.INSTANCE;
    }
}
