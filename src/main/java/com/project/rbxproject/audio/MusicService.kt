/*
 * Holds the app's playback state for three sources and mirrors it into a media session and a
 * foreground notification. The sources are a generated brainwave tone (AudioToneController), a
 * custom session of timed beats (BeatSession) and ambient sounds in slots (MixPlayerBinding).
 * Control arrives three ways: the bound activity calls methods directly, the notification's
 * PendingIntents reach onStartCommand, and the media session invokes its callback. Most playback
 * changes end in setPlaybackPlaying or setPlaybackPaused, which rewrite the session and then the
 * notification. buildNotification reads currentTitle, currentSubtitle, isPlaying and activity, so
 * these must be set before updateNotification runs. mediaSession is lateinit, so onCreate must run
 * before any media-session call.
 */
package com.project.rbxproject.audio

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.media.AudioManager
import androidx.core.content.ContextCompat
import app.receiver.EventBroadcastReceiver
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import animation.AudioToneController
import animation.ExoPlayerHolder
import animation.BeatAnimator
import animation.BeatSession
import animation.MediaSessionCallback
import animation.MusicBinder
import animation.ServiceState
import animation.foregroundRecoveryLoop
import animation.playbackTimerLoop
import app.analytics.BeatMode
import app.audio.BinauralTrack
import app.audio.ToneTrack
import app.db.MixPlayerBinding
import com.project.rbxproject.MainActivity
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import strings.StringDecoder

/**
 * The playback service: it owns the brainwave tone player, the custom-session player, the
 * countdown timer, the media session and the foreground notification. MainActivity starts it,
 * binds to it through MusicServiceConnection and drives it.
 */
class MusicService : Service() {
    /**
     * Returned by onBind for every bind request.
     */
    private val binder = MusicBinder(this)
    /**
     * SupervisorJob keeps one failing child (timer loop, recovery loop, session fade) from
     * cancelling the others. Main keeps their field writes on the main thread. The scope is
     * cancelled in onDestroy.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The bound activity, set by MusicServiceConnection. */
    var activity: MainActivity? = null

    /** The timer mode the activity hands over (0 = no timer). */
    var itemCount = 0

    /**
     * Created eagerly; loadBrainWave creates a new one if this has been set to null.
     */
    @JvmField var brainwavePlayer: AudioToneController? = AudioToneController()
    /**
     * Stays null until getOrCreateSessionState runs, so every session call made through ?. does
     * nothing before beats are loaded.
     */
    @JvmField var sessionViewModel: BeatSession? = null
    /** The ambient sounds: names to sources (cache), levels (fades) and players (slots). */
    @JvmField var audioEngine: MixPlayerBinding? = null

    /** Carrier and beat frequency of the brainwave to play, from applyBrainWaveSettings. */
    var carrierFrequency = 0f
    /**
     * startPlayback compares both frequencies with the loaded track's values to decide between
     * resuming and rebuilding.
     */
    var beatFrequency = 0f

    /**
     * Counters written by onStartCommand, updateMediaSessionMetaData and the two foreground
     * methods.
     */
    val serviceStats = ServiceState()
    /**
     * Null means no timer. pauseTimer only turns a non-null state into PAUSED, so a cleared timer
     * stays cleared.
     */
    var timerState: BeatAnimator.TimerState? = null
    /**
     * resumeTimer does nothing while this is zero or negative.
     */
    var remainingTimeMs = 0L
    /**
     * Cancelled before each relaunch so at most one timer loop runs.
     */
    private var timerJob: Job? = null

    // Breathwork beat countdown, run by the timer loop.
    var isBreathworkActive = false
    var currentBeatIndex = 0
    var beatDurationMs = 0L
    /**
     * Whole seconds, truncated: 4500 ms gives 4.
     */
    var beatDurationSeconds = 0
    /** Length of each breathwork beat in ms. */
    var beats: List<Long> = emptyList()

