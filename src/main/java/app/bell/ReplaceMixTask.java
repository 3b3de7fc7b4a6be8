/*
 * Writes the fragment's currentMix back at editingMixId with ReminderSheetFragment.updateMixAt on
 * the calling dispatcher, then switches to the main dispatcher to run MixReplaceTask.
 * invokeSuspend keeps two labels: 0 performs the update and starts withContext, 1 resumes after
 * the main-thread step and returns Unit.
 */
package app.bell;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import strings.StringDecoder;

public final class ReplaceMixTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only 0 and 1 are valid; other values throw IllegalStateException.
     */
    public int state;
    public final ReminderSheetFragment fragment;

    public ReplaceMixTask(ReminderSheetFragment reminderSheetFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = reminderSheetFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReplaceMixTask(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReplaceMixTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            kotlin.ResultKt.throwOnFailure(result);
            ReminderSheetFragment reminderSheetFragment = this.fragment;
            // The update completes before the switch, so MixReplaceTask runs only after
            // updateMixAt has returned; if updateMixAt throws, the main-thread step never starts.
            ReminderSheetFragment.updateMixAt(reminderSheetFragment, reminderSheetFragment.editingMixId, reminderSheetFragment.currentMix);
            MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
            MixReplaceTask mixReplaceTask = new MixReplaceTask(reminderSheetFragment, null);
            // Set before withContext so a suspended switch resumes in the label 1 branch, which
            // only rethrows a failure or returns.
            this.state = 1;
            if (BuildersKt.withContext(mainDispatcher, mixReplaceTask, this) == suspended) {
                return suspended;
            }
        } else {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.decode(-54137467998428L));
            }
            kotlin.ResultKt.throwOnFailure(result);
        }
        return Unit.INSTANCE;
    }
}
