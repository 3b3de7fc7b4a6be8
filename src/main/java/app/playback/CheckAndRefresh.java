/*
 * Re-syncs purchases through the activity when it still holds pending purchases, and does nothing
 * otherwise. There is no suspension point, so unlike the other lambdas here it keeps no label and
 * always completes on its first invokeSuspend call, returning Unit.
 */
package app.playback;

import kotlin.ResultKt;
import com.project.rbxproject.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CheckAndRefresh extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public CheckAndRefresh(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CheckAndRefresh(activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CheckAndRefresh) create((CoroutineScope) scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MainActivity mainActivity = activity;
        // A null pendingPurchases means nothing is outstanding, so syncPurchases is skipped
        // entirely.
        if (mainActivity.pendingPurchases != null) {
            mainActivity.syncPurchases();
        }
        return Unit.INSTANCE;
    }
}
