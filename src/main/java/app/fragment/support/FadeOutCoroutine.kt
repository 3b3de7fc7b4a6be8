/*
 * Runs the finishing sequence of the breathwork page. After half a second it shows the finished
 * title, fades in the card and the action button, then restarts the scale animation.
 */
package app.fragment.support

import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.animation.LinearInterpolator
import app.analytics.ScaleUpdateListener
import com.project.rbxproject.Fragments.BreathworkPlayPageFragment
import kotlinx.coroutines.delay

internal suspend fun BreathworkPlayPageFragment.fadeOutCoroutine() {
    delay(500)
    binding.titleView.text = "Finished"
    BreathworkPlayPageFragment.fadeIn(binding.cardView)
    BreathworkPlayPageFragment.fadeIn(binding.actionButton)
    // Does nothing when no animator is held. Otherwise the current animator is cancelled and
    // replaced by a one-second linear run from startValue to 1, stored so later calls can cancel
    // it.
    animator?.run {
        animator?.cancel()
        startTime = SystemClock.elapsedRealtime()
        val a = ValueAnimator.ofFloat(startValue, 1.0f).apply {
            duration = 1000L
            interpolator = LinearInterpolator()
            addUpdateListener(
                ScaleUpdateListener(
                    this@run,
                    1
                )
            )
        }
        a.start()
        animator = a
    }
}

/** fadeOutCoroutine as a launch block (BreathworkPlayObserver's finish). */
@Suppress("FunctionName")
fun FadeOutCoroutine(fragment: BreathworkPlayPageFragment): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    fragment.fadeOutCoroutine()
}
