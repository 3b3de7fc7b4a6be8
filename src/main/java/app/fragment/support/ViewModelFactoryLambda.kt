/*
 * Supplies the ViewModelProvider.Factory for a SessionDetailFragment view model. Reading
 * ownerLazy.value runs its initializer on first use; that store owner's default factory is
 * returned if it has one, otherwise the fragment's own default factory.
 */
package app.fragment.support

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLambda(
    private val owner: SessionDetailFragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
    private val index: Int
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        if (index != 0) {
            val hasFactory = ownerLazy.value as? HasDefaultViewModelProviderFactory
            return hasFactory?.defaultViewModelProviderFactory
                ?: owner.defaultViewModelProviderFactory
        }
        val hasFactory = ownerLazy.value as? HasDefaultViewModelProviderFactory
        return hasFactory?.defaultViewModelProviderFactory
            ?: owner.defaultViewModelProviderFactory
    }
}
