/*
 * Records a new fade value for one slot in binding.fades and applies it as that slot's player
 * volume. index addresses both fades and slots, so it must be valid in both or set and get throw
 * IndexOutOfBoundsException. Completes with Unit when the slot holds a player and with null when
 * it is empty; the fades entry is stored in either case.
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

/**
 * Coroutine that sets a slot value.
 */
public final class SetValueJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MixPlayerBinding binding;
    public final int index;
    public final float value;

    public SetValueJob(MixPlayerBinding state, int index, float value, Continuation continuation) {
        super(2, continuation);
        this.binding = state;
        this.index = index;
        this.value = value;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SetValueJob(this.binding, this.index, this.value, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SetValueJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        ArrayList list = (ArrayList) this.binding.fades;
        int n = this.index;
        // Stored before the player is touched, so the fades list is updated even when the slot is
        // empty.
        list.set(n, Float.valueOf(this.value));
        ArrayList slots = (ArrayList) this.binding.slots;
        // A null slots list or a null entry both lead to the null result below.
        ExoPlayerHolder breathworkViewModel = slots != null ? (ExoPlayerHolder) slots.get(n) : null;
        if (breathworkViewModel != null) {
            breathworkViewModel.setVolume(this.value);
            return Unit.INSTANCE;
        }
        return null;
    }
}
