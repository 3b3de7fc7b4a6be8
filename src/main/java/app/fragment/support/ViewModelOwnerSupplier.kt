/*
 * Lets BeatLibraryFragment share activity-scoped view models by handing over the host activity's
 * store, extras or factory, picked by kind on each call.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.BeatLibraryFragment
import kotlin.jvm.internal.Lambda

/**
 * Producer lambda for [BeatLibraryFragment] that reads from the hosting activity:
 * kind 0 returns its view model store, kind 1 its default creation extras and
 * any other kind its default view model provider factory.
 */
class ViewModelOwnerSupplier(
    val fragment: BeatLibraryFragment,
    val kind: Int,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Invoking while the fragment has no activity throws from requireActivity.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
