/*
 * Subscribes to the control view model's controlState flow and hands every emitted value to a
 * NoopShowListener built with the activity. The collection stays suspended for as long as the
 * surrounding scope lives, so the lambda ends only by cancellation and never with a normal result.
 * For that reason a resume in state 1 throws KotlinNothingValueException. create copies the
 * activity into a fresh instance bound to the caller's continuation, and invoke starts it.
 */
package app.playback;

import kotlin.ResultKt;
import com.project.rbxproject.MainActivity;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import strings.StringDecoder;
import viewmodel.BrainWaveViewModel;
import viewmodel.ControlViewModel;

public final class CollectStateFlow extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final MainActivity activity;

    public CollectStateFlow(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CollectStateFlow(activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((CollectStateFlow) create((CoroutineScope) scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
        // invoke reports suspension to its caller whatever invokeSuspend returned, since the body
        // never produces a completion value to pass on.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        if (state == 0) {
            ResultKt.throwOnFailure(obj);
            int n = MainActivity.DEFAULT_FLAG;
            MainActivity mainActivity = activity;
            ControlViewModel viewModel = mainActivity.getControlViewModel();
            NoopShowListener collector = new NoopShowListener(mainActivity, 4);
            this.label = 1;
            // Collecting a state flow never completes normally
            viewModel.controlState.collect(collector, this);
            return suspended;
        } else if (state == 1) {
            ResultKt.throwOnFailure(obj);
            throw new KotlinNothingValueException();
        } else {
            throw new IllegalStateException(StringDecoder.decode(-191791169835228L));
        }
    }
}
