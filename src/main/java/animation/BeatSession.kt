package animation

import androidx.lifecycle.MutableLiveData
import audio.ToneLoop
import app.audio.ToneTrack
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ln

/**
 * Each tick and fade step runs its callback on the main thread, while the timer loops run on the
 * Default dispatcher.
 */
class BeatSession {
    /**
     * Nullable, but the tick loop dereferences it with !!, so it must stay non-null while ticking.
     */
    var position: Long? = 0L
    var active = false
    var finished = false
    var paused = false
    var loadJob: Job? = null

    /**
     * Sets both the current and target level, so nothing that reads targetVolume moves away from
     * the new value.
     */
    fun setVolume(relativeVolume: Float) {
        volume = relativeVolume
        targetVolume = relativeVolume
        // Apply to active tone generators; an IllegalStateException is logged, not thrown
        try {
            stepBeat?.setVolume(volume, volume)
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().log(e.toString())
        }
        try {
            rampBeat?.setVolume(volume)
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().log(e.toString())
        }
    }
    val stopped = AtomicBoolean(false)
    
    // Beat playback fields
    var beats: List<SessionCustomBeat> = emptyList()
    lateinit var sessionCustomBeat: SessionCustomBeat
    var tickJob: Job? = null
    var volume: Float = 0.27f
    var targetVolume: Float = 0.27f
    var beatIndex: Int = 0
    var beatTime: Long = 0L
    var pausedAt: Long = 0L
    var endTime: Long? = null
    var remaining: Long = 0L
    var beatDuration: Long = 0L
    val beatTimes = ArrayList<Long>()
    val beatPauses = ArrayList<Long>()  // pause durations between beats
    val beatStamps = ArrayList<Long>()  // cumulative start times for each beat
    val positionLive = MutableLiveData(0L)
    val pausedLive = MutableLiveData(false)
    val beatsLive = MutableLiveData<List<SessionCustomBeat>>(ArrayList())
    val beatTimesLive = MutableLiveData<MutableList<Long>>(mutableListOf())
    val beatIndexLive = MutableLiveData(0)

    var rampBeat: ToneTrack? = null
    var stepBeat: ToneLoop? = null
    var useRampMode = true

    // Fade-out fields
    var fadeJob: Job? = null
    var fadeGain = 1f
    var fadeBase = 0.27f

    // Timer fields
    val scope = CoroutineScope(Dispatchers.Default)

    fun applyBeat(beat: SessionCustomBeat) {
        // Both generators are built once, from the first beat applied. Later beats reuse them
        // without changing their tones.
        if (stepBeat == null) {
            stepBeat = ToneLoop(beat.left, beat.right)

        }
        if (rampBeat == null) {
            rampBeat = ToneTrack(beat.left, beat.right)
        }

        // Only one generator sounds at a time: ramp mode runs stepBeat and stops rampBeat, and the
        // other mode does the reverse. Neither starts while paused.
        if (useRampMode) {
            if (rampBeat?.playing == true) rampBeat?.stop()
            if (stepBeat?.playing != true) {
                if (!paused) {
                    stepBeat?.play()
                    stepBeat?.setVolume(volume, volume)
                }
            }
        } else {
            if (stepBeat?.playing == true) stepBeat?.stop()
            if (rampBeat == null) {
                rampBeat = ToneTrack(beat.left, beat.right)
                if (!paused) rampBeat?.apply { play(); setVolume(volume) }
            } else {
                if (rampBeat?.playing != true) {
                    if (!paused) rampBeat?.apply { play(); setVolume(volume) }
                }
            }
        }
    }

    fun start() {
        // A fresh start counts down from endTime, which must then be non-null. A resume continues
        // from the remaining time saved by pause().
        remaining = if (!paused) endTime!! else pausedAt
        System.currentTimeMillis()
        tickJob?.cancel()
        tickJob = scope.launch {
            beatTickCoroutine()
        }
    }

    fun pause() {
        paused = true
        // Saves the countdown so the next start() resumes from here.
        pausedAt = remaining
        tickJob?.cancel()
        // Stops only the generator the current mode is using.
        if (useRampMode) stepBeat?.stop() else rampBeat?.stop()
    }

    fun playCurrentBeat() {
        // An out-of-range index is ignored, so the current beat stays as it was.
        if (beatIndex in beats.indices) {
            sessionCustomBeat = beats[beatIndex]
            applyBeat(sessionCustomBeat)
        }
    }

    /**
     * Starts fade-out and resets state once fade completes.
     */
    fun startFadeOut() {
        fadeJob = scope.launch {
            // The decay rate is -ln2/2000 per ms over a 2000 ms window, so gain ends at half of
            // fadeBase, e.g. 0.27 to 0.135.
            fadeOutCoroutine(
                scope,
                System.currentTimeMillis(),
                System.currentTimeMillis() + 2000,
                -ln(2f).toDouble() / 2000
            )
            // Runs once the fade loop returns, including when it stopped early.
            resetState(this@BeatSession)
        }
    }

    suspend fun prepareAndPlay() {
        // Set the stop flag before cancelling and awaiting the loading job
        stopped.set(true)
        
        loadJob?.cancelAndJoin()

        // resumeJob runs only after the loading job has fully finished.
        withContext(Dispatchers.Main) {
            resumeJob(this@BeatSession)
        }
    }
}
