/*
 * Turns media session play, pause and custom restart requests into ACTION_PLAY_PAUSE broadcasts
 * whose extra names the command, then brings the service's timer and playback state in line. The
 * key and value strings are rebuilt through StringDecoder on each call.
 */
package animation

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.project.rbxproject.audio.MusicService
import strings.StringDecoder

class MediaSessionCallback(private val service: MusicService) : MediaSessionCompat.Callback() {

    // Custom session action
    override fun onCustomAction(action: String?, extras: Bundle?) {
        val ACTION_RESTART_SESSION = "com.project.rbxproject.ACTION_RESTART_SESSION"
        val ACTION_PLAY_PAUSE = "ACTION_PLAY_PAUSE"
        val EXTRA_ACTION = StringDecoder.decode(-151740599800028L)
        val BROADCAST_ACTION_RESTART_SESSION = StringDecoder.decode(-152114261954780L)

        // Only the restart action is handled, and any other custom action is ignored.
        when (action) {
            ACTION_RESTART_SESSION -> {
                val intent = Intent(ACTION_PLAY_PAUSE).apply {
                    putExtra(EXTRA_ACTION, BROADCAST_ACTION_RESTART_SESSION)
                }
                LocalBroadcastManager.getInstance(service).sendBroadcast(intent)

                // The session is marked playing with state code 3 and the current title, subtitle
                // and item count.
                service.updateMediaSessionMetaData(
                    title = service.currentTitle,
                    subtitle = service.currentSubtitle,
                    isPlaying = true,
                    reason = "onCustomAction() callback",
                    playbackState = 3,
                    itemCount = service.itemCount
                )
            }
        }
    }

    // Pause request from the media session
    override fun onPause() {

        val BROADCAST_ACTION_PAUSE = StringDecoder.decode(-151925283393756L)
        val EXTRA_ACTION = StringDecoder.decode(-151740599800028L)
        val ACTION_PLAY_PAUSE = "ACTION_PLAY_PAUSE"

        val pauseIntent = Intent(ACTION_PLAY_PAUSE).apply {
            putExtra(EXTRA_ACTION, BROADCAST_ACTION_PAUSE)
        }
        // Pause goes out both as a system-wide broadcast and locally, while play and restart are
        // sent only locally.
        service.sendBroadcast(pauseIntent)
        LocalBroadcastManager.getInstance(service).sendBroadcast(pauseIntent)

        // Only a running or resumed timer is paused, and any other state is left as it is.
        if ((service.timerState == BeatAnimator.TimerState.RUNNING) || (service.timerState == BeatAnimator.TimerState.RESUMED)) {
            service.pauseTimer()
        }
        service.setPlaybackPaused(service.itemCount, "onPause MEdia Button")
    }

    // Play request from the media session
    override fun onPlay() {

        val BROADCAST_ACTION_PLAY = StringDecoder.decode(-152187276398812L)
        val EXTRA_ACTION = StringDecoder.decode(-151740599800028L)
        val ACTION_PLAY_PAUSE = "ACTION_PLAY_PAUSE"

        val playIntent = Intent(ACTION_PLAY_PAUSE).apply {
            putExtra(EXTRA_ACTION, BROADCAST_ACTION_PLAY)
        }
        LocalBroadcastManager.getInstance(service).sendBroadcast(playIntent)

        // Only a paused timer is resumed, and playback is marked as playing whatever the timer
        // state.
        if (service.timerState == BeatAnimator.TimerState.PAUSED) {
            service.resumeTimer()
        }
        service.setPlaybackPlaying(service.itemCount, "onPlay MediaButton")
    }
}
