/*
 * Drives one of two tone tracks, a binaural beat or an isochronic tone, chosen by mode, and keeps
 * a shared volume that restart applies again after play. The cancelled flag and job link it to a
 * fade coroutine: releaseSuspend raises the flag, waits for the job to end, then runs a step on
 * the main thread.
 */
package animation

import app.analytics.BeatMode
import app.audio.BinauralTrack
import app.audio.ToneTrack
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class AudioToneController
{
    var isochronicTone: ToneTrack? = null
    var binauralBeat: BinauralTrack? = null
    @JvmField var job: Job? = null
    // The value 1 - ln 50 / ln 100 is about 1 - 3.912 / 4.605, so the level starts near 0.15.
    @JvmField var volume: Float = (1 - Math.log(50.0) / Math.log(100.0)).toFloat().coerceIn(0.0f, 1.0f)
    var mode: BeatMode = BeatMode.BINAURAL_BEAT
    // fadeOut reads this on each pass; once it is true the loop exits and skips its restart step.
    @JvmField val cancelled: AtomicBoolean = AtomicBoolean(false)
    @JvmField var gain: Float = 1f

    fun pause()
    {
        // Binaural playback is paused, while the isochronic tone is stopped instead.
        val currentMode = mode
        if (currentMode == BeatMode.BINAURAL_BEAT) {
            binauralBeat?.pause()
        } else {
            isochronicTone?.stop()
        }
    }

    fun stop(location: String)
    {
        binauralBeat?.apply {
            leftVolume = -1.0f
            rightVolume = -1.0f
        }
        binauralBeat?.release()
        binauralBeat = null

        isochronicTone?.apply {
            amplitude = -1F
            chunkSize = -1F
        }
        isochronicTone?.release()
        isochronicTone = null
    }

    fun setVolume(aVolume: Float)
    {
        volume = aVolume
        // Each track is guarded on its own, so a failure on the binaural track is logged and the
        // isochronic track is still set.
        try {
            binauralBeat?.setVolume(aVolume, aVolume)
        } catch (e: java.lang.IllegalStateException) {
            FirebaseCrashlytics.getInstance().log(e.toString())
        }

        try {
            isochronicTone?.setVolume(aVolume)
        } catch (e: java.lang.IllegalStateException) {
            FirebaseCrashlytics.getInstance().log(e.toString())
        }
    }

    fun restart()
    {
        if (mode == BeatMode.BINAURAL_BEAT) {
            binauralBeat?.play()
            binauralBeat?.setVolume(volume, volume)
        }
        else if (mode == BeatMode.ISOCHRONIC_TONE) {
            isochronicTone?.play()
            isochronicTone?.setVolume(volume)
        }
    }

    suspend fun releaseSuspend()
    {
        // The flag is raised before the join so a running fade loop leaves at its next check and
        // does not restart playback while it winds down.
        cancelled.set(true)
        job?.cancelAndJoin()
        withContext(Dispatchers.Main, ShowProgressJob(this, null) as suspend CoroutineScope.() -> Unit)
    }
}
