/*
 * Returns a lazy supplier of the host activity's view model store (mode 0), creation extras (mode
 * 1) or factory (any other mode).
 */
package app.bell

fun activityViewModelSource(owner: BreathingSheetFragment, mode: Int): () -> Any {
    return when (mode) {
        0 -> {
            { owner.requireActivity().viewModelStore }
        }
        1 -> {
            { owner.requireActivity().defaultViewModelCreationExtras }
        }
        else -> {
            { owner.requireActivity().defaultViewModelProviderFactory }
        }
    }
}
