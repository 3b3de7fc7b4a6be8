/*
 * Plays per-phase breathing audio for a breathwork session. Breathing, Music and Bell modes use
 * one MediaPlayer for inhale and one for exhale, and Voice mode uses a SoundPool of spoken cues.
 * setMode builds the players, and in Music and Bell it also attaches a VolumeShaper whose fade
 * curve is sized from inhaleSeconds or exhaleSeconds and the file length. The caller picks the
 * phase with setPhase and then calls startPhase. For Music and Bell, startPhase rewinds the track,
 * rebuilds the shaper, starts playback and posts a PhaseTimeoutTask on the main looper that pauses
 * the track when the phase time is up. The active and blocked flags per phase and the pending
 * timeout runnables are shared state updated by startPhase, the timeout task, completion
 * listeners, setPhase, stop and release.
 */
package app.analytics

import android.content.Context
import android.media.MediaPlayer
import android.media.SoundPool
import android.media.VolumeShaper
import android.os.Handler
import android.os.Looper
import app.breathing.BreathPhase
import com.project.rbxproject.R

/**
 * The timeout runnables run on the main looper and change the same unsynchronized fields as the
 * public methods, so calling those methods from another thread would race with them.
 */
class BreathworkPlayer(private val context: Context) {

    /**
     * Selects the track startPhase plays. setPhase sets it and stop puts it back to INHALE, so a
     * restart after stop begins with inhale. Any other BreathPhase value makes startPhase do
     * nothing.
     */
    private var phase: BreathPhase = BreathPhase.INHALE
    /**
     * Inhale track for Breathing, Music or Bell mode. It is null before any of those modes is set
     * or when creation fails, and every use goes through ?. so a null player is silently skipped.
     */
    private var inhalePlayer: MediaPlayer? = null
    private var exhalePlayer: MediaPlayer? = null
    /**
     * Created only when setMode receives Voice, and limited to one stream at a time.
     */
    private var soundPool: SoundPool? = null
    /**
     * Maps a cue key to the sound ID returned by SoundPool.load. It is empty outside Voice mode,
     * so playInstruction finds nothing to play.
     */
    private var voiceCues: Map<String, Int> = emptyMap()
    /**
     * Mode name as compared throughout: None, Breathing, Music, Bell or Voice. It stays empty
     * until setMode accepts one of those. While it is empty, startPhase only reaches start() on
     * null players and playInstruction plays nothing.
     */
    private var mode: String = ""
    /**
     * Phase lengths in whole seconds, which feed toMillis for the timeout and the shaper curves.
     * setMode reads them when it builds Music and Bell players, so set them before setMode.
     * startPhase reads them again on each fresh start.
     */
    var inhaleSeconds: Int = 0
    var exhaleSeconds: Int = 0
    /**
     * Bound to the main looper, so PhaseTimeoutTask runs on the main thread whichever thread
     * posted it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Pending timeout for the current inhale. It is kept so removeCallbacks can drop it before a
     * new one is posted, and when the completion listener, stop or release end the phase.
     */
    private var inhaleTask: Runnable? = null
    private var exhaleTask: Runnable? = null
    /**
     * User volume from setVolume, 1.0 by default. It is passed to MediaPlayer.setVolume on fresh
     * starts and to SoundPool.play for Voice cues. A running VolumeShaper scales the heard level
     * on top of it.
     */
    private var volume: Float = 1.0f
    /**
     * True from startPhase until the inhale is ended by its timeout, by setPhase while it plays,
     * by stop, by the completion listener, or by the exhale starting. While it is true, a second
     * startPhase(INHALE) returns at once, and PhaseTimeoutTask acts only if it is still true.
     */
    private var isInhaleActive = false
    private var isExhaleActive = false
    /**
     * Offset in ms into the phase to continue from. startPhase takes its resume path only when
     * this is above zero, and setPhase, stop and that path itself put it back to zero.
     */
    private var resumePosition: Int = 0
    /**
     * Volume factor for a resumed phase; null means no resume shaper is built. It is cleared
     * together with resumePosition.
     */
    private var lastFadeVolume: Float? = null
    /**
     * While true, startPhase(INHALE) returns without playing. The inhale completion listener or
     * the inhaleBlocked property sets it, and setPhase clears it.
     */
    private var inhalePlayBlocked = false
    /**
     * Exhale counterpart of inhalePlayBlocked. It is set through exhaleBlocked and cleared by
     * setPhase.
     */
    private var exhalePlayBlocked = false
    /**
     * Shaper attached to exhalePlayer for the current exhale. Every rebuild closes the previous
     * one first, so only one is held per slot. PhaseTimeoutTask and release set it to null.
     */
    private var exhaleVolumeShaper: VolumeShaper? = null
    private var inhaleVolumeShaper: VolumeShaper? = null
    private var fadeResumed = false

    /**
     * Receives a breathwork_selected event carrying the requested mode name on every setMode call.
     * When it is null, no event is sent.
     */
    var listener: AnalyticsLogger? = null

