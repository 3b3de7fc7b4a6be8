/*
 * Maps action 0 to the host activity's viewModelStore, 1 to its defaultViewModelCreationExtras and
 * any other code to its defaultViewModelProviderFactory, each read from requireActivity() on every
 * invoke.
 */
package app.onboarding.ui

import com.project.rbxproject.Onboarding.PersonalizingOnboardingFragment

class PersonalizingViewModelOwnerLambda(private val fragment: PersonalizingOnboardingFragment,
    private val action: Int
) : Function0<Any>
{
    override fun invoke(): Any
    {
        return when (action)
        {
            0 -> { fragment.requireActivity().viewModelStore }
            1 -> { fragment.requireActivity().defaultViewModelCreationExtras }
            else -> { fragment.requireActivity().defaultViewModelProviderFactory }
        }
    }
}
