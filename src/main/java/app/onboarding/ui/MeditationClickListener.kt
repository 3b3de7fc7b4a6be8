/*
 * Reacts to taps on the meditation follow-up screen: after vibration through the host activity, it
 * pops back or navigates with the meditation-energy-level action. The fragment and action code are
 * fixed per instance.
 */
package app.onboarding.ui

import android.view.View
import com.project.rbxproject.Onboarding.MeditationFollowUpFragment
import com.project.rbxproject.Onboarding.OnboardingActivity
import com.project.rbxproject.R
import androidx.navigation.fragment.findNavController

/**
 * action 0 runs popBackStack(). Action 1 and any other value run the same guarded navigate call.
 */
class MeditationClickListener(private val fragment: MeditationFollowUpFragment,
    private val action: Int
) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        // Every branch vibrates before moving, so a skipped navigate still gives feedback.
        when (action)
        {
            0 ->
            {
                // Needs both a context and a non-null activity, which the cast expects to be an
                // OnboardingActivity; navigation runs either way.
                fragment.context?.let { context ->
                    val hostActivity = fragment.activity as OnboardingActivity?
                    hostActivity?.vibrate2(context)
                }
                fragment.findNavController().popBackStack()
            }
            1 ->
            {
                fragment.context?.let { context ->
                    val hostActivity = fragment.activity as OnboardingActivity?
                    hostActivity?.vibrate2(context)
                }
                // navigate is skipped only when the current destination id equals the
                // when-looking-for-help fragment id; a null destination lets it run.
                if (fragment.findNavController().currentDestination?.id != R.id.whenLookingForHelpFragment) fragment.findNavController().navigate(R.id.action_meditationFollowUpFragment_to_meditationEnergyLevelFragment, null, null)
            }
            else ->
            {
                fragment.context?.let { context ->
                    val hostActivity = fragment.activity as OnboardingActivity?
                    hostActivity?.vibrate2(context)
                }
                if (fragment.findNavController().currentDestination?.id != R.id.whenLookingForHelpFragment) fragment.findNavController().navigate(R.id.action_meditationFollowUpFragment_to_meditationEnergyLevelFragment, null, null)
            }
        }
    }
}
