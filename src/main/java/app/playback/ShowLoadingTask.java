/*
 * Asks the activity to stop its service and then records a log message with Firebase Crashlytics.
 * Nothing here suspends, so the lambda keeps no label and finishes on its first invokeSuspend
 * call.
 */
package app.playback;

import kotlin.ResultKt;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.project.rbxproject.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import strings.StringDecoder;

public final class ShowLoadingTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ShowLoadingTask(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowLoadingTask(activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowLoadingTask) create((CoroutineScope) scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int n = MainActivity.DEFAULT_FLAG;
        activity.tryStopService();
        // The message goes to the Crashlytics log buffer, which is attached to later crash or
        // non-fatal reports rather than being sent on its own.
        FirebaseCrashlytics.getInstance().log(StringDecoder.decode(-191997328265436L));
        return Unit.INSTANCE;
    }
}
