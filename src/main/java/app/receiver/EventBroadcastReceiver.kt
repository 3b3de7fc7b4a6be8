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
import common.NetworkStateListener
import common.TelephonyStateCallback
import common.VersionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import strings.StringDecoder
import tracking.AnalyticsTracker
import viewmodel.ButtonIcon

/**
 * kind picks the branch and what owner must be: 0 a BreathworkPagerAdapter, 1 an AnalyticsTracker,
 * 2 a MainActivity, 4 a MusicService, anything above 4 a NetworkStateListener. A mismatched owner
 * throws ClassCastException in onReceive.
 */
class EventBroadcastReceiver(val owner: Any, val kind: Int): BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                // Skips the sticky broadcast replayed at registration, so the adapter updates only
                // on a real change.
                if (!isInitialStickyBroadcast) {
                    val adapter = owner as BreathworkPagerAdapter
                    adapter.update(BreathworkFrame.fromIntent(context, intent, adapter.attributes, adapter.routedDevice))
                }
            }
            1 -> {
                val tracker = owner as AnalyticsTracker
                val props = JSONObject()
                intent.getBundleExtra("event_args")?.let { args ->
                    for (key in args.keySet()) {
                        try {
                            // A value that JSONObject rejects drops only that key; the other keys
                            // are still added and the event is still tracked.
                            props.put(key, args[key])
                        } catch (e: JSONException) {
                            com.bumptech.glide.d_2.S("MixpanelAPI.AL", "failed to add key \"$key\" to properties for tracking bolts event", e)
                        }
                    }
                }
                // A missing event_name extra gives the event name "$null".
                tracker.track("$" + intent.getStringExtra("event_name"), props)
            }
            2 -> {
                val action = intent.getStringExtra(StringDecoder.decode(-151740599800028L))
                Log.d(StringDecoder.decode(-151770664571100L), StringDecoder.decode(-151830794113244L) + action)
                action?.let {
                    val ma = owner as MainActivity
                    when (it) {
                        StringDecoder.decode(-152187276398812L) -> {
                            ma.musicService?.resumeAllAudioPlayers()
                            when (ma.playbackMode) {
                                1, 2 -> {
                                    // Throws if currentItem holds null or a non-numeric value.
                                    ma.musicService?.startPlayback((ma.controlViewModel.currentItem.value as Number).toInt(), StringDecoder.decode(-152247405940956L))
                                }
                                3 -> {
                                    ma.musicService?.resumeSessionBeat()
                                }
                            }
                            // Resumes when an unfinished session with audio enabled is active,
                            // when online, or in mode 3, whatever the session flags say.
                            if ((ma.playbackViewModel.isSessionActive.d() == true && ma.playbackViewModel.isSessionFinished.d() == false && ma.playbackViewModel.isAudioEnabled.d() == true) || ma.isOnline || ma.playbackMode == 3) {
                                ma.resumePlayback()
                            }
                            if (ma.isOnline) {
                                ma.breathworkSession?.resume()
                                ma.resumeBreathwork()
                            }
                            ma.stateViewModel.playbackState.i(PlaybackState.PLAYING)
                            ma.musicService?.resumeAllAudioPlayers()
                            ma.controlViewModel.setButtonIcon(ButtonIcon.PAUSE_ICON)
                            ma.musicService?.setPlaybackPlaying((ma.controlViewModel.currentItem.value as Number).toInt(), StringDecoder.decode(-152333305286876L))
                        }
                        StringDecoder.decode(-151989707903196L) -> {
                            ma.lifecycleScope.launch(Dispatchers.Default) {
                                // Does nothing when the service is not bound yet.
                                val svc = ma.musicService ?: return@launch
                                var saved = 0
                                var loadedVolume = 0.0f
                                try {
                                    val root = app.playback.playbackStateJson
                                    // A stored t of 0 or less means there is no saved state. Only
                                    // the start_playback and resume phases supply the index and
                                    // volume. Any read error keeps index 0 and volume 0.
                                    if (root.optLong("t", 0L) > 0L) {
                                        val phase = root.optString("ph", "")
                                        if (phase == "start_playback" || phase == "resume") {
                                            val volVal = root.optDouble("v", 0.3)
                                            saved = root.optInt("i", 0)
                                            // A missing v gives 0.3; out-of-range values are
                                            // clamped, so 1.7 becomes 1.0 and -0.2 becomes 0.0.
                                            loadedVolume = volVal.toFloat().coerceIn(0.0f, 1.0f)
                                        }
                                    }
                                } catch (e: Exception) {
                                    // keep the defaults when the saved state can't be read
                                }
                                // Index 0 is written even when nothing was loaded, so the seek
                                // position is reset.
                                svc.savedStepIndex = saved
                                ma.uiSeekPositionSteps = svc.savedStepIndex
                                svc.playerReference = true
                                // A volume of 0, whether missing or saved, leaves currentVolume
                                // unchanged.
                                if (loadedVolume > 0f) ma.currentVolume = loadedVolume
                                // The state is read again on IO, and the database check runs
                                // there. It returns true only for a valid saved phase whose type s
                                // or w has a completed session in the database.
                                val handled = withContext(Dispatchers.IO) {
                                    try {
                                        val songInfo = app.playback.playbackStateJson
                                        if (songInfo.optLong("t", 0L) > 0L) {
                                            var ok = false
                                            val type = songInfo.optString("ty", "")
                                            val state = songInfo.optString("ph", "")
                                            if (songInfo.optLong("t", 0L) > 0L && (state == "start_playback" || state == "resume")) {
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
                                // A false result, including one caused by any exception, restarts
                                // the flow as a non-user seek.
                                if (!handled) {
                                    svc.restartPlaybackFlow(userInitiatedSeek = false, resumedFromNotification = true)
                                }
                            }
                        }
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
                            // Unlike resume, pausing does not require audio to be enabled.
                            if ((ma.playbackViewModel.isSessionActive.d() == true && ma.playbackViewModel.isSessionFinished.d() == false) || ma.isOnline || ma.playbackMode == 3) {
                                ma.onPlaybackPaused()
                            }
                            if (ma.isOnline) {
                                ma.pauseBreathwork()
                            }
                            ma.stateViewModel.playbackState.i(PlaybackState.PAUSED)
                            ma.mainViewModel.pauseSession()
                            ma.controlViewModel.setButtonIcon(ButtonIcon.PLAY_ICON)
                            ma.musicService?.setPlaybackPaused((ma.controlViewModel.currentItem.value as Number).toInt(), StringDecoder.decode(-152419204632796L))
                        }
                        StringDecoder.decode(-152114261954780L) -> {
                            val svc = ma.musicService
                            svc?.let { s ->
                                s.getOrCreateSessionState()?.let { state ->
                                    state.flagManager?.l(false)
                                }
                                s.setPlaybackPlaying((ma.controlViewModel.currentItem.value as Number).toInt(), StringDecoder.decode(-152548053651676L))
                            }
                            ma.stateViewModel.playbackState.i(PlaybackState.PLAYING)
                            ma.musicService?.restartSession((ma.controlViewModel.currentItem.value as Number).toInt())
                            // The volume is applied again after restartSession.
                            ma.musicService?.setSessionVolume(ma.currentVolume)
                            ma.musicService?.getTotalSessionDuration()?.let { dur ->
                                ma.startElapsedPlayback(dur.toLong(), StringDecoder.decode(-152659722801372L))
                            }
                            ma.accountViewModel.sessionStarted.i(true)
                            ma.mainViewModel.startSession()
                            ma.musicService?.setPlaybackPlaying((ma.controlViewModel.currentItem.value as Number).toInt(), StringDecoder.decode(-152737032212700L))
                            ma.musicService?.resumeAllAudioPlayers()
                            ma.controlViewModel.setButtonIcon(ButtonIcon.PAUSE_ICON)
                            ma.startBreathworkSession(StringDecoder.decode(-153037679923420L))
                        }
                    }
                }
            }
            3 -> {
                (owner as androidx.appcompat.view.menu.d_2).g()
            }
            4 -> {
                // The system sends this when audio output is about to move to the speaker, for
                // example when headphones are unplugged. Every player is paused.
                if (intent.action == "android.media.AUDIO_BECOMING_NOISY") {
                    val svc = owner as MusicService
                    svc.logServiceEvent("headphones_unplugged", null)
                    svc.brainwavePlayer?.pause()
                    svc.sessionViewModel?.pause()
                    svc.pauseAllAudioPlayers()
                    svc.setPlaybackPaused(svc.itemCount, "headphones_unplugged")
                }
            }
            else -> {
                // Code 0 means no manager, no permission, or NR below API 29. 1 means not
                // connected, and 8 covers unlisted transports. Wifi and IWLAN both give 2; WIMAX
                // and LTE both give 5. An unlisted mobile subtype gives 6.
                val cm = context.getSystemService("connectivity") as ConnectivityManager?
                val type = run {
                    if (cm == null) return@run 0
                    val info: NetworkInfo?
                    try {
                        info = cm.activeNetworkInfo
                    } catch (_: SecurityException) {
                        return@run 0
                    }
                    if (info == null || !info.isConnected) {
                        return@run 1
                    }
                    when (info.type) {
                        ConnectivityManager.TYPE_WIFI -> 2
                        ConnectivityManager.TYPE_WIMAX -> 5
                        ConnectivityManager.TYPE_ETHERNET -> 7
                        ConnectivityManager.TYPE_MOBILE,
                        ConnectivityManager.TYPE_MOBILE_DUN,
                        ConnectivityManager.TYPE_MOBILE_HIPRI -> {
                            when (info.subtype) {
                                TelephonyManager.NETWORK_TYPE_GPRS,
                                TelephonyManager.NETWORK_TYPE_EDGE -> 3
                                TelephonyManager.NETWORK_TYPE_UMTS,
                                TelephonyManager.NETWORK_TYPE_CDMA,
                                TelephonyManager.NETWORK_TYPE_EVDO_0,
                                TelephonyManager.NETWORK_TYPE_EVDO_A,
                                TelephonyManager.NETWORK_TYPE_1xRTT,
                                TelephonyManager.NETWORK_TYPE_HSDPA,
                                TelephonyManager.NETWORK_TYPE_HSUPA,
                                TelephonyManager.NETWORK_TYPE_HSPA,
                                TelephonyManager.NETWORK_TYPE_IDEN,
                                TelephonyManager.NETWORK_TYPE_EVDO_B,
                                TelephonyManager.NETWORK_TYPE_EHRPD,
                                TelephonyManager.NETWORK_TYPE_HSPAP,
                                TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 4
                                TelephonyManager.NETWORK_TYPE_LTE -> 5
                                TelephonyManager.NETWORK_TYPE_IWLAN -> 2
                                TelephonyManager.NETWORK_TYPE_NR -> if (VersionInfo.sdkInt >= 29) 9 else 0
                                else -> 6
                            }
                        }
                        else -> 8
                    }
                }
                val sdk = VersionInfo.sdkInt
                val lsn = owner as NetworkStateListener
                // Below API 31, and for any type other than 5, the computed type is reported
                // directly.
                if (sdk < 31 || type != 5) {
                    NetworkStateListener.updateNetworkType(lsn, type)
                } else {
                    // LTE may be 5G NSA; the telephony callback refines the type
                    try {
                        val tm = context.getSystemService("phone") as TelephonyManager
                        val callback = TelephonyStateCallback(lsn)
                        // The callback is registered and unregistered immediately, so it gets no
                        // later updates. mainExecutor needs API 28, which the sdk >= 31 gate
                        // covers.
                        tm.registerTelephonyCallback(context.mainExecutor, callback)
                        tm.unregisterTelephonyCallback(callback)
                    } catch (_: RuntimeException) {
                        // SecurityException is a RuntimeException, so missing telephony permission
                        // also falls back to 5.
                        NetworkStateListener.updateNetworkType(lsn, 5)
                    }
                }
            }
        }
    }
}
