/*
 * Supplies the activity's view-model store (kinds 0 and 3), creation extras (1 and 4) or factory
 * (2 and 5) for a session detail view-model lookup; other kinds return the fragment.
 */
package app.fragment.support

class OwnerViewModelProvider(private val owner: SessionDetailFragment, private val kind: Int) :
    Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> owner.requireActivity().viewModelStore
        1 -> owner.requireActivity().defaultViewModelCreationExtras
        2 -> owner.requireActivity().defaultViewModelProviderFactory
        3 -> owner.requireActivity().viewModelStore
        4 -> owner.requireActivity().defaultViewModelCreationExtras
        5 -> owner.requireActivity().defaultViewModelProviderFactory
        else -> owner
    }
}
