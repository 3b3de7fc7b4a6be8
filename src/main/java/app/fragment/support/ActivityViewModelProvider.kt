/*
 * Hands the hosting activity's view-model pieces to the caller on demand: action 0 gives the
 * view-model store, 1 the creation extras, and any other value the provider factory.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.PremiumFragment
import kotlin.jvm.internal.Lambda

class ActivityViewModelProvider(
    val fragment: PremiumFragment,
    val action: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (action) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