    /**
     * Converts seconds to milliseconds.
     * For durations >= 5s: subtracts 0.3s
     * For durations below 5s: uses full duration
     */
    companion object {
        /**
         * Phase length in ms used for timeouts and fade curves. Under 5 s it is the full length;
         * from 5 s it is 300 ms shorter. For example, 4 gives 4000 and 8 gives 7700.
         */
        fun toMillis(seconds: Int): Long = when {
            seconds < 3 -> seconds * 1000L
            seconds < 5 -> seconds * 1000L
            else -> ((seconds - 0.3f) * 1000).toLong()
        }

        /**
         * Calculates the resume fade-out duration based on phase duration.
         * Shorter durations get shorter fades.
         * Returns 0 if fade should be disabled (durations of 10s and more).
         */
        private fun calculateResumeFadeDuration(durationSeconds: Int): Long {
            // For example, a 7 s phase falls in the 6–7 band and gets a 3000 ms fade, while 5 s
            // gets 1500 ms.
            return when {
                durationSeconds >= 10 -> 0L
                durationSeconds >= 8 -> 4000L   // 4 seconds
                durationSeconds >= 6 -> 3000L   // 3 seconds
                else -> 1500L                   // 1.5 seconds
            }
        }

        /**
         * Creates a VolumeShaper configuration for resuming playback.
         * Holds the resumed volume, then fades out near the end of the phase.
         * Music and Bell use the same curve.
         */
        fun createResumeVolumeShaper(
            fadeVolume: Float,
            resumePosition: Int,
            phaseDuration: Int,
            isFadeIn: Boolean
        ): VolumeShaper.Configuration {
            // All times are in ms on the phase clock. The total is the shortened phase length from
            // toMillis, and the remaining time is what is left after resumePosition. The shaper
            // covers only the remaining part, so its curve times 0..1 map to
            // resumePosition..total.
            val totalDurationMs = toMillis(phaseDuration)
            val remainingDurationMs = totalDurationMs - resumePosition
            // Shows where the resume point sits in the whole phase. For example, resuming at 2000
            // in a 6 s phase (5700 ms) gives about 0.351.
            val currentProgress = resumePosition.toFloat() / totalDurationMs.toFloat()

            // Each direction uses calculateResumeFadeDuration to choose between a flat curve, an
            // immediate fade, and a curve that holds and then fades.
            return if (isFadeIn) {
                val fadeDuration = calculateResumeFadeDuration(phaseDuration)

                if (fadeDuration == 0L) {
                    // No fade: keep the resumed volume for the rest of the duration
                    VolumeShaper.Configuration.Builder()
                        .setDuration(remainingDurationMs)
                        .setCurve(
                            floatArrayOf(0f, 1f),
                            floatArrayOf(fadeVolume, fadeVolume)
                        )
                        .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                        .build()
                } else {
                    // Fraction of the whole phase at which the fade-out begins. For 6 s: total
                    // 5700, fade 3000, so the start is 2700 / 5700 ≈ 0.474.
                    val fadeOutStartProgress = (totalDurationMs - fadeDuration).toFloat() / totalDurationMs.toFloat()

                    // If the resume point is at or past that fraction, the whole remaining time
                    // becomes the fade. With 6 s and resumePosition 3000, progress is 0.526 ≥
                    // 0.474, so volume falls from fadeVolume to 0 over the remaining 2700 ms.
                    if (currentProgress >= fadeOutStartProgress) {
                        // Already in fade-out zone, fade from current volume
                        VolumeShaper.Configuration.Builder()
                            .setDuration(remainingDurationMs)
                            .setCurve(
                                floatArrayOf(0f, 1f),
                                floatArrayOf(fadeVolume, 0f)
                            )
                            .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                            .build()
                    } else {
                        // Before fade-out zone, maintain current volume then fade
                        val remainingUntilFadeOut = (totalDurationMs * fadeOutStartProgress - resumePosition).toLong()
                        // Moves the fade start onto the shaper's own clock. With 6 s and
                        // resumePosition 2000, about 700 ms remain before the fade, out of 3700 in
                        // total. The curve therefore holds fadeVolume until about 0.189 and then
                        // falls to 0.
                        val fadeOutProgress = remainingUntilFadeOut.toFloat() / remainingDurationMs.toFloat()

                        VolumeShaper.Configuration.Builder()
                            .setDuration(remainingDurationMs)
                            .setCurve(
                                floatArrayOf(0f, fadeOutProgress, 1f),
                                floatArrayOf(fadeVolume, fadeVolume, 0f)
                            )
                            .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                            .build()
                    }
                }
            } else {
                val fadeDuration = calculateResumeFadeDuration(phaseDuration)

                if (fadeDuration == 0L) {
                    // No fade: keep the resumed volume for the rest of the duration
                    VolumeShaper.Configuration.Builder()
                        .setDuration(remainingDurationMs)
                        .setCurve(
                            floatArrayOf(0f, 1f),
                            floatArrayOf(fadeVolume, fadeVolume)
                        )
                        .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                        .build()
                } else {
                    val fadeOutStartProgress = (totalDurationMs - fadeDuration).toFloat() / totalDurationMs.toFloat()

                    if (currentProgress >= fadeOutStartProgress) {
                        // Already in fade-out zone, fade from current volume
                        VolumeShaper.Configuration.Builder()
                            .setDuration(remainingDurationMs)
                            .setCurve(
                                floatArrayOf(0f, 1f),
                                floatArrayOf(fadeVolume, 0f)
                            )
                            .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                            .build()
                    } else {
                        // Before fade-out zone, maintain current volume then fade
                        val remainingUntilFadeOut = (totalDurationMs * fadeOutStartProgress - resumePosition).toLong()
                        val fadeOutProgress = remainingUntilFadeOut.toFloat() / remainingDurationMs.toFloat()

                        VolumeShaper.Configuration.Builder()
                            .setDuration(remainingDurationMs)
                            .setCurve(
                                floatArrayOf(0f, fadeOutProgress, 1f),
                                floatArrayOf(fadeVolume, fadeVolume, 0f)
                            )
                            .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                            .build()
                    }
                }
            }
        }
    }

    /**
     * Calculates the fade volume for a given position in the audio playback.
     * For Music: fade-in (100ms up to 3s, 150ms for 4s, 200ms from 5s) and fade-out (1.5s below 6s, 3s for 6-7s, 4s for 8-9s, none from 10s)
     * For Bell: fade-out only, with the same fade-out durations
     * Other modes and durations below 3s always return full volume.
     */
    private fun calculateFadeVolume(position: Int, phaseDuration: Int): Float {
        if (phaseDuration < 3) {
            return 1f
        }

        val totalMs = toMillis(phaseDuration).toFloat()
        val progress = position / totalMs

        // Determine fade-in duration based on mode
        val fadeInDurationMs = when (mode) {
            "Music" -> {
                when {
                    phaseDuration >= 5 -> 200L
                    phaseDuration >= 4 -> 150L
                    else -> 100L
                }
            }
            "Bell" -> 0L
            else -> return 1f
        }

        val fadeOutDurationMs = when {
            phaseDuration >= 10 -> 0L
            phaseDuration >= 8 -> 4000L
            phaseDuration >= 6 -> 3000L
            else -> 1500L
        }

        val fadeInProgress = fadeInDurationMs / totalMs
        val fadeOutStart = (totalMs - fadeOutDurationMs) / totalMs

        return when {
            // Fade-in period (if applicable)
            fadeInDurationMs > 0L && progress <= fadeInProgress -> {
                progress / fadeInProgress
            }
            // No fade-out
            fadeOutDurationMs == 0L -> {
                1f
            }
            // Fade-out period
            progress >= fadeOutStart -> {
                val fadeProgress = (progress - fadeOutStart) / (1f - fadeOutStart)
                1f - fadeProgress
            }
            // Full volume period
            else -> {
                1f
            }
        }
    }