    /**
     * Read by buildNotification on every rebuild; the status methods overwrite currentSubtitle.
     */
    var currentTitle = ""
    var currentSubtitle = ""
    /**
     * Selects the notification's icon, main action and ongoing flag. Together with
     * notificationActive it gives needsForegroundState.
     */
    private var isPlaying = false
    /**
     * While false, updateNotification posts nothing.
     */
    private var notificationActive = false
    private var broadcastCallback: BroadcastReceiver? = null
    /** Pauses everything when headphones are unplugged (EventBroadcastReceiver kind 4). */
    private val noisyReceiver = EventBroadcastReceiver(this, 4)
    /** The step a restored state resumes from, and whether a restored state was taken. */
    var savedStepIndex = 0
    var playerReference = false

    /**
     * Assigned in onCreate; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mediaSession: MediaSessionCompat
    lateinit var mediaSessionCallback: MediaSessionCallback

    override fun onCreate() {
        super.onCreate()
        // Ambient calls made before this line return early because audioEngine is still null.
        audioEngine = MixPlayerBinding(this)
        // The callback must exist before the session so that setCallback receives it.
        mediaSessionCallback = MediaSessionCallback(this)
        mediaSession = MediaSessionCompat(this, TAG).apply { setCallback(mediaSessionCallback) }
        // Runs for the service's lifetime and ends when onDestroy cancels scope.
        scope.launch { foregroundRecoveryLoop(this@MusicService) }
        // Paired with unregisterReceiver in onDestroy; removing either one alone makes onDestroy
        // throw or leaks the receiver.
        ContextCompat.registerReceiver(this, noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), ContextCompat.RECEIVER_NOT_EXPORTED)
        // Notification channels exist only from API 26. IMPORTANCE_LOW posts the notification
        // without sound.
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, TAG, NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    /** Actions from the notification and from MainActivity.sendServiceAction. */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Counted for every start, including intents with no action, which are recorded as "None".
        serviceStats.startCount++
        serviceStats.lastStartReason = intent?.action ?: "None"
        // A null or unknown action only updates the stats.
        when (intent?.action) {
            ACTION_PAUSE -> mediaSessionCallback.onPause()
            ACTION_PLAY -> mediaSessionCallback.onPlay()
            ACTION_RESTART_SESSION -> mediaSessionCallback.onCustomAction(ACTION_RESTART_SESSION, null)
            // Both start actions only promote the service to foreground; this branch starts no
            // audio.
            ACTION_START, ACTION_START_BREATHWORK -> promoteToForegroundImmediately()
        }
        // START_NOT_STICKY: a killed service is not recreated with a null intent.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Must run before mediaSession.release, because releaseResources still sets isActive on
        // the session.
        releaseResources("onDestroy")
        unregisterReceiver(noisyReceiver)
        mediaSession.release()
        scope.cancel()
        super.onDestroy()
    }

    // ---- Brainwave beat ----

    /** settings: carrier and beat frequency. */
    fun applyBrainWaveSettings(settings: Pair<Float, Float>?) {
        // A null argument leaves the previous frequencies in place.
        if (settings == null) return
        carrierFrequency = settings.first
        beatFrequency = settings.second
    }

    /** Builds the tone for the current frequencies in the player's mode, replacing any old one. */
    fun loadBrainWave(index: Int) {
        val player = brainwavePlayer ?: AudioToneController().also { brainwavePlayer = it }
        // Stopped before its track is replaced so the old tone cannot keep sounding.
        player.stop("loadBrainWave $index")
        // Only the current mode's track is replaced; the other mode's track keeps its old
        // frequencies.
        if (player.mode == BeatMode.BINAURAL_BEAT) {
            player.binauralBeat = BinauralTrack(carrierFrequency, beatFrequency)
        } else {
            player.isochronicTone = ToneTrack(carrierFrequency, beatFrequency)
        }
    }

    /**
     * index only travels into log text and reasons. updateNotification ignores it when drawing.
     */
    fun startBrainwave(index: Int, reason: String) {
        loadBrainWave(index)
        brainwavePlayer?.restart()
        setPlaybackPlaying(index, reason)
    }

    /** Resumes the loaded tone, or loads one when none of this mode and these frequencies is there. */
    fun startPlayback(index: Int, reason: String) {
        val player = brainwavePlayer
        // loaded is null when there is no track, false when a frequency differs, and true on an
        // exact float match. Example: a track built for 200/10 after applyBrainWaveSettings(200f
        // to 8f) gives false, so the tone is rebuilt.
        val loaded = if (player?.mode == BeatMode.BINAURAL_BEAT) {
            player.binauralBeat?.let { it.carrier == carrierFrequency && it.beat == beatFrequency }
        } else {
            player?.isochronicTone?.let { it.carrier == carrierFrequency && it.beat == beatFrequency }
        }
        if (player == null || loaded != true) {
            startBrainwave(index, reason)
        } else {
            player.restart()
            setPlaybackPlaying(index, reason)
        }
    }

    /** Plays what was playing again from its start: the session in mode 3, else the beat. */
    fun restartPlaybackFlow(userInitiatedSeek: Boolean, resumedFromNotification: Boolean) {
        logServiceEvent("restart_flow", mapOf("userInitiatedSeek" to userInitiatedSeek, "resumedFromNotification" to resumedFromNotification))
        // Mode 3 restarts the custom session; any other mode, or no bound activity, restarts the
        // beat.
        if (activity?.playbackMode == 3) restartSession(itemCount) else startBrainwave(itemCount, "restartPlaybackFlow")
    }

    fun restartPlayback() {
        brainwavePlayer?.restart()
    }

    fun stopPlayback() {
        brainwavePlayer?.stop("stopPlayback")
    }

    /** Pauses the beat, the session and the ambient sounds. */
    fun pausePlayback() {
        // Paused rather than stopped, so each source can continue from where it was.
        brainwavePlayer?.pause()
        sessionViewModel?.pause()
        pauseAllAudioPlayers()
    }

    // ---- Ambient sounds ----

    @Suppress("UNCHECKED_CAST")
    private fun ambientSlots(): ArrayList<ExoPlayerHolder?> =
        (audioEngine?.slots as ArrayList<ExoPlayerHolder?>?) ?: ArrayList()

    /**
     * Plays the ambient sound soundId (a name in the engine's cache: a raw resource or a file) in
     * slot position at volume.
     */
    @Suppress("UNCHECKED_CAST")
    fun playSoundAt(volume: Float, position: Int, soundId: String?) {
        val engine = audioEngine ?: return
        // An absent engine or slot list yields a fresh empty list, so the loops below do nothing.
        val slots = ambientSlots()
        // Out-of-range positions are ignored; the slot list is never grown.
        if (position !in slots.indices) return
        // A holder is created on first use and stored back into the slot.
        val holder = slots[position] ?: ExoPlayerHolder(this).also { slots[position] = it }
        // A soundId missing from the cache, or null, passes a null source.
        holder.setSource((engine.cache as Map<String, Any?>)[soundId])
        (engine.fades as ArrayList<Float>)[position] = volume
        // fades must already hold an entry at position (written just above), or that write throws.
        holder.setVolume(volume)
        holder.togglePlayPause()
    }

    fun pauseAllAudioPlayers() {
        // Slots without a holder or player are skipped.
        for (holder in ambientSlots()) holder?.player?.pause()
    }

    fun resumeAllAudioPlayers() {
        // Only holders reporting ready are resumed; the rest stay as they are.
        for (holder in ambientSlots()) if (holder != null && holder.ready) holder.togglePlayPause()
    }

    fun stopAllAudioPlayers() {
        audioEngine?.clearSlots()
    }

    // ---- Custom session ----

    fun getOrCreateSessionState(): BeatSession =
        sessionViewModel ?: BeatSession().also { sessionViewModel = it }

    /** Fills the session with the beats, each playing for its fullTimeSeconds. */
    fun loadSessionBeats(beats: List<SessionCustomBeat>) {
        val session = getOrCreateSessionState()
        session.beats = beats
        session.beatsLive.value = beats
        session.beatTimes.clear()
        session.beatStamps.clear()
        // beatStamps holds cumulative end times. Example: beats of 30, 45 and 60 s give beatTimes
        // 30000, 45000, 60000, beatStamps 30000, 75000, 135000 and endTime 135000.
        var end = 0L
        for (beat in beats) {
            val length = beat.fullTimeSeconds * 1000L
            session.beatTimes.add(length)
            end += length
            session.beatStamps.add(end)
        }
        // An empty beat list gives endTime 0.
        session.endTime = end
        // Publishes a copy, so observers never hold the list this method clears and refills.
        session.beatTimesLive.value = session.beatTimes.toMutableList()
    }

    /** Back to the first beat with the whole session ahead. */
    fun resetSession() {
        val session = sessionViewModel ?: return
        // The old tick job is cancelled before position and index go back to zero.
        session.tickJob?.cancel()
        session.position = 0L
        session.beatIndex = 0
        session.beatIndexLive.value = 0
        session.finished = false
        session.paused = false
        session.stopped.set(false)
        // With no beats, the current beat time is 0.
        session.beatTime = session.beatTimes.firstOrNull() ?: 0L
    }

    /**
     * Null until a session has been loaded.
     */
    fun getTotalSessionDuration(): Long? = sessionViewModel?.endTime

    fun setSessionVolume(volume: Float) {
        sessionViewModel?.setVolume(volume)
    }

    fun resumeSessionBeat() {
        sessionViewModel?.let {
            // start comes before playCurrentBeat.
            it.start()
            it.playCurrentBeat()
        }
    }

    fun restartSession(index: Int) {
        // Reset, then play, then report playing, so the session restarts from beat 0.
        resetSession()
        resumeSessionBeat()
        setPlaybackPlaying(index, "restartSession")
    }

    /** Stops the session with its short fade. */
    fun stopSession() {
        val session = sessionViewModel ?: return
        // Launched in scope, so this returns before the fade finishes.
        scope.launch { session.prepareAndPlay() }
    }

    fun onSessionStopped(reason: String) {
        logServiceEvent("session_stopped", mapOf("reason" to reason))
        pauseTimer()
        // Cleared after pausing, so a later pauseTimer leaves it null.
        timerState = null
        // Only deactivates the session; the notification is left as it is.
        updateMediaSessionActiveState(false)
    }

    fun showSessionFinished(text: String) {
        // Set first, so the paused metadata carries the finished text.
        currentSubtitle = text
        setPlaybackPaused(itemCount, "showSessionFinished")
    }

    // ---- Timer ----

    /** Runs the countdown from remainingTimeMs. */
    fun resumeTimer() {
        // With no time left, no loop starts and timerState is unchanged.
        if (remainingTimeMs <= 0) return
        timerState = BeatAnimator.TimerState.RUNNING
        timerJob?.cancel()
        timerJob = scope.launch { playbackTimerLoop(this@MusicService) }
    }

    fun pauseTimer() {
        if (timerState != null) timerState = BeatAnimator.TimerState.PAUSED
        timerJob?.cancel()
        timerJob = null
    }

    fun formatRemainingTime(ms: Long): String {
        // Rounds up to whole seconds, with minutes uncapped. Example: 61001 ms gives 62 s and
        // "01:02"; 3600000 ms gives "60:00"; zero or negative values give "00:00".
        val seconds = (ms.coerceAtLeast(0L) + 999) / 1000
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    fun updateTimerUi(formattedTime: String) {
        currentSubtitle = formattedTime
        // Posts nothing unless the notification is active.
        updateNotification(itemCount, "timer")
    }

    /** The countdown reached zero: everything fades out and pauses. */
    fun handleTimerFinished() {
        timerState = null
        timerJob = null
        val main = activity
        // The pause goes through the bound activity when there is one; otherwise the service
        // pauses its own players.
        if (main != null) main.pausePlayback() else pausePlayback()
        setPlaybackPaused(itemCount, "timer_finished")
    }

    /** The next breathwork beat, or the end of the breathwork run after the last one. */
    fun getAdvanceToNextBeat() {
        // Example: with beats [4000, 7000, 8000], index 1 sets 7000 ms and 7 s. Moving from index
        // 2 to 3 ends the run with zero durations and leaves the index at beats.size.
        currentBeatIndex++
        if (currentBeatIndex < beats.size) {
            beatDurationMs = beats[currentBeatIndex]
            beatDurationSeconds = (beatDurationMs / 1000).toInt()
        } else {
            isBreathworkActive = false
            beatDurationMs = 0L
            beatDurationSeconds = 0
        }
    }

    // ---- Media session and notification ----

    fun setBroadcastReceiverCallback(callback: BroadcastReceiver?) {
        broadcastCallback = callback
    }

    fun setPlaybackPlaying(index: Int, reason: String) {
        isPlaying = true
        // updateMediaSessionMetaData writes isPlaying again from its own argument.
        updateMediaSessionMetaData(currentTitle, currentSubtitle, true, reason, PlaybackStateCompat.STATE_PLAYING, index)
    }

    fun setPlaybackPaused(index: Int, reason: String) {
        isPlaying = false
        updateMediaSessionMetaData(currentTitle, currentSubtitle, false, reason, PlaybackStateCompat.STATE_PAUSED, index)
    }

    fun forcePlayingState(index: Int, reason: String) {
        setPlaybackPlaying(index, reason)
    }

    fun updateMediaSessionMetaData(
        title: String,
        subtitle: String,
        isPlaying: Boolean,
        reason: String,
        playbackState: Int,
        itemCount: Int
    ) {
        // Stored in the shared fields first, so the notification built at the end shows them.
        currentTitle = title
        currentSubtitle = subtitle
        this.isPlaying = isPlaying
        serviceStats.lastPlaybackState = playbackState
        logServiceEvent("media_session_update", mapOf("reason" to reason, "item" to itemCount))
        mediaSession.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, subtitle)
                .build()
        )
        // Play, pause, play/pause and the restart custom action are offered in every state, with
        // unknown position and speed 1.
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY_PAUSE)
                .addCustomAction(ACTION_RESTART_SESSION, "Restart", android.R.drawable.ic_menu_rotate)
                .setState(playbackState, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
                .build()
        )
        // Stays active even on pause; only updateMediaSessionActiveState, onSessionStopped and
        // releaseResources turn it off.
        mediaSession.isActive = true
        updateNotification(itemCount, reason)
    }

    fun updateMediaSessionActiveState(active: Boolean) {
        mediaSession.isActive = active
    }

    fun updateStatus(text: String) {
        currentSubtitle = text
        updateNotification(itemCount, "updateStatus")
    }

    fun updateSessionStatus(index: Int?, text: String) {
        currentSubtitle = text
        // A null index falls back to itemCount.
        updateNotification(index ?: itemCount, "updateSessionStatus")
    }

    fun syncPlayback() {
        updateNotification(itemCount, "syncPlayback")
    }

    fun showNotification(index: Int, reason: String) {
        notificationActive = true
        logServiceEvent("show_notification", mapOf("reason" to reason, "item" to index))
        promoteToForegroundImmediately()
    }

    fun updateNotification(index: Int, reason: String) {
        if (!notificationActive) return
        // Rebuilt from the current fields on each call; the shared ID replaces the previous
        // notification.
        getSystemService(NotificationManager::class.java).notify(NOTIFICATION_ID, buildNotification())
    }

    fun updateNotification(
        title: String,
        subtitle: String,
        isLooping: Boolean,
        appBackground: String,
        state: Int?,
        sessionIndex: Int?
    ) {
        currentTitle = title
        currentSubtitle = subtitle
        // A null state keeps isPlaying; any state other than PLAYING counts as not playing.
        if (state != null) isPlaying = state == PlaybackStateCompat.STATE_PLAYING
        updateNotification(sessionIndex ?: itemCount, appBackground)
    }

    fun setNotificationActive(active: Boolean) {
        notificationActive = active
        // Turning the flag off also drops foreground and removes the notification; turning it on
        // posts nothing.
        if (!active) teardownForeground()
    }

    fun needsForegroundState(): Boolean = notificationActive && isPlaying

    fun promoteToForegroundImmediately() {
        notificationActive = true
        // The media playback service type is passed from API 29; below that, 0.
        ServiceCompat.startForeground(
            this,
            NOTIFICATION_ID,
            buildNotification(),
            if (Build.VERSION.SDK_INT >= 29) ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK else 0
        )
        serviceStats.isInForeground = true
    }

    fun teardownForeground() {
        // STOP_FOREGROUND_REMOVE also removes the notification.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        serviceStats.isInForeground = false
        notificationActive = false
    }

    /**
     * Request codes 1, 2 and 3 differ, so the three PendingIntents never overwrite one another.
     */
    private fun actionIntent(action: String, code: Int): PendingIntent =
        PendingIntent.getService(
            this, code, Intent(this, MusicService::class.java).setAction(action),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

    /**
     * The compact view shows action 0 (play or pause) and, in mode 3 only, action 1 (restart).
     * These indices must follow the order the actions are added. A paused notification is not
     * ongoing, so the user can dismiss it.
     */
    private fun buildNotification() =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(if (isPlaying) android.R.drawable.ic_media_play else android.R.drawable.ic_media_pause)
            .setContentTitle(currentTitle)
            .setContentText(currentSubtitle)
            .setOngoing(isPlaying)
            .setContentIntent(
                PendingIntent.getActivity(
                    this, 0, Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            .addAction(
                if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play,
                if (isPlaying) "Pause" else "Play",
                if (isPlaying) actionIntent(ACTION_PAUSE, 1) else actionIntent(ACTION_PLAY, 2)
            )
            // Restart restarts a custom session (mode 3); a beat has none to restart.
            .apply { if (activity?.playbackMode == 3) addAction(android.R.drawable.ic_menu_rotate, "Restart", actionIntent(ACTION_RESTART_SESSION, 3)) }
            .setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession.sessionToken)
                    .setShowActionsInCompactView(*if (activity?.playbackMode == 3) intArrayOf(0, 1) else intArrayOf(0))
            )
            .build()

    // ---- Teardown ----

    /** Stops and frees every player and deactivates the media session. */
    fun releaseResources(reason: String) {
        logServiceEvent("release", mapOf("reason" to reason))
        // The timer is paused, then cleared to null.
        pauseTimer()
        timerState = null
        brainwavePlayer?.stop("release")
        sessionViewModel?.pause()
        stopAllAudioPlayers()
        // The session is only deactivated here; onDestroy releases it.
        mediaSession.isActive = false
    }

    fun logServiceEvent(event: String, params: Map<String, Any?>?) {
        // A null params map logs the event name alone.
        Log.d(TAG, event + (params ?: ""))
    }

    companion object {
        /**
         * Also used as the notification channel's name and the media session's tag.
         */
        private const val TAG = "MusicService"
        private const val CHANNEL_ID = "playback"
        /**
         * Shared by startForeground and notify, so both address one notification.
         */
        const val NOTIFICATION_ID = 1
        const val ACTION_RESTART_SESSION = "com.project.rbxproject.ACTION_RESTART_SESSION"

        /** The actions MainActivity.sendServiceAction sends; the notification uses the same ones. */
        val ACTION_PAUSE: String = StringDecoder.decode(-38353463185628L)
        /**
         * Computed once when the companion initialises; onStartCommand matches incoming actions
         * against these values.
         */
        val ACTION_PLAY: String = StringDecoder.decode(-38508082008284L)
        val ACTION_START: String = StringDecoder.decode(-299874021839068L)
        val ACTION_START_BREATHWORK: String = StringDecoder.decode(-169762282574044L)
    }
}
