/*
 * Copies the AudioToneController's gain field into its volume and completes with Unit without
 * suspending; unlike RestartJob, it makes no pause call afterwards.
 */
package animation;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine that reapplies the player's gain as its volume.
 */
public final class ShowProgressJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AudioToneController player;

    public ShowProgressJob(AudioToneController player, Continuation continuation) {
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
        kotlin.ResultKt.throwOnFailure(result);
        AudioToneController tonePlayer = this.player;
        // gain is read when the job runs, so the latest value at execution time is applied.
        Float boxed = Float.valueOf(tonePlayer.gain);
        tonePlayer.setVolume(boxed);
        return Unit.INSTANCE;
    }
}
