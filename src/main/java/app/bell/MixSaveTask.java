/*
 * Main-thread finish of a mix save, started by SaveMixTask through withContext: after a 300 ms
 * pause it shows a decoded overlay message on MainActivity, gives the current mix the fragment's
 * cachedMixId, publishes that id with TRUE on mixSaved and FALSE on saving, clears hasSavedMix,
 * and refreshes the recent entry for the mix. invokeSuspend uses state 0 for the delay and state 1
 * for the resumed work.
 */
package app.bell;

import androidx.fragment.app.FragmentActivity;
import com.project.rbxproject.MainActivity;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import strings.StringDecoder;

public final class MixSaveTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final ReminderSheetFragment fragment;

    public MixSaveTask(ReminderSheetFragment reminderSheetFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = reminderSheetFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MixSaveTask(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MixSaveTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            kotlin.ResultKt.throwOnFailure(result);
            this.state = 1;
            if (DelayKt.delay(300L, this) == suspended) {
                return suspended;
            }
        } else {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.decode(-53510402773212L));
            }
            kotlin.ResultKt.throwOnFailure(result);
        }
        ReminderSheetFragment reminderSheetFragment = this.fragment;
        FragmentActivity activity = reminderSheetFragment.getActivity();
        // A host that is not MainActivity, or no activity at all, skips the overlay, but the save
        // bookkeeping below still runs.
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            mainActivity.showMessageOverlay(StringDecoder.decode(-53454568198364L));
        }
        // The id is written into currentMix before publishing, so the refresh at the end sees the
        // same id that mixSaved carries; for cachedMixId 7 that is mixId 7 and the pair (7, true).
        reminderSheetFragment.currentMix.setMixId(new Integer(reminderSheetFragment.cachedMixId));
        androidx.lifecycle.MutableLiveData mixSaved = reminderSheetFragment.getPlaybackViewModel().mixSaved;
        mixSaved.postValue(new Pair(new Integer(reminderSheetFragment.cachedMixId), Boolean.TRUE));
        reminderSheetFragment.getPlaybackViewModel().saving.postValue(Boolean.FALSE);
        reminderSheetFragment.hasSavedMix = false;
        ReminderSheetFragment.refreshRecentBeat(reminderSheetFragment, reminderSheetFragment.currentMix);
        return Unit.INSTANCE;
    }
}
