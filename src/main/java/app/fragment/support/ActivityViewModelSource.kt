/*
 * Supplies the fragment's host activity's view model store, default creation extras or default
 * factory, chosen by kind; any kind other than 0 or 1 gives the factory.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.BreathworkFragment
import kotlin.jvm.internal.Lambda

class ActivityViewModelSource(
    val fragment: BreathworkFragment,
    val kind: Int,
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().getDefaultViewModelCreationExtras()
        else -> fragment.requireActivity().getDefaultViewModelProviderFactory()
    }
}
