package navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import v1.j_2

/**
 * Returns an action that adds the observer for the given entry to the fragment's
 * view lifecycle, unless the fragment's tag is already listed.
 */
internal fun AmbientPresenterHolder.FragmentViewLifecycleAction(
    fragment: Fragment,
    destinationFactory: j_2,
): (LifecycleOwner?) -> Unit = { viewLifecycleOwner ->
    // Whether the fragment's tag is already in the list
    val isInBackStack = backStackEntries.any { it.first == fragment.tag }
    if (viewLifecycleOwner != null && !isInBackStack) {
        // Reads the fragment's own view lifecycle; the passed owner only decides whether to act.
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        // Only once the view has been created and not yet destroyed
        if (lifecycle.currentState >= Lifecycle.State.CREATED) {
            lifecycle.addObserver(observerFactory(destinationFactory))
        }
    }
}
