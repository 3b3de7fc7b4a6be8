/*
 * Returns one value picked by kind: the host activity's view-model store, creation extras or
 * provider factory, or the fragment itself.
 */
package app.fragment.support

internal class RequireActivityLambda(
    private val fragment: BeatCustomFragment,
    private val kind: Int
) : () -> Any? {
    /**
     * Kinds 0–5 need an attached fragment, since requireActivity throws otherwise; other kinds
     * return the fragment.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        5 -> fragment.requireActivity().defaultViewModelProviderFactory
        6 -> fragment
        7 -> fragment
        8 -> fragment
        else -> fragment
    }
}
