/*
 * Coroutine body that collects the playback view model's volumeState into a StateEmitter of kind
 * 0, so each emitted volume updates the fragment. LifecycleCollectTask hands it to
 * repeatOnLifecycle, which starts it when the view reaches STARTED and cancels it when the view
 * falls below that state.
 */
package app.bell;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import strings.StringDecoder;
import viewmodel.BrainWaveViewModel;

public final class FlowCollectTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final ReminderSheetFragment fragment;

    public FlowCollectTask(ReminderSheetFragment reminderSheetFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = reminderSheetFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FlowCollectTask(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((FlowCollectTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        // invoke always reports suspension, matching a collection that ends only by cancellation
        // or exception, never with a value.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            kotlin.ResultKt.throwOnFailure(result);
            ReminderSheetFragment reminderSheetFragment = this.fragment;
            BrainWaveViewModel playbackViewModel = reminderSheetFragment.getPlaybackViewModel();
            StateEmitter emitter = new StateEmitter(reminderSheetFragment, 0);
            // Label 1 marks the collection as started; any resume afterwards is handled by the
            // else branch.
            this.state = 1;
            // the collected flow never completes, so this coroutine stays suspended
            playbackViewModel.volumeState.collect(emitter, this);
            return suspended;
        } else {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.decode(-79688228442332L));
            }
            kotlin.ResultKt.throwOnFailure(result);
            // Reaching this point means collect returned normally, which the code treats as
            // impossible and reports with an exception instead of returning Unit.
            throw new NoWhenBranchMatchedException();
        }
    }
}
