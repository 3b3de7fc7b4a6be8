/*
 * Each instance is a no-argument function that returns one piece of the activity's ViewModel
 * setup.
 */
package app.fragment.support

/**
 * Supplies the activity's ViewModel store, creation extras or factory,
 * selected by [part], for the fragment's activity-scoped view models.
 */
class ActivityViewModelSource(
    private val fragment: PlayingPageFragment,
    private val part: Int
) : () -> Any {

    /**
     * Parts 0 and 3 give the store, 1 and 4 the extras, and 2, 5 or any other value the factory.
     * requireActivity throws if the fragment is detached.
     */
    override fun invoke(): Any = when (part) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
