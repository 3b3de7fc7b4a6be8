/*
 * run() drives both bars from one suspend call, writing views between delays, so its coroutine
 * must run where views may be touched; cancelling it ends the sequence at the next delay, before
 * the activity switch.
 */
package app.onboarding.ui

import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.project.rbxproject.MainActivity
import com.project.rbxproject.Onboarding.OnboardingActivity
import com.project.rbxproject.Onboarding.PersonalizingOnboardingFragment
import com.project.rbxproject.R
import kotlinx.coroutines.delay

// Fills the first progress bar, then the second one, and leaves the onboarding for the main screen
// once both reach 100%.
class PersonalizingProgressCoroutine(private val fragment: PersonalizingOnboardingFragment)
{
    suspend fun run()
    {
        // i runs 0 to 43 at 25 ms steps (1000 / 40 in integer math), about 1.1 s in all.
        repeat(44) { i ->
            delay(1000 / 40L)
            (fragment.binding.job as RoundedProgressBar).setProgressPercentage(i.toDouble(), true)
            (fragment.binding.active as TextView).text = "${i}%"
        }

        delay(1000L)

        repeat(57) { i ->
            delay(1000 / 60L)
            // i runs 0 to 56, so progress runs 44 to 100 at 16 ms steps; only the last step, i =
            // 56, reaches 100.
            val progress = i + 44
            (fragment.binding.job as RoundedProgressBar).setProgressPercentage(progress.toDouble(), true)
            (fragment.binding.active as TextView).text = "${progress}%"

            if (progress == 100)
            {
                var color = ContextCompat.getColor(fragment.requireContext(), R.color.article_text_color)
                (fragment.binding.fades as TextView).setTextColor(color)

                // The second bar runs 0 to 66 at 15 ms steps, then 66 to 100 at 29 ms steps, so 66
                // is set twice.
                repeat(67) { j ->
                    delay(1000 / 66L)
                    (fragment.binding.levels as RoundedProgressBar).setProgressPercentage(j.toDouble(), true)
                    (fragment.binding.cache as TextView).text = "${j}%"
                }

                repeat(35) { j ->
                    delay(1000 / 34L)
                    val progress2 = j + 66
                    (fragment.binding.levels as RoundedProgressBar).setProgressPercentage(progress2.toDouble(), true)
                    (fragment.binding.cache as TextView).text = "${progress2}%"
                }

                delay(1000L)

                // Reached inside the last outer iteration; the cast expects an OnboardingActivity
                // host.
                val activity = fragment.activity as OnboardingActivity
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }
        }
    }
}
