package app.onboarding.ui

import android.view.View
import com.project.rbxproject.Onboarding.OnboardingActivity
import com.project.rbxproject.Onboarding.StressAndAnxietyFollowUpFragment
import com.project.rbxproject.R
import androidx.navigation.fragment.findNavController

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
                fragment.findNavController().popBackStack()
            }

            1 -> {
                fragment.findNavController().apply {
                    // A second tap lands after the first has moved on, where this action is unknown.
                    if (currentDestination?.id != R.id.stressAndAnxietyFollowUpFragment) return
                    if (currentDestination?.id != R.id.whatBenefitsAreYouLookingForFragment) {
                        navigate(R.id.action_onboardingStressAndAnxietyQuestionsFragment_to_onboardingPlanDurationFragment, null, null)
                    }
                }

            }

            else -> {
                // Same code as index 1, so change both branches together. A null currentDestination still lets navigate
                // run.
                fragment.findNavController().apply {
                    // A second tap lands after the first has moved on, where this action is unknown.
                    if (currentDestination?.id != R.id.stressAndAnxietyFollowUpFragment) return
                    if (currentDestination?.id != R.id.whatBenefitsAreYouLookingForFragment) {
                        navigate(R.id.action_onboardingStressAndAnxietyQuestionsFragment_to_onboardingPlanDurationFragment, null, null)
                    }
                }
            }
        }
    }


}
