/*
 * Refreshes the home fragment's recent adapter. It first copies the stats mix list into
 * pendingList on the IO dispatcher, then gives that list to the adapter and replaces its recent
 * items with newBeats.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeBeatsUpdateCoroutine(private val fragment: HomeFragment, private val newBeats: ArrayList<Any?>) {
    suspend fun run() {
        // withContext suspends until the sync returns, so pendingList is current before it is read
        // below.
        withContext(Dispatchers.IO) { HomeListSyncCoroutine(fragment).run() }
        val adapter = fragment.recentAdapter
        if (adapter != null) {
            val mixList = fragment.pendingList
            adapter.mixList = mixList
            val recentItems = adapter.recentItems as ArrayList<Any?>
            recentItems.clear()
            recentItems.addAll(newBeats)
            // All rows are redrawn because the whole list was replaced.
            adapter.notifyDataSetChanged()
        }
    }
}
