/*
 * Clears the fragment's isStopping flag 300 ms after launch, using state 0 to start the delay and
 * state 1 to resume after it.
 */
package app.bell;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import strings.StringDecoder;

public final class ResetFlagSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume label; values other than 0 and 1 are rejected with IllegalStateException.
     */
    public int state;
    public final ReminderSheetFragment fragment;

    public ResetFlagSuspend(ReminderSheetFragment reminderSheetFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = reminderSheetFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetFlagSuspend(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ResetFlagSuspend) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            ResultKt.throwOnFailure(result);
            // Label 1 is stored before delay so re-entry skips the wait.
            this.state = 1;
            if (DelayKt.delay(300L, this) == suspended) {
                return suspended;
            }
        } else {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.decode(-52943467090140L));
            }
            ResultKt.throwOnFailure(result);
        }
        // Cleared only after the full delay; if the coroutine is cancelled during the wait, delay
        // throws CancellationException and isStopping stays true.
        this.fragment.isStopping = false;
        return Unit.INSTANCE;
    }
}
