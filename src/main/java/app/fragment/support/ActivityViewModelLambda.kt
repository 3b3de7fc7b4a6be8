/*
 * Returns the host activity's view-model store for kind 0, creation extras for 1, else its
 * provider factory; detached fragments throw.
 */
package app.fragment.support

internal class ActivityViewModelLambda(
    private val fragment: FrequencyFragment,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
