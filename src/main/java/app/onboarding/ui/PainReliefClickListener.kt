/*
 * Reacts to taps on the pain relief screen: after asking the host activity to vibrate, it pops
 * back or navigates with the action to the when-looking-for-help screen. Each instance keeps one
 * fragment and one action code for its lifetime.
 */
package app.onboarding.ui

import android.view.View
import com.project.rbxproject.Onboarding.OnboardingActivity
import com.project.rbxproject.Onboarding.PainReliefFragmentOnboarding
import com.project.rbxproject.R
import androidx.navigation.fragment.findNavController

/**
 * action 0 runs popBackStack(). Action 1 and any other value take the same guarded navigate call.
 */
class PainReliefClickListener(private val fragment: PainReliefFragmentOnboarding,
    private val action: Int
) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        // All branches vibrate before moving, so feedback fires even when the guard skips
        // navigate, for example on a second tap after the destination has already changed to the
        // when-looking-for-help screen.
        when (action)
        {
            0 ->
            {
                // Runs only with a context and a non-null activity, which the cast expects to be
                // an OnboardingActivity; navigation does not depend on it.
                fragment.context?.let { context ->
                    val hostActivity = fragment.activity as OnboardingActivity?
                    hostActivity?.vibrate2(context)
                }
                // The Boolean result of popBackStack is ignored.
                fragment.findNavController().popBackStack()
            }
            1 ->
            {
                fragment.context?.let { context ->
                    val hostActivity = fragment.activity as OnboardingActivity?
                    hostActivity?.vibrate2(context)
                }
                // navigate runs only while currentDestination?.id differs from the when-looking-for-help fragment id. A
                // null from currentDestination counts as different.
                if (fragment.findNavController().currentDestination?.id != R.id.whenLookingForHelpFragment) fragment.findNavController().navigate(R.id.action_painReliefFragmentOnboarding_to_whenLookingForHelpFragment, null, null)
            }
            else ->
            {
                fragment.context?.let { context ->
                    val hostActivity = fragment.activity as OnboardingActivity?
                    hostActivity?.vibrate2(context)
                }
                if (fragment.findNavController().currentDestination?.id != R.id.whenLookingForHelpFragment) fragment.findNavController().navigate(R.id.action_painReliefFragmentOnboarding_to_whenLookingForHelpFragment, null, null)
            }
        }
    }
}
