/*
 * Supplies the hosting activity's view-model store (kinds 0 and 3), creation extras (1 and 4) or
 * factory (2 and 5) for a view-model lookup; any other kind returns the fragment.
 */
package app.fragment.support

class ActivityViewModelProvider2(private val fragment: MixListFragment, private val kind: Int) :
    Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        5 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
