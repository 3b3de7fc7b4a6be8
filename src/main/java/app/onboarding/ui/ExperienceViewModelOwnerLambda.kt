/*
 * Returns the host activity's ViewModel store for action 0, its default creation extras for 1 and
 * its default factory otherwise; requireActivity() throws while the fragment is detached.
 */
package app.onboarding.ui

import com.project.rbxproject.Onboarding.ExperienceWithBinauralBeatsFragment

class ExperienceViewModelOwnerLambda(private val fragment: ExperienceWithBinauralBeatsFragment,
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
