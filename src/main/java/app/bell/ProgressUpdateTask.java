/*
 * Applies a progress change without suspending: it passes progress and duration to the mix view
 * model's updateProgress, derives a volume value with ReminderSheetFragment.volumeCurve from the
 * duration, and, when mainHost is set, sends that value with the progress to
 * MainActivity.applyVolumeChange. create copies the captured progress and duration into each new
 * instance.
 */
package app.bell;

import com.project.rbxproject.MainActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProgressUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReminderSheetFragment fragment;
    public final int $progress;
    public final int $duration;

    public ProgressUpdateTask(ReminderSheetFragment reminderSheetFragment, int i, int i2, Continuation continuation) {
        super(2, continuation);
        this.fragment = reminderSheetFragment;
        this.$progress = i;
        this.$duration = i2;
    }

    /** AmbientSeekBarListener type 2 starts it as a coroutine body, with no completion yet. */
    public ProgressUpdateTask(ReminderSheetFragment reminderSheetFragment, int i, int i2) {
        this(reminderSheetFragment, i, i2, null);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProgressUpdateTask(this.fragment, this.$progress, this.$duration, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((ProgressUpdateTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        // The body never suspends, so invoke ignores invokeSuspend's value and returns Unit.
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        ReminderSheetFragment reminderSheetFragment = this.fragment;
        // The view model is updated before the host, so its progress is already current when the
        // volume change is applied.
        app.ambient.listener.SheetPickerCallsKt.getMixViewModel(reminderSheetFragment).updateProgress(this.$progress, this.$duration);
        float volumeCurve = ReminderSheetFragment.volumeCurve(reminderSheetFragment, this.$duration);
        MainActivity mainHost = reminderSheetFragment.mainHost;
        // With no mainHost only the view model update takes effect.
        if (mainHost != null) {
            ((MainActivity) mainHost).applyVolumeChange(volumeCurve, this.$progress);
        }
        return Unit.INSTANCE;
    }
}
