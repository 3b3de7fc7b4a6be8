package app.fragment.support

import com.project.rbxproject.Fragments.HomeFragment

// in app.fragment.support

// kind picks which activity-scoped view model piece is returned; other kinds return the fragment.
class ActivityProvider(private val fragment: HomeFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        // Kinds repeat with period three, so 0, 3 and 6 all give the store; requireActivity throws
        // if the fragment is detached.
        return when (kind) {
            0, 3, 6 -> fragment.requireActivity().viewModelStore
            1, 4, 7 -> fragment.requireActivity().defaultViewModelCreationExtras
            2, 5, 8 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
