package app.onboarding.ui

import android.view.View
import com.project.rbxproject.Onboarding.OnboardingActivity
import com.project.rbxproject.Onboarding.StressAndAnxietyFollowUpFragment
import com.project.rbxproject.R
import P3.g_2

class StressAndAnxietyFollowUpClickHandler(val fragment: StressAndAnxietyFollowUpFragment, val index: Int) :
    View.OnClickListener {

    // index 0 goes back, any other moves on
    override fun onClick(v: View?) {
        // Runs for every index; a detached fragment skips vibration, and an activity of another
        // type makes the cast throw.
        fragment.context?.let { context ->
            (fragment.activity as OnboardingActivity?)?.vibrate2(context)
        }
        when (index) {
            0 -> {
                g_2.y(fragment).l()
            }

            1 -> {
                g_2.y(fragment).apply {
                    if (f()?.i != R.id.whatBenefitsAreYouLookingForFragment) {
                        j(R.id.action_onboardingStressAndAnxietyQuestionsFragment_to_onboardingPlanDurationFragment, null, null)
                    }
                }

            }

            else -> {
                // Same code as index 1, so change both branches together. A null f() still lets j
                // run.
                g_2.y(fragment).apply {
                    if (f()?.i != R.id.whatBenefitsAreYouLookingForFragment) {
                        j(R.id.action_onboardingStressAndAnxietyQuestionsFragment_to_onboardingPlanDurationFragment, null, null)
                    }
                }
            }
        }
    }


}
