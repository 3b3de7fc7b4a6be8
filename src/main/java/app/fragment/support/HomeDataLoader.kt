/*
 * Runs the mix load on the IO dispatcher and then the adapter refresh on Main, in that order, so
 * pendingList and the mix count are set before the adapter reads them. It must be called from a
 * coroutine.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.HomeFragment
import com.project.rbxproject.room.ROOMcustom.BeatCustom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeDataLoader(
    val fragment: HomeFragment,
    val beats: List<BeatCustom?>
) {

    suspend fun load() {
        withContext(Dispatchers.IO) {
            MixListLoader(fragment).load()
        }

        withContext(Dispatchers.Main) {
            BeatAdapterRefresher(fragment, beats).refresh()
        }
    }
}
