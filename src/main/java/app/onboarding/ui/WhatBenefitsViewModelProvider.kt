package app.onboarding.ui

import com.project.rbxproject.Onboarding.WhatBenefitsAreYouLookingForFragment
import kotlin.jvm.internal.Lambda

// Supplies the host activity's view model store, creation extras or factory, picked by index
class WhatBenefitsViewModelProvider(val fragment: WhatBenefitsAreYouLookingForFragment, val index: Int) : Lambda<Any>(0), () -> Any {

    /**
     * requireActivity throws if the fragment is detached; any index above 1 yields the factory,
     * typed only as Any.
     */
    override fun invoke(): Any = when (index) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
