/*
 * Reacts to taps on the focus follow-up screen: it first asks the host activity to vibrate, then
 * pops the back stack or navigates with the age-range action. Each instance keeps one fragment and
 * one action code.
 */
package app.onboarding.ui

import android.view.View
import com.project.rbxproject.Onboarding.IncreaseFocusAndProductivityFollowUpFragment
import com.project.rbxproject.Onboarding.OnboardingActivity
import com.project.rbxproject.R
import androidx.navigation.fragment.findNavController

/**
 * action 0 runs popBackStack(). Action 1 and every other value take the same guarded navigate call.
 */
class IncreaseFocusClickListener(private val fragment: IncreaseFocusAndProductivityFollowUpFragment,
    private val action: Int
) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        // Every branch vibrates before moving, so feedback fires even when the guard below skips
        // navigate.
        when (action)
        {
            0 ->
            {
                // Vibration needs a context and a non-null activity, and the cast expects that
                // activity to be an OnboardingActivity; without a context, navigation still runs.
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
                // navigate runs unless the current destination id equals the when-looking-for-help
                // fragment id; a null destination passes.
                if (fragment.findNavController().currentDestination?.id != R.id.whenLookingForHelpFragment) fragment.findNavController().navigate(R.id.action_increaseFocusAndProductivityFollowUpFragment_to_ageRangeFragment, null, null)
            }
            else ->
            {
                fragment.context?.let { context ->
                    val hostActivity = fragment.activity as OnboardingActivity?
                    hostActivity?.vibrate2(context)
                }
                if (fragment.findNavController().currentDestination?.id != R.id.whenLookingForHelpFragment) fragment.findNavController().navigate(R.id.action_increaseFocusAndProductivityFollowUpFragment_to_ageRangeFragment, null, null)
            }
        }
    }
}
