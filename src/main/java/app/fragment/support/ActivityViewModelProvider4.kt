/*
 * Returns the activity's view-model store, default creation extras or default factory, chosen by
 * selector. Selectors 0 to 2 and 3 to 5 give the same three results, so 4 yields the extras, and
 * any other value, such as 7, yields the factory.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.BreathworkPlayPageFragment

class ActivityViewModelProvider4(private val fragment: BreathworkPlayPageFragment, private val selector: Int) : () -> Any {
    override fun invoke(): Any {
        return when(selector) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
