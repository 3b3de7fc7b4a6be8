/*
 * Gives the host activity's view-model store for kind 0, its default creation extras for 1 and its
 * default factory otherwise, each read fresh from requireActivity on every invoke.
 */
package app.premium

import com.project.rbxproject.premium.PremiumActivityFragment

class PremiumViewModelSupplier(
    private val fragment: PremiumActivityFragment,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return fragment.requireActivity().viewModelStore
            }

            1 -> {
                return fragment.requireActivity().defaultViewModelCreationExtras
            }

            else -> {
                return fragment.requireActivity().defaultViewModelProviderFactory
            }
        }
    }
}
