/*
 * Stores the fragment's current mix through the recent view model and then, on the main
 * dispatcher, runs MixSetupCoroutine with the returned mix id plus the brain-wave object and title
 * captured at construction. invokeSuspend has three labels: 0 starts insertMix, 1 resumes with its
 * id, 2 resumes after the main-thread step.
 */
package app.bell;

import app.db.BeatViewModel;
import com.project.rbxproject.Data.PlayPageBrainWaveObject;
import com.project.rbxproject.room.Mixes.MixObject;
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

public final class LoadMixTask extends SuspendLambda implements Function2 {
    public int state;
    public final ReminderSheetFragment fragment;
    /**
     * Captured arguments are carried into every copy made by create, so each launch forwards the
     * same brain-wave object and title.
     */
    public final PlayPageBrainWaveObject $brainWave;
    public final String $title;

    public LoadMixTask(ReminderSheetFragment reminderSheetFragment, PlayPageBrainWaveObject playPageBrainWaveObject, String str, Continuation continuation) {
        super(2, continuation);
        this.fragment = reminderSheetFragment;
        this.$brainWave = playPageBrainWaveObject;
        this.$title = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadMixTask(this.fragment, this.$brainWave, this.$title, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadMixTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object beatObjectId;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            com.bumptech.glide.d_2.n0(result);
            ReminderSheetFragment reminderSheetFragment = this.fragment;
            BeatViewModel recentViewModel = reminderSheetFragment.getRecentViewModel();
            MixObject mixObject = reminderSheetFragment.currentMix;
            // Label set before the call so a suspended insertMix resumes this task in the label 1
            // branch, where the id arrives as result.
            this.state = 1;
            beatObjectId = recentViewModel.insertMix(mixObject);
            if (beatObjectId == suspended) {
                return suspended;
            }
        } else {
            if (i != 1) {
                if (i != 2) {
                    throw new IllegalStateException(StringDecoder.decode(-52475315654876L));
                }
                com.bumptech.glide.d_2.n0(result);
                return Unit.INSTANCE;
            }
            com.bumptech.glide.d_2.n0(result);
            beatObjectId = result;
        }
        // The id arrives as a Number and is widened with longValue, so an Integer or a Long both
        // work; for example 42 becomes 42L before being handed to MixSetupCoroutine.
        long mixId = ((Number) beatObjectId).longValue();
        // Setup runs on the main dispatcher only after the insert has produced an id; the task
        // finishes once that main-thread work returns.
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        MixSetupCoroutine mixSetupCoroutine = new MixSetupCoroutine(this.fragment, mixId, this.$brainWave, this.$title, null);
        this.state = 2;
        if (BuildersKt.withContext(mainDispatcher, mixSetupCoroutine, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
