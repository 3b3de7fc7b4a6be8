/*
 * Handles one kind of value from the breathwork play screen, with the kind number given at
 * construction choosing among breath phase, pre-start countdown, cycle count, timer running state,
 * timer text and the ending-animation flag. Phase values restart a linear scale animation kept in
 * the fragment's animator holder, and timer values are turned into short h/m/s text. The observer
 * shares flags such as showExitDialog, isAnimating and isTimerActive with the click listener
 * through the fragment, so which flags are set when a value arrives decides what the title shows.
 */
package app.fragment.support

import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.analytics.BreathworkUpdateListener
import app.breathing.BreathPhase
import com.project.rbxproject.Fragments.BreathworkPlayPageFragment
import com.project.rbxproject.MainActivity
import kotlinx.coroutines.launch

class BreathworkPlayObserver(
    val fragment: BreathworkPlayPageFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> { // phase
                val phase = value as BreathPhase
                // The title shows the phase only while showExitDialog is set and the ending
                // animation is off, but label is always updated. A phase printing as "EXHALE"
                // becomes "Exhale".
                if (fragment.showExitDialog && !fragment.isAnimating) fragment.binding.titleView.text = phase.toString().lowercase().replaceFirstChar { it.uppercase() }
                fragment.label = phase.toString().lowercase().replaceFirstChar { it.uppercase() }
                // Nothing animates unless timerMillis has a value, showExitDialog is set and the
                // fragment has an animator holder.
                fragment.viewModel.timerMillis.value?.let { timerValue ->
                    if (fragment.showExitDialog) fragment.animator?.let { a ->
                        a.animator?.cancel()
                        a.durationMillis = timerValue
                        a.startTime = SystemClock.elapsedRealtime()
                        // Every phase starts from the holder's startValue. Ordinal 0 grows to 1.5,
                        // ordinal 1 holds steady and ordinal 2 shrinks to 0.7, over the phase's
                        // timerMillis.
                        val (from, to) = when (phase.ordinal) {
                            0 -> Pair(a.startValue, 1.5f)
                            1 -> Pair(a.startValue, a.startValue)
                            2 -> Pair(a.startValue, 0.7f)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // The new animator is stored back in the holder so the next phase can
                        // cancel it before starting its own.
                        ValueAnimator.ofFloat(from, to).apply {
                            duration = timerValue
                            interpolator = LinearInterpolator()
                            addUpdateListener(BreathworkUpdateListener(a, 0))
                            start()
                        }.also { a.animator = it }
                    }
                }
            }
            1 -> { // preStart
                // Integer division truncates: 3500 ms shows "Starting in\n3", and anything below
                // 1000 ms shows "Begin".
                val displayValue = (value as Long) / 1000
                fragment.binding.primaryText.text = if (displayValue == 0L) "Begin" else "Starting in\n${displayValue}"
                fragment.binding.titleView.text = ""
            }
            2 -> { // cycle
                val cycleValue = value as Int?
                if (fragment.showExitDialog && !fragment.isAnimating) fragment.binding.titleView.text = cycleValue.toString()
                fragment.label = cycleValue.toString()
            }
            3 -> { // isTimerRunning
                val running = value as Boolean
                fragment.isTimerActive = running
                // isSoundLoading is written only while isSessionActive is false, and that same
                // step sets the flag. Later emissions leave it unchanged.
                if (!fragment.isSessionActive) {
                    fragment.isSessionActive = true
                    (fragment.activity as? MainActivity)?.isSoundLoading = !running
                }
                // When the timer stops outside the exit-dialog state, the session length label is
                // parsed into milliseconds. For example, "1 hour 30 min" gives 3600000 + 1800000 =
                // 5400000, and a missing label falls back to "2 min", which gives 120000.
                if (!running && !fragment.showExitDialog) {
                    fragment.binding.secondaryText.text = fragment.viewModel.timeLabel.value
                    val parts = (fragment.viewModel.timeLabel.value ?: "2 min").split(" ")
                    var totalMillis = 0L
                    // Sum up "<number> <unit>" pairs into milliseconds
                    for (index in parts.indices step 2) {
                        // Pairs are read at even offsets. A non-numeric amount or a missing unit
                        // skips that pair, and units naming neither hour nor min add 0.
                        val amount = parts[index].toLongOrNull() ?: continue
                        val unit = parts.getOrNull(index + 1)?.lowercase() ?: continue
                        totalMillis += when {
                            unit.contains("hour") -> amount * 3600 * 1000
                            unit.contains("min") -> amount * 60 * 1000
                            else -> 0L
                        }
                    }
                    fragment.lastPauseTime = totalMillis
                    fragment.binding.secondaryText.text = fragment.viewModel.timeLabel.value ?: "2 min"
                }
            }
            4 -> { // timer
                val timeString = value as String?
                if (fragment.isTimerActive && !fragment.isAnimating) {
                    // "HH:MM:SS" becomes compact text: "01:00:05" gives "1h 0m 5s", "00:05:00"
                    // gives "5m" and "00:00:00" gives "0s". Strings without exactly three parts
                    // are shown unchanged.
                    fragment.binding.secondaryText.text = timeString!!.split(":").let { p ->
                        if (p.size != 3) timeString else {
                            val h = p[0].toIntOrNull() ?: 0
                            val m = p[1].toIntOrNull() ?: 0
                            val s = p[2].toIntOrNull() ?: 0
                            buildList {
                                if (h > 0) add("${h}h")
                                if (m > 0 || (h > 0 && s > 0)) add("${m}m")
                                if (s > 0 || isEmpty()) add("${s}s")
                            }.joinToString(" ")
                        }
                    }
                }
                // A zero timer marks the title "Finished" whether or not the timer is active.
                if (timeString == "00:00:00") fragment.binding.titleView.text = "Finished"
                if (fragment.isAnimating || timeString == "00:00:00") fragment.binding.titleView.text = "Finished"
            }
            else -> { // isAnimating
                // Any kind outside 0 to 4 treats the value as the ending-animation flag. Only a
                // true value triggers the ending.
                fragment.isAnimating = value as Boolean
                if (fragment.isAnimating) {
                    // Ending clears showExitDialog so later phase and cycle values stop writing
                    // the title, cancels the pending control hide and ends the session.
                    fragment.showExitDialog = false
                    fragment.handler.removeCallbacks(fragment.hideControlsRunnable)
                    fragment.endSession()
                    fragment.binding.titleView.text = "Finished"
                    // One fade animation is shared by all the listed views. Only views that are
                    // visible get it, and each is also made invisible, disabled and unfocusable at
                    // once so it takes no further input.
                    val fade = AnimationUtils.loadAnimation(fragment.context, android.R.anim.fade_out).apply {
                        setAnimationListener(FadeOutListener())
                    }
                    listOf(fragment.binding.imageTop, fragment.binding.imageExtra,
                        fragment.binding.cardAlt, fragment.binding.imageExtra2, fragment.binding.imageBottom
                    ).forEach { view ->
                        if (view.visibility == View.VISIBLE) {
                            view.startAnimation(fade)
                            view.visibility = View.INVISIBLE
                            view.isEnabled = false
                            view.isFocusable = false
                        }
                    }
                    // The follow-up runs in the view lifecycle scope, so it is cancelled if the
                    // fragment's view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(block = FadeOutCoroutine(fragment))
                }
            }
        }
    }
}
