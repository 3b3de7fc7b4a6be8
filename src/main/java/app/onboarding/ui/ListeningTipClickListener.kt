/*
 * Reacts to taps on the listening tip screen: it vibrates through the host activity, then either
 * goes back or navigates with the activity-exercise-frequency action. Back is bound to action 1
 * here, the reverse of the sibling listeners, and each instance keeps one fixed fragment and code.
 */
package app.onboarding.ui

import android.view.View
import com.project.rbxproject.Onboarding.ListeningTipFragmentOb
import com.project.rbxproject.Onboarding.OnboardingActivity
import com.project.rbxproject.R
import androidx.navigation.fragment.findNavController

/**
 * Here action 1 runs popBackStack(), while 0 and every other value take the guarded navigate call.
 */
class ListeningTipClickListener(private val fragment: ListeningTipFragmentOb,
    private val action: Int
) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        // Each branch vibrates first; in the forward branches the guard may then skip navigate,
        // leaving only the feedback.
        when (action)
        {
            0 ->
            {
                // Vibration is skipped when the fragment has no context or activity; the cast
                // expects an OnboardingActivity host.
                fragment.context?.let { context ->
                    val hostActivity = fragment.activity as OnboardingActivity?
                    hostActivity?.vibrate2(context)
                }
                // navigate is skipped when currentDestination?.id already equals the activity exercise frequency fragment
                // id. A null from currentDestination still lets it run.
                if (fragment.findNavController().currentDestination?.id != R.id.activityExerciseFrequencyFragment) fragment.findNavController().navigate(R.id.action_listeningTip_to_activityExerciseFrequency, null, null)
            }
            1 ->
            {
                fragment.context?.let { context ->
                    val hostActivity = fragment.activity as OnboardingActivity?
                    hostActivity?.vibrate2(context)
                }
                // popBackStack's Boolean result is ignored, so a tap with nothing to pop ends
                // after the vibration.
                fragment.findNavController().popBackStack()
            }
            else ->
            {
                fragment.context?.let { context ->
                    val hostActivity = fragment.activity as OnboardingActivity?
                    hostActivity?.vibrate2(context)
                }
                if (fragment.findNavController().currentDestination?.id != R.id.activityExerciseFrequencyFragment) fragment.findNavController().navigate(R.id.action_listeningTip_to_activityExerciseFrequency, null, null)
            }
        }
    }
}
