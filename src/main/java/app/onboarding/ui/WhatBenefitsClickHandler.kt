package app.onboarding.ui

import android.view.View
import com.project.rbxproject.Onboarding.OnboardingActivity
import com.project.rbxproject.Onboarding.WhatBenefitsAreYouLookingForFragment
import com.project.rbxproject.R
import P3.g_2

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
                g_2.y(fragment).l()
            }
            else -> {
                fragment.context?.let { context ->
                    (fragment.activity as OnboardingActivity?)?.vibrate2(context)
                }
                g_2.y(fragment).apply {
                    // When f() is null the comparison is true, so j still runs.
                    if (f()?.i != R.id.whatBenefitsAreYouLookingForFragment){
                        j(R.id.action_whatBenefitsAreYouLookingForFragment_to_onboardingPlanDurationFragment, null, null)
                    }
                }
            }
        }
    }
}
