package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.analytics.PlaybackState
import com.project.rbxproject.MainActivity
import com.project.rbxproject.audio.MusicService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import strings.StringDecoder
import viewmodel.ButtonIcon

/**
 * kind picks the branch and what owner must be: 2 a MainActivity, 4 a MusicService. A mismatched
 * owner throws ClassCastException in onReceive.
 */
class EventBroadcastReceiver(val owner: Any, val kind: Int): BroadcastReceiver() {

    /**
     * Dispatch is chosen by the kind given at construction rather than by anything in the intent,
     * so a kind other than 2 or 4 receives broadcasts and ignores them all.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            2 -> {
                // The command arrives as a string extra, not as intent.action; if the extra is
                // absent, action is null and the let below skips every branch.
                val action = intent.getStringExtra(StringDecoder.decode(-151740599800028L))
                Log.d(StringDecoder.decode(-151770664571100L), StringDecoder.decode(-151830794113244L) + action)
                action?.let {
                    // The owner is cast only once a command is present, so a mismatched owner
                    // throws only for intents that carry the extra.
                    val ma = owner as MainActivity
                    // Each branch key is a decoded string compared by equality, and a command that
                    // matches none of them does nothing.
                    when (it) {
                        StringDecoder.decode(-152187276398812L) -> {
                            ma.musicService?.resumeAllAudioPlayers()
                            when (ma.playbackMode) {
                                1, 2 -> {
                                    // Modes 1 and 2 restart playback at the current item, while
                                    // mode 3 resumes the session beat instead; a null currentItem
                                    // value makes this cast throw.
                                    ma.musicService?.startPlayback((ma.controlViewModel.currentItem.value as Number).toInt(), StringDecoder.decode(-152247405940956L))
                                }
                                3 -> {
                                    ma.musicService?.resumeSessionBeat()
                                }
                            }
                            // Background audio resumes for an active, unfinished session with
                            // audio enabled, or whenever online, or in mode 3; a null isFinished
                            // fails the check because it must equal false.
                            if ((ma.playbackViewModel.isSessionActive.value == true && ma.playbackViewModel.isFinished.value == false && ma.playbackViewModel.isAudioEnabled.value == true) || ma.isOnline || ma.playbackMode == 3) {
                                ma.resumeBackgroundAudio()
                            }
                            // Breathwork phases and the exhale fade are restarted only in online
                            // mode.
                            if (ma.isOnline) {
                                ma.breathworkPlayer?.startPhase()
                                ma.scheduleExhaleFade()
                            }
                            // postValue applies the state later on the main thread, so observers
                            // do not see PLAYING while this branch is still running.
                            ma.stateViewModel.playbackState.postValue(PlaybackState.PLAYING)
                            ma.musicService?.resumeAllAudioPlayers()
                            ma.controlViewModel.setButtonIcon(ButtonIcon.PAUSE_ICON)
                            ma.musicService?.setPlaybackPlaying((ma.controlViewModel.currentItem.value as Number).toInt(), StringDecoder.decode(-152333305286876L))
                        }
                        // This branch restores saved progress off the main thread: it reads the
                        // JSON on Default, checks the database on IO, and restarts only if that
                        // check fails.
                        StringDecoder.decode(-151989707903196L) -> {
                            ma.lifecycleScope.launch(Dispatchers.Default) {
                                // If the service is gone by the time the coroutine runs, nothing
                                // is restored.
                                val svc = ma.musicService ?: return@launch
                                // These defaults survive when "t" is missing or not positive, when
                                // the phase is neither of the two accepted values, or when reading
                                // throws.
                                var saved = 0
                                var loadedVolume = 0.0f
                                try {
                                    val root = app.playback.playbackStateJson
                                    if (root.optLong("t", 0L) > 0L) {
                                        val phase = root.optString("ph", "")
                                        if (phase == "start_playback" || phase == "resume") {
                                            val volVal = root.optDouble("v", 0.3)
                                            saved = root.optInt("i", 0)
                                            // For example, v 1.7 becomes 1.0 and v -0.2 becomes
                                            // 0.0, while a missing "v" gives 0.3.
                                            loadedVolume = volVal.toFloat().coerceIn(0.0f, 1.0f)
                                        }
                                    }
                                } catch (e: Exception) {
                                    // keep the defaults when the saved state can't be read
                                }
                                // Step index 0 is still written when nothing valid was saved, so
                                // the UI seek position resets to the start.
                                svc.savedStepIndex = saved
                                ma.uiSeekPositionSteps = svc.savedStepIndex
                                svc.playerReference = true
                                // Only a positive loaded volume replaces currentVolume, so a saved
                                // 0 or a rejected state keeps the current level.
                                if (loadedVolume > 0f) ma.currentVolume = loadedVolume
                                // The JSON is read a second time here, and the result is true only
                                // when the saved state is valid and matching completed sessions
                                // exist.
                                val handled = withContext(Dispatchers.IO) {
                                    try {
                                        val songInfo = app.playback.playbackStateJson
                                        if (songInfo.optLong("t", 0L) > 0L) {
                                            var ok = false
                                            val type = songInfo.optString("ty", "")
                                            val state = songInfo.optString("ph", "")
                                            // The "t" check repeats the one above and changes
                                            // nothing, because this line runs only after that
                                            // check has passed.
                                            if (songInfo.optLong("t", 0L) > 0L && (state == "start_playback" || state == "resume")) {
                                                // Type "s" checks brainwave sessions and "w" checks
                                                // ambient ones; any other type leaves ok false.
                                                if (type == "s") {
                                                    ok = ma.sessionDbHelper.hasAnyCompletedBrainwaveSessions()
                                                } else if (type == "w") {
                                                    ok = ma.sessionDbHelper.hasAnyCompletedAmbientSessions()
                                                }
                                            }
                                            ok
                                        } else false
                                    } catch (e: Exception) { false }
                                }
                                // A false result, including any exception in the block above,
                                // restarts the playback flow as a resume from the notification.
                                if (!handled) {
                                    svc.restartPlaybackFlow(userInitiatedSeek = false, resumedFromNotification = true)
                                }
                            }
                        }
                        // The pause branch undoes the resume branch step for step: it pauses
                        // players by mode, posts PAUSED, and sets the play icon.
                        StringDecoder.decode(-151925283393756L) -> {
                            ma.musicService?.pauseAllAudioPlayers()
                            when (ma.playbackMode) {
                                1, 2 -> {
                                    ma.musicService?.brainwavePlayer?.pause()
                                }
                                3 -> {
                                    ma.musicService?.sessionViewModel?.pause()
                                }
                            }
                            // Unlike the resume check, this condition ignores isAudioEnabled, so
                            // paused callbacks also fire with audio disabled.
                            if ((ma.playbackViewModel.isSessionActive.value == true && ma.playbackViewModel.isFinished.value == false) || ma.isOnline || ma.playbackMode == 3) {
                                ma.onPlaybackPaused()
                            }
                            if (ma.isOnline) {
                                ma.pauseBreathwork()
                            }
                            ma.stateViewModel.playbackState.postValue(PlaybackState.PAUSED)
                            ma.mainViewModel.pauseSession()
                            ma.controlViewModel.setButtonIcon(ButtonIcon.PLAY_ICON)
                            ma.musicService?.setPlaybackPaused((ma.controlViewModel.currentItem.value as Number).toInt(), StringDecoder.decode(-152419204632796L))
                        }
                        StringDecoder.decode(-152114261954780L) -> {
                            val svc = ma.musicService
                            // With no service, the pausedLive reset and the playing mark are
                            // skipped, but the steps after the block still run.
                            svc?.let { s ->
                                s.getOrCreateSessionState()?.let { state ->
                                    state.pausedLive.value = false
                                }
                                s.setPlaybackPlaying((ma.controlViewModel.currentItem.value as Number).toInt(), StringDecoder.decode(-152548053651676L))
                            }
                            ma.stateViewModel.playbackState.postValue(PlaybackState.PLAYING)
                            // The session restarts at the current item, and the remembered
                            // currentVolume is then applied to it.
                            ma.musicService?.restartSession((ma.controlViewModel.currentItem.value as Number).toInt())
                            ma.musicService?.setSessionVolume(ma.currentVolume)
                            // The elapsed timer starts only when the service returns a total
                            // duration.
                            ma.musicService?.getTotalSessionDuration()?.let { dur ->
                                ma.startElapsedPlayback(dur.toLong(), StringDecoder.decode(-152659722801372L))
                            }
                            // The session-started flag and mainViewModel's start are set here,
                            // before playback is marked playing and breathwork starts.
                            ma.accountViewModel.sessionStarted.postValue(true)
                            ma.mainViewModel.startSession()
                            ma.musicService?.setPlaybackPlaying((ma.controlViewModel.currentItem.value as Number).toInt(), StringDecoder.decode(-152737032212700L))
                            ma.musicService?.resumeAllAudioPlayers()
                            ma.controlViewModel.setButtonIcon(ButtonIcon.PAUSE_ICON)
                            ma.startBreathworkSession(StringDecoder.decode(-153037679923420L))
                        }
                    }
                }
            }
            4 -> {
                // Any other system action is ignored; the platform sends AUDIO_BECOMING_NOISY when
                // audio output is about to move to the speaker, as when headphones are unplugged.
                if (intent.action == "android.media.AUDIO_BECOMING_NOISY") {
                    val svc = owner as MusicService
                    svc.logServiceEvent("headphones_unplugged", null)
                    // Each player is paused on the service itself, with no MainActivity involved,
                    // so this path works without the UI.
                    svc.brainwavePlayer?.pause()
                    svc.sessionViewModel?.pause()
                    svc.pauseAllAudioPlayers()
                    // The item passed is itemCount, unlike the kind-2 branches, which pass the
                    // view model's current item.
                    svc.setPlaybackPaused(svc.itemCount, "headphones_unplugged")
                }
            }
        }
    }
}