    /**
     * Creates the VolumeShaper configuration for Bell mode: no fade-in, full volume until the
     * fade-out near the end of the audio file, then fade to zero.
     */
    private fun createBellVolumeConfig(actualSeconds: Int, mp: MediaPlayer): VolumeShaper.Configuration {
        // Builds the Bell curve from the real file length reported by mp.duration as well as the
        // requested seconds. The curve times are fractions of the play duration, not of the file.
        val measuredDurationMs = mp.duration.toLong()
        // Truncated to whole seconds, so a 3999 ms file counts as 3 and gets the 1500 ms fade.
        val measuredSeconds = measuredDurationMs / 1000

        // Calculate fade-out duration based on measured audio duration
        val originalPhaseDuration = actualSeconds
        // The fade length is chosen from the file's length, not from the phase length. Only a file
        // under 3 s gets no fade.
        val fadeOutDurationMs = when {
            measuredSeconds >= 8 -> 4000L  // 4 seconds
            measuredSeconds >= 6 -> 3000L  // 3 seconds
            measuredSeconds >= 4 -> 2000L  // 2 seconds
            measuredSeconds >= 3 -> 1500L  // 1.5 seconds
            else -> 0L  // under 3 seconds: no fade
        }

        // Requested phase duration in milliseconds
        val requestedPhaseDurationMs = when {
            // Gives the same result as toMillis(actualSeconds); for example, 6 gives 5700.
            originalPhaseDuration < 3 -> originalPhaseDuration * 1000L  // For very short phases, use as-is
            originalPhaseDuration < 5 -> originalPhaseDuration * 1000L  // For 3-4s, use full duration
            else -> ((originalPhaseDuration - 0.3f) * 1000).toLong()  // Subtract 0.3s for >= 5s
        }

        // Calculate actual play duration: at least fadeOutDurationMs, at most the audio length
        val actualPlayDurationMs = if (requestedPhaseDurationMs < fadeOutDurationMs) {
            // Requested duration too short for fade-out, extend to at least fadeOutDurationMs
            fadeOutDurationMs
        } else {
            // Requested duration is long enough
            requestedPhaseDurationMs
        }.coerceAtMost(measuredDurationMs)

        // No fade-out: constant volume
        if (fadeOutDurationMs == 0L) {
            // Reached only for files under 3 s. The curve then holds full volume for the whole
            // play duration.
            android.util.Log.d("BreathworkMediaPlayer", "Creating Bell VolumeShaper with no fade (constant volume)")
            return VolumeShaper.Configuration.Builder()
                .setDuration(actualPlayDurationMs)
                .setCurve(
                    floatArrayOf(0f, 1f),
                    floatArrayOf(1f, 1f)
                )
                .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                .build()
        }

        // Fade-out starts near the end of the audio file, relative to audio file length, not play duration
        var fadeOutStartMs = (measuredDurationMs - fadeOutDurationMs).coerceAtLeast(0)
        // unless that point lies at or past the end of the play duration
        if (fadeOutStartMs >= actualPlayDurationMs) {
            // Applies when the file is longer than the phase. The fade is then placed so it ends
            // with the play duration, at least 1 ms in so the curve times keep increasing.
            // Example: 4 s phase with a 9000 ms file gives fade 4000 and play duration 4000. The
            // start 9000 − 4000 = 5000 is ≥ 4000, so it becomes max(0, 1) = 1 and the bell fades
            // across almost the whole phase.
            fadeOutStartMs = (actualPlayDurationMs - fadeOutDurationMs).coerceAtLeast(1)
        }

        // Calculate as progress of the VolumeShaper duration (actualPlayDurationMs)
        val fadeOutStartProgress = fadeOutStartMs.toFloat() / actualPlayDurationMs.toFloat()

        // Example without that adjustment: a 6 s phase with a 7200 ms file gives fade 3000, play
        // duration 5700 and fade start 4200. The fade therefore begins at 4200 / 5700 ≈ 0.737.
        android.util.Log.d("BreathworkMediaPlayer", "Bell VolumeShaper: fade-out starts at ${fadeOutStartMs}ms (audio: ${measuredDurationMs}ms)")

        // Bell VolumeShaper: full volume until fade-out, then fade to zero
        return VolumeShaper.Configuration.Builder()
            .setDuration(actualPlayDurationMs)
            .setCurve(
                floatArrayOf(0f, fadeOutStartProgress, 1f),
                floatArrayOf(1f, 1f, 0f)
            )
            .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
            .build()
    }

    /**
     * Wraps MediaPlayer.create so that a thrown exception is logged and turned into null. create
     * also returns null when the resource can't be prepared, so callers must handle null either
     * way.
     */
    private fun createMediaPlayer(resId: Int): MediaPlayer? {
        return try {
            MediaPlayer.create(context, resId)
        } catch (e: Exception) {
            android.util.Log.e("BreathworkMediaPlayer", "Error creating MediaPlayer: ${e.message}")
            // Callers treat null as no track for that phase.
            null
        }
    }

    /**
     * Returns a Bell player and, for phases of 3 s or more, attaches a fade-out shaper kept in the
     * inhale or exhale slot chosen by isInhale. It returns null only when the player can't be
     * created.
     */
    private fun createBellVoiceMediaPlayer(resId: Int, seconds: Int, isInhale: Boolean): MediaPlayer? {
        val mp = createMediaPlayer(resId) ?: return null

        // Create VolumeShaper for Bell mode
        val measuredDurationMs = mp.duration.toLong()
        val measuredSeconds = measuredDurationMs / 1000
        android.util.Log.d("BreathworkMediaPlayer", "Bell mode - Requested: ${seconds}s, Actual audio: ${measuredSeconds}s (${measuredDurationMs}ms)")

        // Durations below 3 seconds get simple playback
        val minValidDuration = 3
        // Under 3 s the player comes back with no shaper attached, and the slot keeps whatever
        // shaper it already held.
        if (seconds < minValidDuration) {
            android.util.Log.d("BreathworkMediaPlayer", "Duration ${seconds}s too short for Bell fade, using simple playback")
            return mp
        }

        // The shaper is attached here but not started. startPhase closes and replaces it on a
        // fresh start and applies PLAY only after start().
        val volumeConfig = createBellVolumeConfig(seconds, mp)
        if (isInhale) {
            inhaleVolumeShaper?.close()
            inhaleVolumeShaper = mp.createVolumeShaper(volumeConfig)
        } else {
            exhaleVolumeShaper?.close()
            exhaleVolumeShaper = mp.createVolumeShaper(volumeConfig)
        }

        return mp
    }

