/*
 * Gives the recent adapter the fragment's pending list as custom items, replaces its recent items
 * with the given beats, and redraws everything. Nothing happens when there is no adapter.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.HomeFragment
import com.project.rbxproject.room.ROOMcustom.BeatCustom

class BeatAdapterRefresher(
    val fragment: HomeFragment,
    val beats: List<BeatCustom?>
) {
    fun refresh() {
        fragment.recentAdapter?.let { adapter ->
            adapter.customItems = fragment.pendingList
            (adapter.recentItems as ArrayList<Any?>).clear()
            (adapter.recentItems as ArrayList<Any?>).addAll(beats)
            adapter.notifyDataSetChanged()
        }
    }
}
