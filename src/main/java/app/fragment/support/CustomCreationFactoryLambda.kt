/*
 * Supplies a ViewModelProvider.Factory on demand for a view model tied to a lazily resolved store
 * owner. Every variant runs the same steps: resolve the owner, use its default factory if it
 * offers one, otherwise fall back to the fragment's own default factory. The variant number only
 * picks which identical branch runs, so the result never depends on it.
 */
package app.fragment.support

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.project.rbxproject.Fragments.CustomCreationFragment

class CustomCreationFactoryLambda(
    private val fragment: CustomCreationFragment,
    private val owner: Lazy<ViewModelStoreOwner>,
    private val variant: Int
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        when (variant) {
            0 -> {
                // Reading owner.value here is what may trigger the lazy resolution of the owner.
                val storeOwner: ViewModelStoreOwner = owner.value
                val hasFactory: HasDefaultViewModelProviderFactory? =
                    if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner else null
                // An owner that is not HasDefaultViewModelProviderFactory leaves hasFactory null,
                // so the safe call yields null and control falls through to the fragment's
                // factory.
                val defaultViewModelProviderFactory2 = hasFactory?.defaultViewModelProviderFactory
                // A factory from the owner always takes priority over the fragment's factory.
                if (defaultViewModelProviderFactory2 != null) return defaultViewModelProviderFactory2
                val defaultViewModelProviderFactory3 = fragment.defaultViewModelProviderFactory
                return defaultViewModelProviderFactory3
            }

            1 -> {
                val storeOwner2: ViewModelStoreOwner = owner.value
                val hasFactory2: HasDefaultViewModelProviderFactory? =
                    if (storeOwner2 is HasDefaultViewModelProviderFactory) storeOwner2 else null
                val defaultViewModelProviderFactory5 = hasFactory2?.defaultViewModelProviderFactory
                if (defaultViewModelProviderFactory5 != null) return defaultViewModelProviderFactory5
                val defaultViewModelProviderFactory6 = fragment.defaultViewModelProviderFactory
                return defaultViewModelProviderFactory6
            }

            2 -> {
                val storeOwner3: ViewModelStoreOwner = owner.value
                val hasFactory3: HasDefaultViewModelProviderFactory? =
                    if (storeOwner3 is HasDefaultViewModelProviderFactory) storeOwner3 else null
                val defaultViewModelProviderFactory8 = hasFactory3?.defaultViewModelProviderFactory
                if (defaultViewModelProviderFactory8 != null) return defaultViewModelProviderFactory8
                val defaultViewModelProviderFactory9 = fragment.defaultViewModelProviderFactory
                return defaultViewModelProviderFactory9
            }

            else -> {
                // Any variant other than 0, 1 or 2, including negative values, lands here and
                // behaves exactly like the branches above.
                val storeOwner4: ViewModelStoreOwner = owner.value
                val hasFactory4: HasDefaultViewModelProviderFactory? =
                    if (storeOwner4 is HasDefaultViewModelProviderFactory) storeOwner4 else null
                val defaultViewModelProviderFactory11 = hasFactory4?.defaultViewModelProviderFactory
                if (defaultViewModelProviderFactory11 != null) return defaultViewModelProviderFactory11
                val defaultViewModelProviderFactory12 = fragment.defaultViewModelProviderFactory
                return defaultViewModelProviderFactory12
            }
        }
    }
}
