/*
 * First half of saving an edited mix: it writes currentMix at editingMixId through
 * ReminderSheetFragment.updateMixAt, then runs MixSaveTask on the main dispatcher, which after 300
 * ms publishes the saved id and resets the saving flags. The two labels of invokeSuspend separate
 * the update-and-switch from the resume after MixSaveTask ends.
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

public final class SaveMixTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final ReminderSheetFragment fragment;

    public SaveMixTask(ReminderSheetFragment reminderSheetFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = reminderSheetFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveMixTask(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SaveMixTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            kotlin.ResultKt.throwOnFailure(result);
            ReminderSheetFragment reminderSheetFragment = this.fragment;
            // Must finish before MixSaveTask starts, since that task reports the save as done by
            // posting TRUE on mixSaved; an exception here stops the chain before anything is
            // posted.
            ReminderSheetFragment.updateMixAt(reminderSheetFragment, reminderSheetFragment.editingMixId, reminderSheetFragment.currentMix);
            MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
            MixSaveTask mixSaveTask = new MixSaveTask(reminderSheetFragment, null);
            // Label set first so resumption after the main-thread step takes the else branch and
            // returns Unit.
            this.state = 1;
            if (BuildersKt.withContext(mainDispatcher, mixSaveTask, this) == suspended) {
                return suspended;
            }
        } else {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.decode(-72429733712092L));
            }
            kotlin.ResultKt.throwOnFailure(result);
        }
        return Unit.INSTANCE;
    }
}
