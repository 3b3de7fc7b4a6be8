/*
 * Waits 100 ms and then, only if the fragment is paused and its cachedMixId is not -1, starts
 * observing the playback view model's mixState, routing changes through an ObserverFunctionWrapper
 * around SheetStateAction kind 9. create, invoke and invokeSuspend follow a two-state pattern:
 * state 0 starts the delay, state 1 resumes after it.
 */
package app.bell;

import app.playback.ObserverFunctionWrapper;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import strings.StringDecoder;

public final class DelayedObserveTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final ReminderSheetFragment fragment;

    public DelayedObserveTask(ReminderSheetFragment reminderSheetFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = reminderSheetFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DelayedObserveTask(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DelayedObserveTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            kotlin.ResultKt.throwOnFailure(result);
            // The label moves to 1 before delay so re-entry after the 100 ms skips straight to the
            // checks below.
            this.state = 1;
            if (DelayKt.delay(100L, this) == suspended) {
                return suspended;
            }
        } else {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.decode(-53149625520348L));
            }
            kotlin.ResultKt.throwOnFailure(result);
        }
        ReminderSheetFragment reminderSheetFragment = this.fragment;
        // Both conditions are read after the wait, not at launch. Example: isPaused true with
        // cachedMixId 4 registers one observer, while cachedMixId -1 adds nothing.
        if (reminderSheetFragment.isPaused && reminderSheetFragment.cachedMixId != -1) {
            androidx.lifecycle.MutableLiveData mixState = reminderSheetFragment.getPlaybackViewModel().mixState;
            // The view lifecycle owner ties the observer to the fragment's view, so LiveData
            // removes it when that view's lifecycle is destroyed.
            LifecycleOwner viewLifecycleOwner = reminderSheetFragment.getViewLifecycleOwner();
            SheetStateAction sheetStateAction = new SheetStateAction(reminderSheetFragment, 9);
            mixState.observe(viewLifecycleOwner, new ObserverFunctionWrapper(sheetStateAction, 2));
        }
        return Unit.INSTANCE;
    }
}
