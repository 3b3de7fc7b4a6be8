/*
 * After a mix has been written over its saved row, this coroutine body marks the sheet's shown mix
 * as that row, opened in edit mode, and refreshes its recent entry. create builds a fresh instance
 * around the same sheet, and invoke runs it.
 */
package app.bell;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs on the main dispatcher from ReplaceMixTask once currentMix is written over editingMixId:
 * the shown mix is that saved mix, opened for editing, and its recent entry is refreshed.
 */
public final class MixReplaceTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReminderSheetFragment fragment;

    public MixReplaceTask(ReminderSheetFragment reminderSheetFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = reminderSheetFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MixReplaceTask(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MixReplaceTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure handed in on resume before any sheet state changes.
        ResultKt.throwOnFailure(result);
        ReminderSheetFragment reminderSheetFragment = this.fragment;
        // The shown mix takes the id of the row just written.
        reminderSheetFragment.currentMix.setMixId(reminderSheetFragment.editingMixId);
        // A later volume change turns edit mode into copy mode (onVolumeChanged).
        reminderSheetFragment.saveMode = MixSelectionState.SAVE_MODE_EDIT;
        // This runs after the id is set because refreshRecentBeat finds the recent entry by
        // mix.mixId.
        ReminderSheetFragment.refreshRecentBeat(reminderSheetFragment, reminderSheetFragment.currentMix);
        return Unit.INSTANCE;
    }
}
