/*
 * After a 300 ms pause, passes a decoded message to MainActivity.handleDeepLink through the
 * fragment's MainActivityListener, skipping the call when that listener is null. invoke builds a
 * fresh copy with create and starts invokeSuspend, which suspends on delay and is re-entered by
 * the coroutine machinery with state set to 1.
 */
package app.bell;

import com.project.rbxproject.MainActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import strings.StringDecoder;

public final class DelayedNotifyTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the delay, 1 while waiting or resumed; other values reach the IllegalStateException
     * branch.
     */
    public int state;
    public final ReminderSheetFragment fragment;

    public DelayedNotifyTask(ReminderSheetFragment reminderSheetFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = reminderSheetFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DelayedNotifyTask(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DelayedNotifyTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            kotlin.ResultKt.throwOnFailure(result);
            // Advancing the label first means the resumed invocation checks the delay's result and
            // continues to the listener call rather than requesting a second wait.
            this.state = 1;
            if (DelayKt.delay(300L, this) == suspended) {
                return suspended;
            }
        } else {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.decode(-77579399499996L));
            }
            kotlin.ResultKt.throwOnFailure(result);
        }
        // The listener field is fetched only once the delay has ended, not when the task is
        // launched.
        MainActivityListener mainActivityListener = this.fragment.mainActivityListener;
        if (mainActivityListener != null) {
            String message = StringDecoder.decode(-77484910219484L);
            ((MainActivity) mainActivityListener).handleDeepLink(message);
        }
        return Unit.INSTANCE;
    }
}
