/*
 * Builds the home list's adapter from the fragment's context, refresh flag and mix list, wiring a
 * HomeAdapterCallback with code 6.
 */
package app.fragment.support

import android.content.Context
import app.ambient.listener.BrainwaveListAdapter
import com.project.rbxproject.Fragments.HomeFragment
import kotlinx.coroutines.CoroutineScope

class HomeFragmentSetupCoroutine(
    val fragment: HomeFragment
) : suspend (CoroutineScope) -> Unit {
    /** HomeFragmentSortCoroutine's main-thread step (withContext(Dispatchers.Main, this)): builds the list's adapter. */
    override suspend fun invoke(scope: CoroutineScope) = setupAdapter()

    internal fun setupAdapter() {
        // Skipped when the fragment is detached or has no view, because the screen may be gone by
        // the time this runs and requireContext would throw.
        if (fragment.isAdded && fragment.view != null) {
            val context: Context = fragment.requireContext()
            fragment.itemDecoration = BrainwaveListAdapter(
                context,
                fragment.isRefreshing,
                fragment.mixList,
                HomeAdapterCallback(fragment, 6)
            )
        }
    }
}
