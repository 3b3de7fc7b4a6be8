/*
 * Runs two calls on an AudioToneController in fixed order, setVolume with its gain field boxed as
 * Float and then pause, and completes with Unit without suspending.
 */
package animation;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine that reapplies the player's gain and then pauses it.
 */
public final class RestartJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AudioToneController player;

    public RestartJob(AudioToneController player, Continuation continuation) {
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
        kotlin.ResultKt.throwOnFailure(result);
        // gain is read when the job runs, not when it is built, so a change to gain between launch
        // and execution is picked up.
        this.player.setVolume(Float.valueOf(this.player.gain));
        this.player.pause();
        return Unit.INSTANCE;
    }
}
