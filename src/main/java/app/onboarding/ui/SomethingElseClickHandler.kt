package app.onboarding.ui

import android.view.View
import android.widget.EditText
import com.project.rbxproject.Onboarding.OnboardingActivity
import com.project.rbxproject.Onboarding.SomethingElseFragment
import com.project.rbxproject.R
import androidx.navigation.fragment.findNavController

class SomethingElseClickHandler(val fragment: SomethingElseFragment, val index: Int): View.OnClickListener {

    // index 0 goes back, 1 moves on, any other logs the typed response and then moves on
    override fun onClick(v: View?) {
        // Vibration is skipped when the fragment is detached or has no activity; an activity of
        // another type makes the cast throw.
        fragment.context?.let { context ->
            (fragment.activity as OnboardingActivity?)?.vibrate2(context)
        }
        when (index){
            0 -> {
                fragment.findNavController().popBackStack()
            }
            1 -> {
                fragment.findNavController().apply {
                    // A second tap lands after the first has moved on, where this action is unknown.
                    if (currentDestination?.id != R.id.somethingElseFragment) return
                    if (currentDestination?.id != R.id.whatBenefitsAreYouLookingForFragment) {
                        navigate(R.id.action_onboardingSomethingElseFragment_to_onboardingPlanDurationFragment, null, null)
                    }
                }

            }
            else -> {
                // Throws if binding.e is not an EditText; whitespace-only input is logged as an
                // empty string.
                val something = (fragment.binding.e as EditText).text.toString().trim()
                val map = mapOf(
                    Pair("response", something)
                )
                // Logged before the guard below, so the event is sent even when navigate is skipped.
                fragment.mixpanelWrapper!!.logEvent("ob_something_else", map)

                fragment.findNavController().apply {
                    // A second tap lands after the first has moved on, where this action is unknown.
                    if (currentDestination?.id != R.id.somethingElseFragment) return
                    if (currentDestination?.id != R.id.whatBenefitsAreYouLookingForFragment) {
                        navigate(R.id.action_onboardingSomethingElseFragment_to_onboardingPlanDurationFragment, null, null)
                    }
                }
            }
        }
    }


}
