/*
 * Runs as a coroutine body with no suspension point: it rethrows a failed incoming result, reads
 * the activity's static flag and the activity, and returns null without changing any state. Like
 * the other jobs in this package, create builds a fresh instance bound to the same activity, and
 * invoke runs its body once.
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

public final class EmptyJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public EmptyJob(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new EmptyJob(activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((EmptyJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        return null;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before anything else is read.
        ResultKt.throwOnFailure($result);
        int defaultFlag = MainActivity.DEFAULT_FLAG;
        MainActivity self = this.activity;
        self.getClass();
        return null;
    }
}
