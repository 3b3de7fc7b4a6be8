package app.onboarding.ui

import com.project.rbxproject.Onboarding.WhatTypeOfContentAreYouInterestedInOBFragment
import kotlin.jvm.internal.Lambda

// Supplies the host activity's view model store, creation extras or factory, picked by index
class WhatTypeOfContentViewModelProvider(val fragment: WhatTypeOfContentAreYouInterestedInOBFragment, val index: Int) : Lambda<Any>(0), () -> Any {

    /**
     * Scoped to the host activity, so fragments of that activity share instances; requireActivity
     * throws when detached.
     */
    override fun invoke(): Any = when (index) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
