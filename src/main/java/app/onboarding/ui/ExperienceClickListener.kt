package app.onboarding.ui

import android.view.View
import com.project.rbxproject.Onboarding.ExperienceWithBinauralBeatsFragment
import com.project.rbxproject.Onboarding.OnboardingActivity
import com.project.rbxproject.R
import androidx.navigation.fragment.findNavController

/**
 * action picks the behaviour: 0 runs popBackStack(), and any other value runs the guarded navigate call toward the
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
                fragment.findNavController().popBackStack()
            }
            else ->
            {
                fragment.context?.let { context ->
                    val hostActivity = fragment.activity as OnboardingActivity?
                    hostActivity?.vibrate2(context)
                }
                // navigate is skipped when currentDestination?.id already equals the target id. A null from currentDestination still
                // lets it run.
                // A second tap lands after the first has moved on, where this screen's action is unknown.
                if (fragment.findNavController().currentDestination?.id != R.id.experienceWithBinauralBeatsFragment) return
                if (fragment.findNavController().currentDestination?.id != R.id.shortPainAssessmentOnboardingFragment) fragment.findNavController().navigate(R.id.action_experienceWithBinauralBeats_to_shortPainAssessmentOnboardingFragment, null, null)
            }
        }
    }
}
