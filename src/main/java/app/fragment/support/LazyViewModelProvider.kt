/*
 * Supplies a view model store or creation extras from an owner held in a Lazy, so the owner is
 * resolved only when the function is first invoked, not when the provider is built. One class
 * serves many call sites, each choosing its result through kind. The odd kinds from 1 to 13 return
 * a store. Every other value, including negatives and anything above 13, returns creation extras.
 */
package app.fragment.support

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Producer lambda over a lazily resolved [ViewModelStoreOwner].
 * Kinds 1, 3, 5, 7, 9, 11 and 13 return the owner's view model store; every other
 * kind returns its default creation extras, or [CreationExtras.Empty] when the owner
 * does not provide any.
 */
class LazyViewModelProvider(
    val holder: Lazy<*>,
    val kind: Int,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Each call reads holder.value, so the first invocation runs the Lazy's initializer, and a
     * value that is not a ViewModelStoreOwner makes the cast throw ClassCastException. For
     * example, kind 4 takes the extras branch and kind 5 the store branch.
     */
    override fun invoke(): Any = when (kind) {
        // An owner that does not implement HasDefaultViewModelProviderFactory yields
        // CreationExtras.Empty rather than null, so the extras result is never null.
        0 -> (holder.value as ViewModelStoreOwner)
            .let { vmO -> vmO as? HasDefaultViewModelProviderFactory }?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        1 -> (holder.value as ViewModelStoreOwner).viewModelStore
        2 -> (holder.value as ViewModelStoreOwner)
            .let { vmO -> vmO as? HasDefaultViewModelProviderFactory }?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        3 -> (holder.value as ViewModelStoreOwner).viewModelStore
        4 -> (holder.value as ViewModelStoreOwner)
            .let { vmO -> vmO as? HasDefaultViewModelProviderFactory }?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        5 -> (holder.value as ViewModelStoreOwner).viewModelStore
        6 -> (holder.value as ViewModelStoreOwner)
            .let { vmO -> vmO as? HasDefaultViewModelProviderFactory }?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        7 -> (holder.value as ViewModelStoreOwner).viewModelStore
        8 -> (holder.value as ViewModelStoreOwner)
            .let { vmO -> vmO as? HasDefaultViewModelProviderFactory }?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        9 -> (holder.value as ViewModelStoreOwner).viewModelStore
        10 -> (holder.value as ViewModelStoreOwner)
            .let { vmO -> vmO as? HasDefaultViewModelProviderFactory }?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        11 -> (holder.value as ViewModelStoreOwner).viewModelStore
        12 -> (holder.value as ViewModelStoreOwner)
            .let { vmO -> vmO as? HasDefaultViewModelProviderFactory }?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        13 -> (holder.value as ViewModelStoreOwner).viewModelStore
        else -> (holder.value as ViewModelStoreOwner)
            .let { vmO -> vmO as? HasDefaultViewModelProviderFactory }?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
