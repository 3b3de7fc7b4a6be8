/*
 * Produces activity-scoped view model pieces for MixPresenter. Variants 0 and 3 give the
 * activity's ViewModelStore, 1 and 4 its default creation extras, and 2 together with every
 * remaining value its default factory.
 */
package app.fragment.support

/**
 * No variant returns the fragment itself. Every case goes through requireActivity, which throws
 * IllegalStateException if the fragment is not attached.
 */
class PlayerViewModelLambda(private val fragment: MixPresenter, private val variant: Int) : () -> Any {
    override fun invoke(): Any {
        when (variant) {
            0 -> {
                val viewModelStore = fragment.requireActivity().viewModelStore
                return viewModelStore
            }

            1 -> {
                val defaultViewModelCreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
                return defaultViewModelCreationExtras
            }

            2 -> {
                val defaultViewModelProviderFactory = fragment.requireActivity().defaultViewModelProviderFactory
                return defaultViewModelProviderFactory
            }

            3 -> {
                val viewModelStore = fragment.requireActivity().viewModelStore
                return viewModelStore
            }

            4 -> {
                val defaultViewModelCreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
                return defaultViewModelCreationExtras
            }

            else -> {
                // Variant 2 and every value other than 0, 1, 3 and 4 (for example 7 or -1) end
                // here with the same factory.
                val defaultViewModelProviderFactory2 = fragment.requireActivity().defaultViewModelProviderFactory
                return defaultViewModelProviderFactory2
            }
        }
    }
}
