/*
 * Silences the players in binding.slots by setting the volume of each non-null ExoPlayerHolder to
 * 0. binding.levels and binding.fades are not written, so the stored levels stay available to
 * ApplyDefaultsJob afterwards. It does not suspend and completes with Unit.
 */
package animation;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.db.MixPlayerBinding;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;

/** Resets animation values to zero. */
public final class ResetAllProgressJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MixPlayerBinding binding;

    public ResetAllProgressJob(MixPlayerBinding state, Continuation continuation) {
        super(2, continuation);
        this.binding = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResetAllProgressJob(this.binding, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ResetAllProgressJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);

        ArrayList slots = (ArrayList) this.binding.slots;
        int size = slots.size();
        int index = 0;
        // An empty slots list makes this a no-op.
        while (index < size) {
            Object item = slots.get(index);
            index++;
            ExoPlayerHolder animator = (ExoPlayerHolder) item;
            // Null entries are skipped rather than failing the whole reset.
            boolean ok = animator != null;
            if (ok) {
                animator.setVolume(0.0F);
            }
        }
        return Unit.INSTANCE;
    }
}
