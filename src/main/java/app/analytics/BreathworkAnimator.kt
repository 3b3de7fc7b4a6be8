package app.analytics

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.ImageView
import app.breathing.BreathPhase

/**
 * Grows the breathing image while inhaling and shrinks it while exhaling. One cycle is an inhale
 * followed by an exhale; applyFraction places the image at a point of the cycle.
 */
class BreathworkAnimator(private val image: ImageView) {

    var inhaleMillis: Long = 4000L
    var exhaleMillis: Long = 4000L
    var totalCycleMillis: Long = 8000L
    var startTime: Long = 0L
    var pausedPhase: BreathPhase? = null
    var phase: BreathPhase = BreathPhase.INHALE
        private set

    val totalDurationMs: Long
        get() = inhaleMillis + exhaleMillis

    /** The breathing image (ScaleUpdateListener scales it frame by frame). */
    val view: ImageView get() = image

    /** The image's current scale, as applyFraction or ScaleUpdateListener last set it. */
    var scale: Float = 1f

    // The play page's helpers (BreathworkPlayObserver, fadeOutCoroutine) scale the image with a
    // ValueAnimator of their own from the current scale.
    /** The running scale animation, which the next one cancels. */
    var animator: android.animation.ValueAnimator? = null
    /** The length of the running phase's scale animation. */
    var durationMillis: Long = 0L
    /** Where a new scale animation starts: the current scale. */
    val startValue: Float get() = scale

    private val handler = Handler(Looper.getMainLooper())
    private var frame: Runnable? = null

    /** Runs one inhale, then one exhale, then calls onEnd. */
    fun startInhaleExhaleCycle(onEnd: () -> Unit) {
        stopFrames()
        startTime = SystemClock.elapsedRealtime()
        pausedPhase = null
        runPhase(BreathPhase.INHALE) {
            runPhase(BreathPhase.EXHALE) {
                // A next cycle starts from its inhale.
                pausedPhase = BreathPhase.INHALE
                onEnd()
            }
        }
    }

    // Moves the image through one phase, a frame every 16 ms, then runs then().
    private fun runPhase(next: BreathPhase, then: () -> Unit) {
        phase = next
        val duration = if (next == BreathPhase.INHALE) inhaleMillis else exhaleMillis
        val phaseStart = SystemClock.uptimeMillis()
        frame = object : Runnable {
            override fun run() {
                val fraction = ((SystemClock.uptimeMillis() - phaseStart).toFloat() / duration.coerceAtLeast(1L)).coerceAtMost(1f)
                applyFraction(fraction, next, duration)
                if (fraction < 1f) handler.postDelayed(this, FRAME_MS) else then()
            }
        }
        handler.post(frame!!)
    }

    private fun stopFrames() {
        frame?.let { handler.removeCallbacks(it) }
        frame = null
    }

    /** Places the image at a fraction (0..1) of the whole cycle. */
    fun applyFraction(fraction: Float) {
        val total = totalDurationMs.coerceAtLeast(1L)
        val inhaleShare = inhaleMillis.toFloat() / total
        if (fraction <= inhaleShare) {
            applyFraction(if (inhaleShare > 0f) fraction / inhaleShare else 1f, BreathPhase.INHALE, inhaleMillis)
        } else {
            applyFraction((fraction - inhaleShare) / (1f - inhaleShare), BreathPhase.EXHALE, exhaleMillis)
        }
    }

    /** Places the image at a fraction (0..1) of one phase. */
    fun applyFraction(fraction: Float, phase: BreathPhase, durationMs: Long) {
        this.phase = phase
        val scale = if (phase == BreathPhase.INHALE) MIN_SCALE + (MAX_SCALE - MIN_SCALE) * fraction
        else MAX_SCALE - (MAX_SCALE - MIN_SCALE) * fraction
        this.scale = scale
        image.scaleX = scale
        image.scaleY = scale
    }

    fun pause() {
        pausedPhase = phase
        stopFrames()
    }

    companion object {
        const val MIN_SCALE = 0.7f
        const val MAX_SCALE = 1.5f
        const val FRAME_MS = 16L
    }
}
