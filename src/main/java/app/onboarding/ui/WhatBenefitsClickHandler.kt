package app.onboarding.ui

import android.view.View
import com.project.rbxproject.Onboarding.OnboardingActivity
import com.project.rbxproject.Onboarding.WhatBenefitsAreYouLookingForFragment
import com.project.rbxproject.R
import androidx.navigation.fragment.findNavController

class WhatBenefitsClickHandler(val fragment: WhatBenefitsAreYouLookingForFragment, val index: Int) : View.OnClickListener {

    // indices 0 to 5 hand the click to the fragment, 6 goes back, any other moves on
    override fun onClick(v: View) {
        when(index) {
           // Option clicks reach the fragment with the real view and no vibration.
           0, 1, 2, 3, 4, 5 -> {
               fragment.onClick(v)
           }
            6 -> {
                fragment.context?.let { context ->
                    (fragment.activity as OnboardingActivity?)?.vibrate2(context)
                }
                fragment.findNavController().popBackStack()
            }
            else -> {
                fragment.context?.let { context ->
                    (fragment.activity as OnboardingActivity?)?.vibrate2(context)
                }
                fragment.findNavController().apply {
                    // When currentDestination is null the comparison is false, so navigate does not run.
                    if (currentDestination?.id == R.id.whatBenefitsAreYouLookingForFragment){
                        navigate(R.id.action_whatBenefitsAreYouLookingForFragment_to_onboardingPlanDurationFragment, null, null)
                    }
                }
            }
        }
    }
}
