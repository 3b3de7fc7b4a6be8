/*
 * Picks the view-model factory for a lazily resolved store owner, falling back to the fragment's
 * own default factory.
 */
package app.fragment.support

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryLambda3(
    private val fragment: BeatCustomFragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
    private val kind: Int
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner: ViewModelStoreOwner = lazyOwner.value
        // An owner that does not implement HasDefaultViewModelProviderFactory gets the fragment's
        // default factory instead.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
