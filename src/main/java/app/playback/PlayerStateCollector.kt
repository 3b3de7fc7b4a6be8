/*
 * Reacts to each play-button icon emitted by the control view model, keeping the activity's UI,
 * background audio and music service in step. Every emission updates the button image and related
 * views. Session and service calls run only when the icon differs from the one stored in the
 * shared holder. The holder is written before anything else, so the next emission compares against
 * this one.
 */
package app.playback

import android.widget.ImageButton
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import strings.StringDecoder
import viewmodel.ButtonIcon

class PlayerStateCollector(
    val target: MainActivity,
    val holder: Ref.ObjectRef<ButtonIcon?>
) : FlowCollector<ButtonIcon> {
    override suspend fun emit(value: ButtonIcon) {
        val activity = target
        // The holder starts null, so the first emission always counts as a change.
        val prev = holder.element
        holder.element = value
        // Both LiveData values must be set, since a null in either fails its equality check and
        // skips this block.
        if (activity.playbackViewModel.backgroundAudioEnabled.value == true &&
            activity.playbackViewModel.backgroundAudioPaused.value == false
        ) {
            if (value == ButtonIcon.PLAY_ICON) {
                activity.onPlaybackPaused()
            } else if (value == ButtonIcon.PAUSE_ICON) {
                activity.resumeBackgroundAudio()
            }
        }
        // The image and view updates run on every emission, even when the icon repeats.
        when (value) {
            ButtonIcon.PLAY_ICON -> {
                activity.binding?.let { (it.playToggle as ImageButton).setImageResource(R.drawable.ic_play) }
                activity.refreshBrainWaveStatus()
            }

            ButtonIcon.PAUSE_ICON -> {
                activity.binding?.let { (it.playToggle as ImageButton).setImageResource(R.drawable.ic_pause) }
                activity.refreshBrainWaveStatus()
            }

            ButtonIcon.STOP_ICON -> {
                activity.accountViewModel.sessionStopped.value = true
                activity.binding?.let { (it.playToggle as ImageButton).setImageResource(R.drawable.ic_stop) }
            }
        }

        // Session and service updates only run when the icon actually changed
        if (prev == value) return

        val guidedAutomationMode = 3
        when (value) {
            ButtonIcon.PLAY_ICON -> {
                activity.startBreathworkSession(StringDecoder.decode(-149047655305436L))
                activity.musicService?.let {
                    val message = StringDecoder.decode(-149202274128092L)
                    // Selected minutes must be non-null or the cast throws, and any fractional
                    // value is truncated to an Int.
                    it.setPlaybackPlaying((activity.controlViewModel.selectedMinutes.value as Number).toInt(), message)
                }
            }

            ButtonIcon.PAUSE_ICON -> {
                activity.startBreathworkSession(StringDecoder.decode(-149447087263964L))
                activity.musicService?.let {
                    val message = StringDecoder.decode(-149597411119324L)
                    it.setPlaybackPaused((activity.controlViewModel.selectedMinutes.value as Number).toInt(), message)
                }
            }

            ButtonIcon.STOP_ICON -> {
                // The session is reset before the players are paused and the finished notice is
                // shown.
                activity.mainViewModel.resetSession()
                activity.musicService?.pauseAllAudioPlayers()
                activity.musicService?.showSessionFinished(StringDecoder.decode(-149713375236316L))

                // The alternate title is shown only when the playback mode is 3 and exactly one
                // minute is selected; any other mode or duration takes the else branch.
                if (activity.playbackMode == guidedAutomationMode &&
                    (activity.controlViewModel.selectedMinutes.value as Number).toInt() == 1
                ) {
                    activity.binding?.titleView?.text = StringDecoder.decode(-149971073274076L)
                } else {
                    activity.binding?.titleView?.text = StringDecoder.decode(-150044087718108L)
                }
            }
        }
    }
}
