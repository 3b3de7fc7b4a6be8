/*
 * Supplies a ViewModel factory lazily: each call resolves the lazy owner and returns its default
 * factory when it has one.
 */
package app.bell

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    val fragment: OwnerFragment,
    val lazy: Lazy<ViewModelStoreOwner>,
    val position: Int
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading lazy.value here creates the owner on first invocation, not when this provider is
        // constructed.
        val vm = lazy.value
        // Falls back to the fragment's own factory when the owner provides none
        val scope = (vm as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        return scope ?: fragment.defaultViewModelProviderFactory
    }
}
