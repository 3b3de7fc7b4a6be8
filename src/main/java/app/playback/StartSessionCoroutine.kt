/*
 * Starts a session of the given beats on the bound music service after a 50 ms pause. If the
 * service is missing or returns no session state, nothing happens. Otherwise it unpauses the
 * state, loads and resets the beats, starts the elapsed-time display from the total duration, and
 * applies the volume. It then readies the service's BeatSession, plays the current beat and marks
 * the service as playing. Finally it sets the view models to PLAYING with a pause icon and
 * refreshes the media notification.
 */
package app.playback

import android.util.Log
import animation.BeatSession
import app.analytics.BeatMode
import app.analytics.PlaybackState
import com.project.rbxproject.MainActivity
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import kotlinx.coroutines.delay
import strings.StringDecoder
import viewmodel.ButtonIcon

// Loads [beats] into the bound MusicService and starts playing them.
internal class StartSessionCoroutine(
    private val activity: MainActivity,
    private val beats: List<SessionCustomBeat>,
) {
    suspend operator fun invoke() {
        // Short pause before touching the service state.
        delay(50)
        // A null here, from a missing service or no state, skips the whole method body.
        val state = activity.musicService?.getOrCreateSessionState()
        if (state != null) {
            state.pausedLive?.value = false
            activity.accountViewModel.accountLive.value = false
            activity.musicService?.loadSessionBeats(beats)
            activity.musicService?.resetSession()
            // The elapsed-playback timer starts only when the service reports a non-null total
            // duration.
            activity.musicService?.getTotalSessionDuration()?.let {
                activity.startElapsedPlayback(it, StringDecoder.decode(-178966397489372L))
            }
            activity.musicService?.setSessionVolume(activity.currentVolume)
            // Only ISOCHRONIC_TONE sets the flag to false; every other beat mode sets it to true.
            if (activity.stateViewModel.currentBeatMode() == BeatMode.ISOCHRONIC_TONE) {
                activity.accountViewModel.nonIsochronicLive.value = false
            } else {
                activity.accountViewModel.nonIsochronicLive.value = true
            }

            // Start the session on the service inline.
            val service = activity.musicService
            if (service != null) {
                // Throws NullPointerException if timerModeFlow holds null, so a timer mode must be
                // set first.
                service.itemCount = activity.controlViewModel.timerModeFlow.value!!
                // Creates the BeatSession if none exists, so the block below always has a manager
                // to run.
                if (service.sessionViewModel == null) {
                    service.sessionViewModel = BeatSession()
                    Log.d("MusicServiceLifecycle", "startSession: Created new PlayListManager instance")
                }
                service.getOrCreateSessionState()?.pausedLive?.value = false
                service.sessionViewModel?.let { manager ->
                    if (manager.beats.isNotEmpty()) {
                        manager.useRampMode = true
                        manager.playCurrentBeat()
                        manager.currentBeat = manager.beats[manager.beatIndex]
                        manager.start()
                    }
                }
                // Passes the itemCount set from timerModeFlow above.
                service.setPlaybackPlaying(service.itemCount, "startSession")
            }

            activity.stateViewModel.setPlaybackState(PlaybackState.PLAYING)
            activity.controlViewModel.setButtonIcon(ButtonIcon.PAUSE_ICON)
            StringDecoder.decode(-179052296835292L)
            activity.updateMediaNotification()

            // The logged flag is true only when a step or ramp beat exists and the session is not
            // paused.
            Log.d(
                StringDecoder.decode(-179215505592540L),
                StringDecoder.decode(-179275635134684L) + (
                    activity.musicService?.run {
                        (this.sessionViewModel?.stepBeat != null ||
                            this.sessionViewModel?.rampBeat != null) &&
                            this.getOrCreateSessionState()?.pausedLive?.value == false
                    }
                ) + StringDecoder.decode(-179498973434076L) + activity.stateViewModel.playbackState.value,
            )
        }
    }
}
