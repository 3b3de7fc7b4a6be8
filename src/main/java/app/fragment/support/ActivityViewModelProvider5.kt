/*
 * Returns the host activity's view model store, creation extras or factory depending on kind, so
 * view models resolve at activity scope. requireActivity throws when the fragment is detached.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.OnBecomePremiumFragment

class ActivityViewModelProvider5(
    val fragment: OnBecomePremiumFragment,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

}
