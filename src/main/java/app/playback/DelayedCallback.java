/*
 * Waits 30 seconds and then checks whether the activity is still flagged as purchasing. If it is,
 * the code clears that flag, runs the supplied callback, and shows a message overlay when the
 * activity is resumed. The delay is the only suspension point: state 0 starts it, and state 1 is
 * the resumption that falls through to the check.
 */
package app.playback;

import com.project.rbxproject.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import strings.StringDecoder;

public final class DelayedCallback extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final Function0<Unit> callback;
    public final MainActivity activity;

    public DelayedCallback(MainActivity activity, Function0<Unit> function0, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.callback = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DelayedCallback(activity, callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DelayedCallback) create((CoroutineScope) scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        if (state == 0) {
            ResultKt.throwOnFailure(obj);
            this.label = 1;
            // 30000 ms is 30 seconds. If the coroutine is cancelled during the wait, delay throws
            // and the callback is never invoked.
            if (DelayKt.delay(30000L, this) == suspended) {
                return suspended;
            }
        } else if (state != 1) {
            throw new IllegalStateException(StringDecoder.decode(-169405800288476L));
        } else {
            ResultKt.throwOnFailure(obj);
        }
        MainActivity mainActivity = activity;
        if (mainActivity.isPurchasing) {
            // The flag is cleared before the callback runs, so the callback and any later check
            // see the purchase as no longer in progress.
            mainActivity.isPurchasing = false;
            callback.invoke();
            if (mainActivity.isResumed()) {
                mainActivity.showMessageOverlay(StringDecoder.decode(-169242591531228L));
            }
        }
        return Unit.INSTANCE;
    }
}
