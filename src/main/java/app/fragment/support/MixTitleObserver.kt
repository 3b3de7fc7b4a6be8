/*
 * Observes LiveData for the mix list screen. One kind caches the recent activity list. The other
 * records the selected mix id and shows that mix's title in the adapter by matching the pair's
 * first value against the mixes in the view model's shared mix LiveData.
 */
package app.fragment.support

import com.project.rbxproject.room.Mixes.MixObject
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat

/**
 * `androidx.lifecycle.Observer` for [MixListFragment].
 *  - 0 → stores the recent activity beats.
 *  - else → receives a pair whose first value is the selected mix id: stores it as the
 *    selected index and updates the adapter's highlighted mix title.
 */
class MixTitleObserver(
    val fragment: MixListFragment,
    val kind: Int,
) : androidx.lifecycle.Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            // The cast targets ArrayList specifically, so a list of another implementation throws
            // ClassCastException.
            0 -> fragment.recentActivities = value as java.util.ArrayList<RecentActivityBeat>
            else -> {
                val keyValuePair = value as Pair<*, *>
                // first must be a non-null Number, otherwise the cast throws before anything else
                // changes.
                fragment.selectedIndex = (keyValuePair.first as Number).toInt()
                // With no mixes loaded yet, only selectedIndex changes and the adapter is left
                // alone.
                if (fragment.mixViewModel.sharedMixLiveData.value == null) return
                for (mix in (fragment.mixViewModel.sharedMixLiveData.value!! as List<MixObject>)) {
                    if (mix.mixId == keyValuePair.first as Int?) {
                        val adapter = fragment.mixAdapter
                        if (adapter != null) {
                            // The title is trimmed before it is stored; a null
                            // mixTitle stores null. The loop returns right after the first match.
                            adapter.selectedMixTitle = mix.mixTitle?.let { it.trim() }
                            adapter.notifyDataSetChanged()
                        }
                        return
                    } else {
                        val adapter = fragment.mixAdapter
                        if (adapter != null) {
                            adapter.selectedMixTitle = ""
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
