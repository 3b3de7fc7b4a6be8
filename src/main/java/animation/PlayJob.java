/*
 * Pauses the wrapped AudioToneController and completes with Unit without suspending, on whichever
 * dispatcher the launcher chooses.
 */
package animation;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PlayJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AudioToneController player;

    public PlayJob(AudioToneController player, Continuation continuation) {
        super(2, continuation);
        this.player = player;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // create copies the player into a new instance bound to the given continuation, so each
        // launch gets its own frame.
        return new PlayJob(this.player, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PlayJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // pause is the only action; unlike RestartJob, no volume is written before it.
        this.player.pause();
        return Unit.INSTANCE;
    }
}
