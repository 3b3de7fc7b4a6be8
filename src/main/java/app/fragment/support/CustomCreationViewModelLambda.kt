/*
 * Returns one of the pieces a view model lookup needs, chosen by variant. Variants 0 and 3 give
 * the activity's ViewModelStore, 1 and 4 its default creation extras, 2 and 5 its default factory,
 * and every other value the fragment itself. The activity cases call requireActivity, which throws
 * IllegalStateException when the fragment is not attached to an activity.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.CustomCreationFragment

/**
 * The return type is Any so that one class can serve store, extras, factory and owner producers.
 * Callers must cast the result to the type their variant yields.
 */
class CustomCreationViewModelLambda(private val fragment: CustomCreationFragment, private val variant: Int) : () -> Any {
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

            5 -> {
                val defaultViewModelProviderFactory2 = fragment.requireActivity().defaultViewModelProviderFactory
                return defaultViewModelProviderFactory2
            }

            // Owner lambdas: the fragment itself is the view model store owner
            6 -> return fragment
            7 -> return fragment
            8 -> return fragment
            else -> return fragment
        }
    }
}
