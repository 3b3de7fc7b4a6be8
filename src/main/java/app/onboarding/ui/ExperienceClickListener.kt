package app.onboarding.ui

import android.view.View
import com.project.rbxproject.Onboarding.ExperienceWithBinauralBeatsFragment
import com.project.rbxproject.Onboarding.OnboardingActivity
import com.project.rbxproject.R
import P3.g_2

/**
 * action picks the behaviour: 0 runs l(), and any other value runs the guarded j call toward the
 * pain assessment screen.
 */
class ExperienceClickListener(private val fragment: ExperienceWithBinauralBeatsFragment,
    private val action: Int
) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        when (action)
        {
            0 ->
            {
                fragment.context?.let { context ->
                    val hostActivity = fragment.activity as OnboardingActivity?
                    hostActivity?.vibrate2(context)
                }
                g_2.y(fragment).l()
            }
            else ->
            {
                fragment.context?.let { context ->
                    val hostActivity = fragment.activity as OnboardingActivity?
                    hostActivity?.vibrate2(context)
                }
                // j is skipped when f()?.i already equals the target id. A null from f() still
                // lets it run.
                if (g_2.y(fragment).f()?.i != R.id.shortPainAssessmentOnboardingFragment) g_2.y(fragment).j(R.id.action_experienceWithBinauralBeats_to_shortPainAssessmentOnboardingFragment, null, null)
            }
        }
    }
}
