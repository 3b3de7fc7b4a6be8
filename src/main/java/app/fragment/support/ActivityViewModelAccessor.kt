/*
 * Scopes view models of MainAmbientFragment to its hosting activity, returning that activity's
 * store, creation extras or factory, chosen by kind and read at call time.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.MainAmbientFragment
import kotlin.jvm.internal.Lambda

/**
 * Producer lambda for [MainAmbientFragment] that reads from the hosting activity:
 * kind 0 returns its view model store, kind 1 its default creation extras and
 * any other kind its default view model provider factory.
 */
class ActivityViewModelAccessor(
    val fragment: MainAmbientFragment,
    val kind: Int,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * requireActivity throws IllegalStateException if the fragment is detached when this runs.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
