/*
 * Ties volume collection to the fragment's view lifecycle: it calls repeatOnLifecycle with STARTED
 * and a FlowCollectTask, so collection runs each time the view is started and is cancelled when it
 * stops. invokeSuspend suspends on that call with state 1 and, on resume, finishes with Unit.
 */
package app.bell;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.RepeatOnLifecycleKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import strings.StringDecoder;

public final class LifecycleCollectTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final ReminderSheetFragment fragment;

    public LifecycleCollectTask(ReminderSheetFragment reminderSheetFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = reminderSheetFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LifecycleCollectTask(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LifecycleCollectTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            kotlin.ResultKt.throwOnFailure(result);
            ReminderSheetFragment reminderSheetFragment = this.fragment;
            // The view lifecycle, not the fragment's own, is used so collection stops together
            // with the views that StateEmitter writes into.
            Lifecycle lifecycle = reminderSheetFragment.getViewLifecycleOwner().getLifecycle();
            Lifecycle.State minState = Lifecycle.State.STARTED;
            // Passed with a null continuation; repeatOnLifecycle runs it as a block, and each
            // start goes through create to get its own copy.
            FlowCollectTask flowCollectTask = new FlowCollectTask(reminderSheetFragment, null);
            this.state = 1;
            // repeatOnLifecycle returns only once the lifecycle is destroyed, so this coroutine
            // stays suspended for the view's whole life.
            if (RepeatOnLifecycleKt.repeatOnLifecycle(lifecycle, minState, flowCollectTask, this) == suspended) {
                return suspended;
            }
        } else {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.decode(-53716561203420L));
            }
            kotlin.ResultKt.throwOnFailure(result);
        }
        return Unit.INSTANCE;
    }
}
