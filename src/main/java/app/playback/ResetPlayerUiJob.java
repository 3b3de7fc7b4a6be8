/*
 * Runs once with no suspension point. When the activity has a mix sheet, it shows the sheet's
 * playing state, clears the sheet's selection and index, and stops all audio players on the
 * sheet's host service. It also zeroes the sheet's progress and resets the player of the sheet's
 * hosting MainActivity. With or without a sheet, it then zeroes the control progress, sets the
 * play icon, clears isBrainWaveRunning and stops session playback. StartupJob runs it as its first
 * step.
 */
package app.playback;

import androidx.fragment.app.FragmentActivity;

import app.bell.MixSheetDialog;
import com.project.rbxproject.MainActivity;
import com.project.rbxproject.audio.MusicService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ui.AmbientSoundViewHolder;
import viewmodel.ButtonIcon;

// Returns the player controls and the mix sheet to their idle state.
public final class ResetPlayerUiJob extends SuspendLambda implements Function2 {
    public final MainActivity activity;

    public ResetPlayerUiJob(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResetPlayerUiJob(activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResetPlayerUiJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.n0($result);
        MainActivity self = activity;
        MixSheetDialog cb = self.cardBinding;
        if (cb != null) {
            cb.showPlayingState();
            cb.getMixViewModel().selectedIndex.i(-1);
            cb.getMixViewModel().clearSelection();
            AmbientSoundViewHolder host = cb.mainHost;
            if (host != null) {
                MusicService ms = ((MainActivity) host).musicService;
                if (ms != null) {
                    ms.stopAllAudioPlayers();
                }
            }
            cb.getPlaybackViewModel().setProgress(0);
            FragmentActivity act = cb.getActivity();
            // If getActivity returns null or a non-MainActivity, the stop-and-reset call is
            // skipped.
            final MainActivity act2 = act instanceof MainActivity ? (MainActivity) act : null;
            if (act2 != null) {
                act2.stopAndResetPlayer();
            }
        }
        // These steps run even when cardBinding is null, so the main controls return to the play
        // state in both cases.
        self.getControlViewModel().setProgress(0);
        self.getControlViewModel().setButtonIcon(ButtonIcon.PLAY_ICON);
        self.isBrainWaveRunning = false;
        self.stopSessionPlayback();
        return Unit.INSTANCE;
    }
}