    /**
     * Music player with a fade-in of 100–200 ms and a fade-out whose length follows the file. The
     * play duration is the phase length, raised to fit both fades and capped at the file length,
     * and the curve times are fractions of it.
     */
    private fun createMusicMediaPlayer(resId: Int, seconds: Int, isInhale: Boolean): MediaPlayer? {
        val mp = createMediaPlayer(resId) ?: return null

        // Create VolumeShaper for music fades
        val measuredDurationMs = mp.duration.toLong()
        val measuredSeconds = measuredDurationMs / 1000
        android.util.Log.d("BreathworkMediaPlayer", "Music mode - Requested: ${seconds}s, Actual audio: ${measuredSeconds}s (${measuredDurationMs}ms)")

        // Durations below 3 seconds get simple playback
        val minValidDuration = 3
        if (seconds < minValidDuration) {
            android.util.Log.d("BreathworkMediaPlayer", "Duration ${seconds}s too short for fades, using simple playback")
            return mp
        }

        // Dynamic fade-in based on duration: up to 3s=100ms, 4=150ms, 5+=200ms
        val fadeInDurationMs = when {
            // For example, a 4 s phase gets a 150 ms fade-in.
            seconds >= 5 -> 200L
            seconds >= 4 -> 150L
            else -> 100L
        }

        // Determine fade-out duration based on measured audio duration
        val fadeOutDurationMs = when {
            measuredSeconds >= 8 -> 4000L
            measuredSeconds >= 6 -> 3000L
            measuredSeconds >= 4 -> 2000L
            measuredSeconds >= 3 -> 1500L
            else -> 0L  // under 3 seconds: no fade-out
        }

        // Calculate requested phase duration (what user specified)
        val requestedPhaseDurationMs = if (seconds < 5) seconds * 1000L else ((seconds - 0.3f) * 1000).toLong()

        // Calculate actual play duration: must accommodate fade-in + fade-out if they exist
        val minDurationMs = fadeInDurationMs + fadeOutDurationMs
        // Example: a 4 s phase with a 6500 ms file counts the file as 6 s, giving fade-out 3000,
        // requested 4000 and minimum 3150. The shaper therefore runs for 4000 ms.
        val actualPlayDurationMs = if (requestedPhaseDurationMs < minDurationMs) {
            // Requested duration too short for fades, extend to at least fadeIn + fadeOut
            minDurationMs
        } else {
            // Requested duration is long enough
            requestedPhaseDurationMs
        }.coerceAtMost(measuredDurationMs)

        // No fade-out: fade-in only
        if (fadeOutDurationMs == 0L) {
            // Only a file under 3 s lands here. Its curve rises over the fade-in and then stays at
            // full volume.
            android.util.Log.d("BreathworkMediaPlayer", "Creating Music VolumeShaper with fade-in only (no fade-out)")
            // A file no longer than the fade-in would put the curve's middle point at its end, which
            // the builder refuses: it then plays at full volume.
            if (fadeInDurationMs >= actualPlayDurationMs) return mp
            val volumeConfig = VolumeShaper.Configuration.Builder()
                .setDuration(actualPlayDurationMs)
                .setCurve(
                    floatArrayOf(0f, fadeInDurationMs.toFloat() / actualPlayDurationMs, 1f),
                    floatArrayOf(0f, 1f, 1f)
                )
                .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                .build()

            if (isInhale) {
                inhaleVolumeShaper?.close()
                inhaleVolumeShaper = mp.createVolumeShaper(volumeConfig)
            } else {
                exhaleVolumeShaper?.close()
                exhaleVolumeShaper = mp.createVolumeShaper(volumeConfig)
            }
            return mp
        }

        // Fade-out starts near the end of the audio (not relative to play duration)
        var fadeOutStartMs = measuredDurationMs - fadeOutDurationMs

        // Ensure fade-out doesn't overlap with fade-in
        if (fadeOutStartMs < fadeInDurationMs) {
            // Keeps the curve times increasing, so the fade-out can't begin before the fade-in has
            // finished.
            fadeOutStartMs = fadeInDurationMs  // Start fade-out immediately after fade-in
        }

        // Keep the fade-out start inside the play duration when the audio is much longer than the phase
        if (fadeOutStartMs >= actualPlayDurationMs) {
            // Example: a 4 s phase with a 9000 ms file gives fade-out 4000 and play duration
            // max(4000, 4150) = 4150. The start 9000 − 4000 = 5000 is ≥ 4150, so it becomes
            // max(150, 151) = 151 and the fade-out spans 151..4150 ms.
            fadeOutStartMs = (actualPlayDurationMs - fadeOutDurationMs).coerceAtLeast(fadeInDurationMs + 1)
        }

        // Calculate as progress of the VolumeShaper duration (actualPlayDurationMs)
        val fadeInProgress = fadeInDurationMs.toFloat() / actualPlayDurationMs.toFloat()
        // Continuing the 6500 ms example: the fade-out starts at 6500 − 3000 = 3500 ms. The
        // fade-in ends at 150 / 4000 = 0.0375 and the fade-out begins at 3500 / 4000 = 0.875.
        val fadeOutStart = fadeOutStartMs.toFloat() / actualPlayDurationMs.toFloat()

        android.util.Log.d("BreathworkMediaPlayer", "Music VolumeShaper: fade-in at ${fadeInDurationMs}ms, fade-out starts at ${fadeOutStartMs}ms (audio: ${measuredDurationMs}ms)")

        // Use VolumeShaper for smooth fade-in and fade-out
        val volumeConfig = VolumeShaper.Configuration.Builder()
            .setDuration(actualPlayDurationMs)
            .setCurve(
                floatArrayOf(0f, fadeInProgress, fadeOutStart, 1f),
                floatArrayOf(0f, 1f, 1f, 0f)
            )
            .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
            .build()

        // Closing the old shaper before attaching the new one keeps only one shaper per slot.
        if (isInhale) {
            inhaleVolumeShaper?.close()
            inhaleVolumeShaper = mp.createVolumeShaper(volumeConfig)
        } else {
            exhaleVolumeShaper?.close()
            exhaleVolumeShaper = mp.createVolumeShaper(volumeConfig)
        }

        return mp
    }


    /**
     * Switches the audio source. None only records the mode, and Breathing creates plain players.
     * Music and Bell create players with shapers sized from the current inhaleSeconds and
     * exhaleSeconds. Voice builds a SoundPool and loads the cues. A name matching none of these
     * leaves mode and the players as they were.
     */
    fun setMode(mode: String) {
        when (mode) {
            "None" -> {
                this.mode = mode
            }
            "Breathing" -> {
                this.mode = mode
                inhalePlayer = createMediaPlayer(R.raw.breathworkinhale)
                exhalePlayer = createMediaPlayer(R.raw.breathworkexhale)
            }
            "Music" -> {
                this.mode = mode
                inhalePlayer = createMusicMediaPlayer(R.raw.musicinhale, inhaleSeconds, isInhale = true)
                exhalePlayer = createMusicMediaPlayer(R.raw.musicexhale, exhaleSeconds, isInhale = false)
            }
            "Bell" -> {
                this.mode = mode
                inhalePlayer = createBellVoiceMediaPlayer(R.raw.bellinhale, inhaleSeconds, isInhale = true)
                exhalePlayer = createBellVoiceMediaPlayer(R.raw.bellexhale, exhaleSeconds, isInhale = false)
            }
            "Voice" -> {
                this.mode = mode
                // SoundPool.load works asynchronously. The returned IDs exist at once, but a cue
                // played before its load completes may make no sound.
                soundPool = SoundPool.Builder().setMaxStreams(1).build()
                // The keys are the strings playInstruction receives: counts 1 to 10 and the three
                // phase words.
                voiceCues = mapOf(
                    "1" to soundPool!!.load(context, R.raw.voice_1, 1),
                    "2" to soundPool!!.load(context, R.raw.voice_2, 1),
                    "3" to soundPool!!.load(context, R.raw.voice_3, 1),
                    "4" to soundPool!!.load(context, R.raw.voice_4, 1),
                    "5" to soundPool!!.load(context, R.raw.voice_5, 1),
                    "6" to soundPool!!.load(context, R.raw.voice_6, 1),
                    "7" to soundPool!!.load(context, R.raw.voice_7, 1),
                    "8" to soundPool!!.load(context, R.raw.voice_8, 1),
                    "9" to soundPool!!.load(context, R.raw.voice_9, 1),
                    "10" to soundPool!!.load(context, R.raw.voice_10, 1),
                    "INHALE" to soundPool!!.load(context, R.raw.voice_inhale, 1),
                    "EXHALE" to soundPool!!.load(context, R.raw.voice_exhale, 1),
                    "HOLD" to soundPool!!.load(context, R.raw.voice_hold, 1)
                )
            }
        }
        // Logs the argument, so the event names the requested mode even when it matched no branch.
        listener?.let { it.logEvent("breathwork_selected", mapOf("title" to mode)) }
        // Attached to whatever players the fields hold after the switch, which may include players
        // from an earlier mode.
        inhalePlayer?.setOnCompletionListener { mp ->
            val current = mp?.currentPosition ?: 0

            // Acts only when the player reports a position of 200 ms or less at completion. The
            // track is then parked at 0, marked inactive and blocked until setPhase, and its
            // pending timeout is cancelled. Otherwise the listener changes nothing.
            if (current in 0..200) {
                inhalePlayer?.pause()
                inhalePlayer?.seekTo(0)
                isInhaleActive = false
                inhalePlayBlocked = true
                inhaleTask?.let { mainHandler.removeCallbacks(it) }
                inhaleTask = null

                // Do NOT advance here. Let PhaseTimeoutTask control transitions.
            }
        }

        // Exhale counterpart: it rewinds the track and cancels the timeout but leaves
        // exhalePlayBlocked as it is.
        exhalePlayer?.setOnCompletionListener { mp ->
            val current = mp?.currentPosition ?: 0

            if (current in 0..200) {
                exhalePlayer?.pause()
                exhalePlayer?.seekTo(0)
                isExhaleActive = false
                exhaleTask?.let { mainHandler.removeCallbacks(it) }
                exhaleTask = null

            }
        }
    }

