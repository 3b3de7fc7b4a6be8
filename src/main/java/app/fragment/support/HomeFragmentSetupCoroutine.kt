package app.fragment.support

import android.content.Context
import app.ambient.listener.BrainwaveListAdapter
import com.project.rbxproject.Fragments.HomeFragment

class HomeFragmentSetupCoroutine(
    val fragment: HomeFragment
) {
    /**
     * Runs only while the fragment is added and has a view, so requireContext cannot throw and no
     * adapter is built for a destroyed view.
     */
    internal fun setupAdapter() {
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
