package app.onboarding.ui

import android.view.View
import com.project.rbxproject.Onboarding.OnboardingActivity
import com.project.rbxproject.Onboarding.WhatTypeOfContentAreYouInterestedInOBFragment
import com.project.rbxproject.R
import androidx.navigation.fragment.findNavController

class WhatTypeOfContentClickHandler(val fragment: WhatTypeOfContentAreYouInterestedInOBFragment, val index: Int): View.OnClickListener {

    // index 0 logs the selection and moves on, 1 goes back, any other moves on
    override fun onClick(v: View?) {
        // Branch order has no effect because each index matches one constant, so listing 1 before
        // 0 is fine.
        when(index) {
            1 -> {
                fragment.context?.let { context ->
                    (fragment.activity as OnboardingActivity?)?.vibrate2(context)
                }
                fragment.findNavController().popBackStack()
            }
            0 -> {
                fragment.context?.let { context ->
                    (fragment.activity as OnboardingActivity?)?.vibrate2(context)
                }
                // The whole selection goes out as one string from toString(), not as separate
                // values.
                val map = mapOf(
                    "content" to fragment.viewModel.selectedItems.value.toString()
                )
                // Sent before the guard, so it is logged even when navigate is skipped.
                fragment.mixpanelWrapper.logEvent("ob_what_content_are_you_interested_in", map)
                fragment.findNavController().apply {
                    // This guard checks the action's own destination id, unlike the other
                    // handlers; a null currentDestination still lets navigate run.
                    if (currentDestination?.id != R.id.onboardingTestimonialsFragment) {
                        navigate(R.id.action_whatTypeOfContentAreYouInterestedInOBFragment_to_onboardingTestimonialsFragment, null, null)
                    }
                }
            }
            else -> {
                fragment.context?.let { context ->
                    (fragment.activity as OnboardingActivity?)?.vibrate2(context)
                }
                fragment.findNavController().apply {
                    if (currentDestination?.id != R.id.onboardingTestimonialsFragment) {
                        navigate(R.id.action_whatTypeOfContentAreYouInterestedInOBFragment_to_onboardingTestimonialsFragment, null, null)
                    }
                }
            }
        }
    }

}