    /**
     * Posted by startPhase for the phase length, it ends that phase's playback when it fires. It
     * does nothing if the phase is no longer active. This includes a leftover timeout after the
     * other phase has started, because startPhase clears the other phase's flag.
     */
    private inner class PhaseTimeoutTask(
        private val isInhale: Boolean
    ) : Runnable {
        override fun run() {
            // The flag check means a timeout that fires after stop or setPhase has already ended
            // the phase changes nothing.
            if (isInhale && isInhaleActive) {
                inhalePlayer?.pause()
                inhalePlayer?.seekTo(0)
                isInhaleActive = false
                // In the shaper modes the shaper is closed and set to null. The next fresh
                // startPhase builds a new one.
                if (mode == "Music" || mode == "Bell") {
                    inhalePlayer?.seekTo(0)
                    inhaleVolumeShaper?.close()
                    inhaleVolumeShaper = null
                }
            } else if (!isInhale && isExhaleActive) {
                exhalePlayer?.pause()
                exhalePlayer?.seekTo(0)
                isExhaleActive = false
                if (mode == "Music" || mode == "Bell") {
                    exhalePlayer?.seekTo(0)
                    exhaleVolumeShaper?.close()
                    exhaleVolumeShaper = null
                }
            }

        }
    }



    /**
     * Plays the track for the current phase. Music and Bell first pause if playing, then either
     * resume from resumePosition with a resume shaper, or rewind, reset volume, build a fresh
     * shaper and post a timeout. After that comes start() and the shaper's PLAY. Breathing only
     * calls start(), with no shaper and no timeout.
     */
    fun startPhase() {
        when (phase) {
            BreathPhase.INHALE -> {
                // Voice cues go through playInstruction instead, and an inhale that is already
                // active is not restarted. These checks run before any state changes.
                if (isInhaleActive || mode == "None" || mode == "Voice") return
                if (inhalePlayBlocked) return
                isInhaleActive = true
                // Clearing the exhale flag lets the next startPhase(EXHALE) play and makes its
                // leftover timeout a no-op.
                isExhaleActive = false
                // Drops any earlier inhale timeout, so only the one posted below can pause this
                // playback.
                inhaleTask?.let(mainHandler::removeCallbacks)
                inhaleTask = null

                when (mode) {
                    "Breathing" -> {
                        // No setup here: start() below continues from the player's current
                        // position with no timeout, so the track runs until it ends or until
                        // setPhase or stop.
                        android.util.Log.d("BreathworkMediaPlayer", "Playing simple inhale for Breathing mode")
                    }
                    "Bell", "Music" -> {
                        // Inside apply, seekTo, setVolume, duration and createVolumeShaper act on
                        // inhalePlayer itself.
                        inhalePlayer?.apply {
                            // Stop playback before starting the new sequence
                            if (isPlaying) {
                                android.util.Log.d("BreathworkMediaPlayer", "Stopping inhale MediaPlayer before new sequence")
                                pause()
                            }

                            if (resumePosition > 0) {
                                // Resume from paused position
                                android.util.Log.d("BreathworkMediaPlayer", "Resuming inhale from position $resumePosition with fade volume $lastFadeVolume")
                                seekTo(resumePosition)

                                // Recreate VolumeShaper from scratch with adjusted durations based on actual resume position
                                val fadeVol = lastFadeVolume
                                if (fadeVol != null) {
                                    inhaleVolumeShaper?.close()

                                    val volumeShaperConfig = createResumeVolumeShaper(
                                        fadeVolume = fadeVol,
                                        resumePosition = resumePosition,
                                        phaseDuration = inhaleSeconds,
                                        isFadeIn = mode == "Music"
                                    )

                                    inhaleVolumeShaper = createVolumeShaper(volumeShaperConfig)

                                    // Apply the fade volume
                                    setVolume(fadeVol * volume, fadeVol * volume)
                                }

                                val resumePos = resumePosition
                                resumePosition = 0
                                lastFadeVolume = null
                                fadeResumed = false

                                // Set timer for remaining duration (accounting for resume position)
                                val phaseDuration = toMillis(inhaleSeconds)
                                // Example: a 6 s phase resumed at 2000 ms times out after 5700 −
                                // 2000 = 3700 ms.
                                val remainingTime = phaseDuration - resumePos
                                inhaleTask = PhaseTimeoutTask(isInhale = true)
                                mainHandler.postDelayed(inhaleTask!!, remainingTime)
                            } else {
                                // Start from beginning - ensure MediaPlayer is at position 0 and volume is restored
                                android.util.Log.d("BreathworkMediaPlayer", "Starting fresh inhale for $mode mode")
                                // Rewinding makes each fresh start play from the top. The
                                // setVolume below brings back the plain user volume.
                                seekTo(0)

                                // Restore volume
                                setVolume(volume, volume)

                                // Clear any existing VolumeShaper and create fresh ones for this audio segment
                                inhaleVolumeShaper?.close()

                                // File length from the player, used to pick the fade-out length
                                // and to cap the shaper duration. The curve is rebuilt on each
                                // fresh start, so a change to inhaleSeconds made after setMode
                                // takes effect here.
                                val actualDurationMs = duration.toLong()
                                val actualDurationSeconds = actualDurationMs / 1000

                                // Only create fades for durations >= 3 seconds
                                if (mode == "Music") {
                                    // Under 3 s no new shaper is built, but the timeout below is
                                    // still posted.
                                    if (inhaleSeconds < 3) {
                                        android.util.Log.d("BreathworkMediaPlayer", "Skipping VolumeShaper reset for short duration: ${inhaleSeconds}s")
                                    } else {
                                        // Dynamic fade-in based on duration: up to 3s=100ms, 4=150ms, 5+=200ms
                                        val fadeInDurationMs = when {
                                            inhaleSeconds >= 5 -> 200L
                                            inhaleSeconds >= 4 -> 150L
                                            else -> 100L
                                        }

                                        // Same table as createMusicMediaPlayer, keyed on the
                                        // file's whole seconds.
                                        val fadeOutDurationMs = when {
                                            actualDurationSeconds >= 8 -> 4000L
                                            actualDurationSeconds >= 6 -> 3000L
                                            actualDurationSeconds >= 4 -> 2000L
                                            actualDurationSeconds >= 3 -> 1500L
                                            else -> 0L  // under 3 seconds: no fade-out
                                        }

                                        // Calculate requested phase duration
                                        val requestedPhaseDurationMs = if (inhaleSeconds < 5) inhaleSeconds * 1000L else ((inhaleSeconds - 0.3f) * 1000).toLong()

                                        // Calculate actual play duration: must accommodate fade-in + fade-out
                                        val minDurationMs = fadeInDurationMs + fadeOutDurationMs
                                        // Example: a 5 s phase with an 8200 ms file gives fade-in
                                        // 200, fade-out 4000, requested 4700 and minimum 4200. The
                                        // shaper therefore runs for 4700 ms.
                                        val volumeShaperDuration = if (requestedPhaseDurationMs < minDurationMs) {
                                            minDurationMs
                                        } else {
                                            requestedPhaseDurationMs
                                        }.coerceAtMost(actualDurationMs)

                                        val shaperConfig = if (fadeOutDurationMs == 0L) {
                                            // No fade-out, use fade-in only
                                            VolumeShaper.Configuration.Builder()
                                                .setDuration(volumeShaperDuration)
                                                .setCurve(
                                                    floatArrayOf(0f, fadeInDurationMs.toFloat() / volumeShaperDuration, 1f),
                                                    floatArrayOf(0f, 1f, 1f)
                                                )
                                                .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                                                .build()
                                        } else {
                                            // Full fade-in and fade-out - fade-out positioned at end of audio
                                            val fadeOutStartMs = (actualDurationMs - fadeOutDurationMs).coerceAtLeast(fadeInDurationMs)
                                            // Continuing: the fade-out start is 8200 − 4000 =
                                            // 4200. The curve reaches full volume at 200 / 4700 ≈
                                            // 0.043 and begins falling at 4200 / 4700 ≈ 0.894.
                                            val fadeInProgress = fadeInDurationMs.toFloat() / volumeShaperDuration
                                            val fadeOutStart = fadeOutStartMs.toFloat() / volumeShaperDuration
                                            VolumeShaper.Configuration.Builder()
                                                .setDuration(volumeShaperDuration)
                                                .setCurve(
                                                    floatArrayOf(0f, fadeInProgress, fadeOutStart, 1f),
                                                    floatArrayOf(0f, 1f, 1f, 0f)
                                                )
                                                .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                                                .build()
                                        }
                                        // Attached to this player, but it starts only when PLAY is
                                        // applied after start() below.
                                        inhaleVolumeShaper = createVolumeShaper(shaperConfig)
                                    }
                                } else if (mode == "Bell") {
                                    // Recreate VolumeShaper for full duration playback
                                    if (inhaleSeconds < 3) {
                                        android.util.Log.d("BreathworkMediaPlayer", "Skipping Bell VolumeShaper reset for short duration: ${inhaleSeconds}s")
                                    } else {
                                        // Bell uses only the fade-out table; there is no fade-in.
                                        val fadeOutDurationMs = when {
                                            actualDurationSeconds >= 8 -> 4000L
                                            actualDurationSeconds >= 6 -> 3000L
                                            actualDurationSeconds >= 4 -> 2000L
                                            actualDurationSeconds >= 3 -> 1500L
                                            else -> 0L  // under 3 seconds: no fade-out
                                        }

                                        // Calculate requested phase duration
                                        val requestedPhaseDurationMs = if (inhaleSeconds < 5) inhaleSeconds * 1000L else ((inhaleSeconds - 0.3f) * 1000).toLong()

                                        // Calculate actual play duration: must accommodate fade-out if it exists
                                        val volumeShaperDuration = if (requestedPhaseDurationMs < fadeOutDurationMs) {
                                            // Example: a 3 s phase with a 4500 ms file gives fade
                                            // 2000, requested 3000 and a 3000 ms shaper. The fade
                                            // starts at 4500 − 2000 = 2500, so volume stays full
                                            // until 2500 / 3000 ≈ 0.833 and then drops to 0.
                                            fadeOutDurationMs
                                        } else {
                                            requestedPhaseDurationMs
                                        }.coerceAtMost(actualDurationMs)

                                        val shaperConfig = if (fadeOutDurationMs == 0L) {
                                            // No fade-out, use constant volume
                                            VolumeShaper.Configuration.Builder()
                                                .setDuration(volumeShaperDuration)
                                                .setCurve(
                                                    floatArrayOf(0f, 1f),
                                                    floatArrayOf(1f, 1f)
                                                )
                                                .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                                                .build()
                                        } else {
                                            // Full fade-out - positioned at end of audio
                                            val fadeOutStartMs = (actualDurationMs - fadeOutDurationMs).coerceAtLeast(0)
                                            val fadeOutStart = fadeOutStartMs.toFloat() / volumeShaperDuration
                                            VolumeShaper.Configuration.Builder()
                                                .setDuration(volumeShaperDuration)
                                                .setCurve(
                                                    floatArrayOf(0f, fadeOutStart, 1f),
                                                    floatArrayOf(1f, 1f, 0f)
                                                )
                                                .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                                                .build()
                                        }
                                        inhaleVolumeShaper = createVolumeShaper(shaperConfig)
                                    }
                                }

                                // Set timer for main track duration (fade uses VolumeShaper)
                                val phaseDuration = toMillis(inhaleSeconds)
                                inhaleTask = PhaseTimeoutTask(isInhale = true)
                                // Measured from now, just before start(). For example, 8 s posts
                                // 7700 ms, after which the task pauses and rewinds the track.
                                mainHandler.postDelayed(inhaleTask!!, phaseDuration)
                            }
                        }
                    }
                }

                // Runs for Breathing, Music and Bell; with a null player it does nothing.
                inhalePlayer?.start()
                android.util.Log.d("BreathworkMediaPlayer", "Starting inhale playback for $mode mode")

                // Start VolumeShaper for Music and Bell modes
                if (mode == "Music" || mode == "Bell") {
                    // PLAY comes after start() so the curve's clock begins with playback. Under 3
                    // s the slot may hold no new shaper; when it is null, only a warning is
                    // logged.
                    if (inhaleVolumeShaper != null) {
                        inhaleVolumeShaper?.apply(VolumeShaper.Operation.PLAY)
                        android.util.Log.d("BreathworkMediaPlayer", "Applied inhale VolumeShaper for $mode")
                    } else {
                        android.util.Log.w("BreathworkMediaPlayer", "Warning: VolumeShaper is null for $mode mode!")
                    }
                }
            }

            // Mirrors the inhale branch using exhalePlayer, exhaleSeconds, exhaleTask and
            // exhaleVolumeShaper; keep the two branches in step when changing either.
            BreathPhase.EXHALE -> {
                if (isExhaleActive || mode == "None" || mode == "Voice") return
                if (exhalePlayBlocked) return
                isExhaleActive = true
                // Clearing the inhale flag allows the next inhale to start and makes its pending
                // timeout a no-op.
                isInhaleActive = false

                exhaleTask?.let(mainHandler::removeCallbacks)
                exhaleTask = null

                when (mode) {
                    "Breathing" -> {
                        android.util.Log.d("BreathworkMediaPlayer", "Playing simple exhale for Breathing mode")
                    }
                    "Music", "Bell" -> {
                        exhalePlayer?.apply {
                            // Stop playback before starting the new sequence
                            if (isPlaying) {
                                android.util.Log.d("BreathworkMediaPlayer", "Stopping exhale MediaPlayer before new sequence")
                                pause()
                            }

                            if (resumePosition > 0) {
                                // Resume from paused position
                                android.util.Log.d("BreathworkMediaPlayer", "Resuming exhale from position $resumePosition with fade volume $lastFadeVolume")
                                seekTo(resumePosition)

                                // Recreate VolumeShaper from scratch with adjusted durations based on actual resume position
                                val fadeVol = lastFadeVolume
                                if (fadeVol != null) {
                                    exhaleVolumeShaper?.close()

                                    val volumeShaperConfig = createResumeVolumeShaper(
                                        fadeVolume = fadeVol,
                                        resumePosition = resumePosition,
                                        phaseDuration = exhaleSeconds,
                                        isFadeIn = mode == "Music"
                                    )

                                    exhaleVolumeShaper = createVolumeShaper(volumeShaperConfig)

                                    // Apply the fade volume
                                    setVolume(fadeVol * volume, fadeVol * volume)
                                }

                                val resumePos = resumePosition
                                resumePosition = 0
                                lastFadeVolume = null
                                fadeResumed = false

                                // Set timer for remaining duration (accounting for resume position)
                                val phaseDuration = toMillis(exhaleSeconds)
                                val remainingTime = phaseDuration - resumePos
                                exhaleTask = PhaseTimeoutTask(isInhale = false)
                                mainHandler.postDelayed(exhaleTask!!, remainingTime)
                            } else {
                                // Start from beginning - ensure MediaPlayer is at position 0 and volume is restored
                                android.util.Log.d("BreathworkMediaPlayer", "Starting fresh exhale for $mode mode")
                                seekTo(0)

                                // Restore volume
                                setVolume(volume, volume)

                                // Clear any existing VolumeShaper and create fresh ones for this audio segment
                                exhaleVolumeShaper?.close()

                                // Exhale file length for the fade table and the shaper cap, read
                                // again on every fresh start.
                                val actualDurationMs = duration.toLong()
                                val actualDurationSeconds = actualDurationMs / 1000

                                // Only create fades for durations >= 3 seconds
                                if (mode == "Music") {
                                    if (exhaleSeconds < 3) {
                                        android.util.Log.d("BreathworkMediaPlayer", "Skipping exhale VolumeShaper reset for short duration: ${exhaleSeconds}s")
                                    } else {
                                        // Dynamic fade-in based on duration: up to 3s=100ms, 4=150ms, 5+=200ms
                                        val fadeInDurationMs = when {
                                            exhaleSeconds >= 5 -> 200L
                                            exhaleSeconds >= 4 -> 150L
                                            else -> 100L
                                        }

                                        val fadeOutDurationMs = when {
                                            actualDurationSeconds >= 8 -> 4000L
                                            actualDurationSeconds >= 6 -> 3000L
                                            actualDurationSeconds >= 4 -> 2000L
                                            actualDurationSeconds >= 3 -> 1500L
                                            else -> 0L  // under 3 seconds: no fade-out
                                        }

                                        // Calculate requested phase duration
                                        val requestedPhaseDurationMs = if (exhaleSeconds < 5) exhaleSeconds * 1000L else ((exhaleSeconds - 0.3f) * 1000).toLong()

                                        // Calculate actual play duration: must accommodate fade-in + fade-out
                                        val minDurationMs = fadeInDurationMs + fadeOutDurationMs
                                        val volumeShaperDuration = if (requestedPhaseDurationMs < minDurationMs) {
                                            minDurationMs
                                        } else {
                                            requestedPhaseDurationMs
                                        }.coerceAtMost(actualDurationMs)

                                        val shaperConfig = if (fadeOutDurationMs == 0L) {
                                            // No fade-out, use fade-in only
                                            VolumeShaper.Configuration.Builder()
                                                .setDuration(volumeShaperDuration)
                                                .setCurve(
                                                    floatArrayOf(0f, fadeInDurationMs.toFloat() / volumeShaperDuration, 1f),
                                                    floatArrayOf(0f, 1f, 1f)
                                                )
                                                .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                                                .build()
                                        } else {
                                            // Full fade-in and fade-out - fade-out positioned at end of audio
                                            val fadeOutStartMs = (actualDurationMs - fadeOutDurationMs).coerceAtLeast(fadeInDurationMs)
                                            val fadeInProgress = fadeInDurationMs.toFloat() / volumeShaperDuration
                                            val fadeOutStart = fadeOutStartMs.toFloat() / volumeShaperDuration
                                            VolumeShaper.Configuration.Builder()
                                                .setDuration(volumeShaperDuration)
                                                .setCurve(
                                                    floatArrayOf(0f, fadeInProgress, fadeOutStart, 1f),
                                                    floatArrayOf(0f, 1f, 1f, 0f)
                                                )
                                                .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                                                .build()
                                        }
                                        // Like the inhale case, this stays silent until PLAY is
                                        // applied after start() below.
                                        exhaleVolumeShaper = createVolumeShaper(shaperConfig)
                                    }
                                } else if (mode == "Bell") {
                                    // Recreate VolumeShaper for full duration playback
                                    if (exhaleSeconds < 3) {
                                        android.util.Log.d("BreathworkMediaPlayer", "Skipping Bell exhale VolumeShaper reset for short duration: ${exhaleSeconds}s")
                                    } else {
                                        val fadeOutDurationMs = when {
                                            actualDurationSeconds >= 8 -> 4000L
                                            actualDurationSeconds >= 6 -> 3000L
                                            actualDurationSeconds >= 4 -> 2000L
                                            actualDurationSeconds >= 3 -> 1500L
                                            else -> 0L  // under 3 seconds: no fade-out
                                        }

                                        // Calculate requested phase duration
                                        val requestedPhaseDurationMs = if (exhaleSeconds < 5) exhaleSeconds * 1000L else ((exhaleSeconds - 0.3f) * 1000).toLong()

                                        // Calculate actual play duration: must accommodate fade-out if it exists
                                        val volumeShaperDuration = if (requestedPhaseDurationMs < fadeOutDurationMs) {
                                            fadeOutDurationMs
                                        } else {
                                            requestedPhaseDurationMs
                                        }.coerceAtMost(actualDurationMs)

                                        val shaperConfig = if (fadeOutDurationMs == 0L) {
                                            // No fade-out, use constant volume
                                            VolumeShaper.Configuration.Builder()
                                                .setDuration(volumeShaperDuration)
                                                .setCurve(
                                                    floatArrayOf(0f, 1f),
                                                    floatArrayOf(1f, 1f)
                                                )
                                                .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                                                .build()
                                        } else {
                                            // Full fade-out - positioned at end of audio
                                            val fadeOutStartMs = (actualDurationMs - fadeOutDurationMs).coerceAtLeast(0)
                                            val fadeOutStart = fadeOutStartMs.toFloat() / volumeShaperDuration
                                            VolumeShaper.Configuration.Builder()
                                                .setDuration(volumeShaperDuration)
                                                .setCurve(
                                                    floatArrayOf(0f, fadeOutStart, 1f),
                                                    floatArrayOf(1f, 1f, 0f)
                                                )
                                                .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                                                .build()
                                        }
                                        // The Bell curve holds full volume, then fades to zero
                                        // before the file ends.
                                        exhaleVolumeShaper = createVolumeShaper(shaperConfig)
                                    }
                                }

                                // Set timer for main track duration (fade uses VolumeShaper)
                                val phaseDuration = toMillis(exhaleSeconds)
                                exhaleTask = PhaseTimeoutTask(isInhale = false)
                                // Posts the exhale timeout for toMillis(exhaleSeconds); for
                                // example, 4 s gives 4000 ms.
                                mainHandler.postDelayed(exhaleTask!!, phaseDuration)
                            }
                        }
                    }
                }

                exhalePlayer?.start()
                android.util.Log.d("BreathworkMediaPlayer", "Starting exhale playback for $mode mode")

                // Start VolumeShaper for Music and Bell modes
                if (mode == "Music" || mode == "Bell") {
                    // Applied only after start(). A null slot only logs a warning, and playback
                    // continues at the plain player volume.
                    if (exhaleVolumeShaper != null) {
                        exhaleVolumeShaper?.apply(VolumeShaper.Operation.PLAY)
                        android.util.Log.d("BreathworkMediaPlayer", "Applied exhale VolumeShaper for $mode")
                    } else {
                        android.util.Log.w("BreathworkMediaPlayer", "Warning: VolumeShaper is null for $mode mode!")
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Plays one Voice cue by key at the current volume, with priority 1, no loop and normal rate.
     * In any other mode, or for a key missing from voiceCues, nothing plays.
     */
    fun playInstruction(instruction: String) {
        when (mode) {
            "Voice" -> {
                soundPool?.let { pool ->
                    val sound = voiceCues[instruction]
                    val id = sound
                    if (id != null) {
                        // The stream ID returned by play is not kept, so a cue can't be stopped on
                        // its own.
                        pool.play(id, volume, volume, 1, 0, 1.0f)
                    }
                }
            }
        }
    }

    /**
     * Full teardown: stop() cancels timeouts and pauses, then the players are rewound, the shapers
     * closed, and the players and pool released and set to null. Afterwards every method finds
     * null players and does nothing until setMode builds new ones.
     */
    fun release() {
        // Stop all playback and reset state
        stop()

        // Reset MediaPlayer to position 0
        inhalePlayer?.seekTo(0)
        exhalePlayer?.seekTo(0)

        // Clean up all handler tasks
        inhaleTask?.let { mainHandler.removeCallbacks(it) }
        exhaleTask?.let { mainHandler.removeCallbacks(it) }
        inhaleTask = null
        exhaleTask = null

        // Clean up VolumeShapers
        inhaleVolumeShaper?.close()
        exhaleVolumeShaper?.close()
        // Set to null after closing, so later ?. calls skip them.
        inhaleVolumeShaper = null
        exhaleVolumeShaper = null

        // Release MediaPlayers and SoundPool
        inhalePlayer?.release()
        exhalePlayer?.release()
        inhalePlayer = null
        exhalePlayer = null
        // The pool is released too, so Voice mode needs another setMode before cues play again.
        soundPool?.release()
        soundPool = null
    }

    /**
     * Moves to another phase. Only the outgoing phase's player is paused and rewound, and only if
     * it is playing. Both block flags and the resume state are then cleared, so the next
     * startPhase can play even after a completion listener blocked it.
     */
    fun setPhase(newPhase: BreathPhase) {
        android.util.Log.d("BreathworkMediaPlayer", "Setting breathwork state to: $newPhase (resetting play flags)")

        // Stop any currently playing audio of the current phase before switching phases
        when (phase) {
            BreathPhase.INHALE -> {
                // If the track already finished or was paused, isInhaleActive is left as it was.
                // startPhase(EXHALE) clears it later.
                if (inhalePlayer?.isPlaying == true) {
                    android.util.Log.d("BreathworkMediaPlayer", "Stopping inhale audio before switching to $newPhase")
                    inhalePlayer?.pause()
                    inhalePlayer?.seekTo(0)
                    isInhaleActive = false
                }
            }
            BreathPhase.EXHALE -> {
                if (exhalePlayer?.isPlaying == true) {
                    android.util.Log.d("BreathworkMediaPlayer", "Stopping exhale audio before switching to $newPhase")
                    exhalePlayer?.pause()
                    exhalePlayer?.seekTo(0)
                    isExhaleActive = false
                }
            }

            else -> {}
        }

        // The new phase takes effect on the next startPhase; nothing starts here.
        phase = newPhase

        inhalePlayBlocked = false
        exhalePlayBlocked = false

        // Reset pause/resume state when manually switching phases
        resumePosition = 0
        lastFadeVolume = null
        fadeResumed = false
    }

    /**
     * Stores the level and applies it to both players at once. It also becomes the base for the
     * next Voice cue and the next fresh start. A resume start multiplies it by the saved fade
     * factor.
     */
    fun setVolume(vol: Float) {
        volume = vol
        inhalePlayer?.setVolume(volume, volume)
        exhalePlayer?.setVolume(volume, volume)
    }

    /**
     * Halts the session. Both phases become inactive and pending timeouts are cancelled. In Music
     * and Bell the shapers are reversed, both players are paused without rewinding, and the phase
     * returns to INHALE with the resume state cleared.
     */
    fun stop() {
        isInhaleActive = false
        isExhaleActive = false

        // Clean up handler tasks
        inhaleTask?.let { mainHandler.removeCallbacks(it) }
        exhaleTask?.let { mainHandler.removeCallbacks(it) }
        inhaleTask = null
        exhaleTask = null

        // Reverse VolumeShaper for Music and Bell modes before pausing
        if (mode == "Music" || mode == "Bell") {
            // REVERSE flips the shaper's direction without closing it. The next fresh startPhase
            // closes it and builds a new one.
            inhaleVolumeShaper?.apply(VolumeShaper.Operation.REVERSE)
            exhaleVolumeShaper?.apply(VolumeShaper.Operation.REVERSE)
            android.util.Log.d("BreathworkMediaPlayer", "Stopped VolumeShapers for $mode")
        }

        // Paused, not rewound: Music and Bell seek to 0 on their next fresh start, while Breathing
        // continues from here.
        inhalePlayer?.pause()
        exhalePlayer?.pause()

        // Reset state to INHALE so next start plays INHALE, not EXHALE
        phase = BreathPhase.INHALE

        // Reset pause/resume state
        resumePosition = 0
        lastFadeVolume = null
        fadeResumed = false
    }

    /** The inhale block flag under CompletionListener's name (its mode 0 sets it). */
    var inhaleBlocked: Boolean
        get() = inhalePlayBlocked
        set(value) { inhalePlayBlocked = value }

    /** The exhale block flag under CompletionListener's name (its mode 1 sets it). */
    var exhaleBlocked: Boolean
        get() = exhalePlayBlocked
        set(value) { exhalePlayBlocked = value }
}
