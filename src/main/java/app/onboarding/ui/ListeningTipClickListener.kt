package app.onboarding.ui

import android.view.View
import com.project.rbxproject.Onboarding.ListeningTipFragmentOb
import com.project.rbxproject.Onboarding.OnboardingActivity
import com.project.rbxproject.R
import P3.g_2

/**
 * Here action 1 runs l(), while 0 and every other value take the guarded j call.
 */
class ListeningTipClickListener(private val fragment: ListeningTipFragmentOb,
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
                // j is skipped when f()?.i already equals the activity exercise frequency fragment
                // id. A null from f() still lets it run.
                if (g_2.y(fragment).f()?.i != R.id.activityExerciseFrequencyFragment) g_2.y(fragment).j(R.id.action_listeningTip_to_activityExerciseFrequency, null, null)
            }
            1 ->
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
                if (g_2.y(fragment).f()?.i != R.id.activityExerciseFrequencyFragment) g_2.y(fragment).j(R.id.action_listeningTip_to_activityExerciseFrequency, null, null)
            }
        }
    }
}
