package app.analytics

import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.animation.LinearInterpolator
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

    private var animator: ValueAnimator? = null

    /** Runs one inhale, then one exhale, then calls onEnd. */
    fun startInhaleExhaleCycle(onEnd: () -> Unit) {
        animator?.cancel()
        startTime = SystemClock.elapsedRealtime()
        pausedPhase = null
        runPhase(BreathPhase.INHALE) {
            runPhase(BreathPhase.EXHALE) {
                pausedPhase = BreathPhase.EXHALE
                onEnd()
            }
        }
    }

    private fun runPhase(next: BreathPhase, then: () -> Unit) {
        phase = next
        val duration = if (next == BreathPhase.INHALE) inhaleMillis else exhaleMillis
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener { applyFraction(it.animatedValue as Float, next, duration) }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                private var cancelled = false
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    cancelled = true
                }
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (!cancelled) then()
                }
            })
            start()
        }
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
        image.scaleX = scale
        image.scaleY = scale
    }

    fun pause() {
        pausedPhase = phase
        animator?.cancel()
        animator = null
    }

    companion object {
        const val MIN_SCALE = 0.7f
        const val MAX_SCALE = 1.5f
    }
}
