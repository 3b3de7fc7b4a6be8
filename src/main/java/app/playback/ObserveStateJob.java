/*
 * Obtains the activity's control view model and hands a ControlStateCollector, built from the
 * activity and 0, to the collect call on its uiState. The job then stays suspended inside that
 * collection. Label 0 means not started and 1 means collecting. A resume at label 1 either
 * rethrows a failure or throws KotlinNothingValueException, because this code treats collect as
 * never returning a value.
 */
package app.playback;

import com.project.rbxproject.MainActivity;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import strings.StringDecoder;
import viewmodel.ControlViewModel;

// Collects the control view model's state for as long as the scope lives.
public final class ObserveStateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final MainActivity activity;

    public ObserveStateJob(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ObserveStateJob(activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((ObserveStateJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label != 0) {
            if (label == 1) {
                kotlin.ResultKt.throwOnFailure($result);
                // A successful resume is treated as impossible here, so the job throws instead of
                // returning normally.
                throw new KotlinNothingValueException();
            }
            throw new IllegalStateException(StringDecoder.decode(-150108512227548L));
        }
        kotlin.ResultKt.throwOnFailure($result);
        int defaultFlag = MainActivity.DEFAULT_FLAG;
        MainActivity self = this.activity;
        ControlViewModel controlViewModel = self.getControlViewModel();
        ControlStateCollector collector = new ControlStateCollector(self, 0);
        // The label is set to 1 before collect, so a later resume takes the label-1 branch instead
        // of starting a second collection.
        this.label = 1;
        controlViewModel.uiState.collect(collector, this);
        return coroutineSuspended;
    }
}
