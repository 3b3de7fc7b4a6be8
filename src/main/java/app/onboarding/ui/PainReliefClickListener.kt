package app.onboarding.ui

import android.view.View
import com.project.rbxproject.Onboarding.OnboardingActivity
import com.project.rbxproject.Onboarding.PainReliefFragmentOnboarding
import com.project.rbxproject.R
import P3.g_2

/**
 * action 0 runs l(). Action 1 and any other value take the same guarded j call.
 */
class PainReliefClickListener(private val fragment: PainReliefFragmentOnboarding,
    private val action: Int
) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        when (action)
        {
            0 ->
            {
                // Vibration is skipped while the fragment is detached.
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
                // j runs only while f()?.i differs from the when-looking-for-help fragment id. A
                // null from f() counts as different.
                if (g_2.y(fragment).f()?.i != R.id.whenLookingForHelpFragment) g_2.y(fragment).j(R.id.action_painReliefFragmentOnboarding_to_whenLookingForHelpFragment, null, null)
            }
            else ->
            {
                fragment.context?.let { context ->
                    val hostActivity = fragment.activity as OnboardingActivity?
                    hostActivity?.vibrate2(context)
                }
                if (g_2.y(fragment).f()?.i != R.id.whenLookingForHelpFragment) g_2.y(fragment).j(R.id.action_painReliefFragmentOnboarding_to_whenLookingForHelpFragment, null, null)
            }
        }
    }
}
