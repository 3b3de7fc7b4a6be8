/*
 * Runs as a coroutine body with no suspension point that passes a fixed message from StringDecoder
 * to the activity's handleStopAction. StartupJob creates it on its failure path, after the error
 * has been reported.
 */
package app.playback;

import com.project.rbxproject.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import strings.StringDecoder;

public final class ShowErrorJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ShowErrorJob(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowErrorJob(activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ShowErrorJob job = (ShowErrorJob) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        // Runs the body on a fresh instance and returns Unit whatever that body returns.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before the stop action is triggered.
        ResultKt.throwOnFailure($result);
        String message = StringDecoder.decode(-192912156299484L);
        int defaultFlag = MainActivity.DEFAULT_FLAG;
        activity.handleStopAction(message);
        return Unit.INSTANCE;
    }
}
