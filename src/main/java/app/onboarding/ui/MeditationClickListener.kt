package app.onboarding.ui

import android.view.View
import com.project.rbxproject.Onboarding.MeditationFollowUpFragment
import com.project.rbxproject.Onboarding.OnboardingActivity
import com.project.rbxproject.R
import P3.g_2

/**
 * action 0 runs l(). Action 1 and any other value run the same guarded j call.
 */
class MeditationClickListener(private val fragment: MeditationFollowUpFragment,
    private val action: Int
) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        when (action)
        {
            0 ->
            {
                // Vibration needs both a context and an activity, and only it is skipped without
                // them. A host of another type makes the cast throw ClassCastException.
                fragment.context?.let { context ->
                    val hostActivity = fragment.activity as OnboardingActivity?
                    hostActivity?.vibrate2(context)
                }
                g_2.y(fragment).l()
            }
            1 ->
            {
                fragment.context?.let { context ->
                    val hostActivity = fragment.activity as OnboardingActivity?
                    hostActivity?.vibrate2(context)
                }
                if (g_2.y(fragment).f()?.i != R.id.whenLookingForHelpFragment) g_2.y(fragment).j(R.id.action_meditationFollowUpFragment_to_meditationEnergyLevelFragment, null, null)
            }
            else ->
            {
                fragment.context?.let { context ->
                    val hostActivity = fragment.activity as OnboardingActivity?
                    hostActivity?.vibrate2(context)
                }
                if (g_2.y(fragment).f()?.i != R.id.whenLookingForHelpFragment) g_2.y(fragment).j(R.id.action_meditationFollowUpFragment_to_meditationEnergyLevelFragment, null, null)
            }
        }
    }
}
