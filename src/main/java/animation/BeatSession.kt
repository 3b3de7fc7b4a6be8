/*
 * Holds a beat session's playback state and drives its two tone generators. applyBeat builds or
 * reuses a BinauralTrack and a ToneTrack for a beat, then sounds one of them according to
 * useRampMode; playCurrentBeat feeds it beats[beatIndex]. start launches beatTickCoroutine from
 * endTime or from where pause left off, and pause cancels it. startFadeOut and prepareAndPlay work
 * on scope, hand follow-up jobs to the main thread and share the stopped flag.
 */
package animation

import androidx.lifecycle.MutableLiveData
import app.audio.BinauralTrack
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

class BeatSession {
    @JvmField var position: Long? = 0L
    @JvmField var active = false
    @JvmField var finished = false
    @JvmField var paused = false
    @JvmField var loadJob: Job? = null

    /**
     * Keeps volume and targetVolume equal and pushes the value to both step channels and to the
     * ramp generator; applyBeat later starts generators at this volume.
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
    /**
     * Set while prepareAndPlay awaits loadJob. fadeOutCoroutine runs on Dispatchers.Default, and
     * while this flag is true it stops looping and skips StartJob, hence the atomic.
     */
    @JvmField val stopped = AtomicBoolean(false)
    
    // Beat playback fields
    var beats: List<SessionCustomBeat> = emptyList()
    lateinit var sessionCustomBeat: SessionCustomBeat
    @JvmField var tickJob: Job? = null
    @JvmField var volume: Float = 0.27f
    @JvmField var targetVolume: Float = 0.27f
    /**
     * The ticker only advances this while beatIndex + 1 < beatStamps.size, so it stays a valid
     * index into beatStamps.
     */
    @JvmField var beatIndex: Int = 0
    @JvmField var beatTime: Long = 0L
    @JvmField var pausedAt: Long = 0L
    /**
     * Session length in ms; a fresh start reads it with !!, so it must be set first.
     */
    @JvmField var endTime: Long? = null
    @JvmField var remaining: Long = 0L
    @JvmField var beatDuration: Long = 0L
    @JvmField val beatTimes = ArrayList<Long>()
    @JvmField val beatPauses = ArrayList<Long>()  // pause durations between beats
    @JvmField val beatStamps = ArrayList<Long>()  // cumulative start times for each beat
    @JvmField val positionLive = MutableLiveData(0L)
    @JvmField val pausedLive = MutableLiveData(false)
    @JvmField val beatsLive = MutableLiveData<List<SessionCustomBeat>>(ArrayList())
    @JvmField val beatTimesLive = MutableLiveData<MutableList<Long>>(mutableListOf())
    @JvmField val beatIndexLive = MutableLiveData(0)

    @JvmField var rampBeat: ToneTrack? = null
    @JvmField var stepBeat: BinauralTrack? = null
    /**
     * True sounds the BinauralTrack and stops the ToneTrack; false does the reverse.
     */
    @JvmField var useRampMode = true

    // Fade-out fields
    @JvmField var fadeJob: Job? = null
    @JvmField var fadeGain = 1f
    @JvmField var fadeBase = 0.27f

    // Timer fields
    val scope = CoroutineScope(Dispatchers.Default)

    fun applyBeat(beat: SessionCustomBeat) {
        // A generator built for another beat is replaced, so each beat sounds its own tones.
        if (stepBeat?.let { it.carrier != beat.left || it.beat != beat.right } == true) {
            stepBeat?.release()
            stepBeat = null
        }
        if (rampBeat?.let { it.carrier != beat.left || it.beat != beat.right } == true) {
            rampBeat?.release()
            rampBeat = null
        }
        if (stepBeat == null) {
            stepBeat = BinauralTrack(beat.left, beat.right)

        }
        if (rampBeat == null) {
            rampBeat = ToneTrack(beat.left, beat.right)
        }

        if (useRampMode) {
            if (rampBeat?.playing == true) rampBeat?.stop()
            if (stepBeat?.playing != true) {
                // While paused, the generator is built but left silent.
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
        // Example: a 60000 ms session starts at 60000; if it is paused with 42000 left, the next
        // start resumes from pausedAt = 42000.
        remaining = if (!paused) endTime!! else pausedAt
        paused = false
        System.currentTimeMillis()
        // Cancelling first keeps a single countdown; two tickers would each subtract 250 ms per
        // tick.
        tickJob?.cancel()
        tickJob = scope.launch {
            beatTickCoroutine()
        }
    }

    fun pause() {
        paused = true
        pausedAt = remaining
        tickJob?.cancel()
        if (useRampMode) stepBeat?.stop() else rampBeat?.stop()
    }

    fun playCurrentBeat() {
        // An out-of-range index is ignored, leaving sessionCustomBeat as it was.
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
            // A rate of -ln 2 / 2000 per ms over 2000 ms halves the gain: a fadeBase of 0.27 falls
            // to about 0.19 at 1000 ms and to 0.135 at the end.
            fadeOutCoroutine(
                scope,
                System.currentTimeMillis(),
                System.currentTimeMillis() + 2000,
                -ln(2f).toDouble() / 2000
            )
            // Reached after a normal fade or after a logged IllegalStateException; cancelling
            // fadeJob skips it.
            withContext(Dispatchers.Main, ResetStateJob(this@BeatSession, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    suspend fun prepareAndPlay() {
        // Set the stop flag before cancelling and awaiting the loading job
        stopped.set(true)
        
        loadJob?.cancelAndJoin()
        // Cleared again so the stop fade below runs its course.
        stopped.set(false)

        withContext(Dispatchers.Main, ResumeJob(this@BeatSession, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The beat that plays (sessionCustomBeat), under the name StartSessionCoroutine sets it by. */
    var currentBeat: SessionCustomBeat
        get() = sessionCustomBeat
        set(value) { sessionCustomBeat = value }
}
