/*
 * Sorts home-screen items away from the main thread, then runs HomeFragmentSetupCoroutine on
 * Dispatchers.Main. Before each of the two steps, ensureActive throws a CancellationException if
 * the scope has been cancelled.
 */
package app.fragment.support

import app.comparators.KeyComparator
import app.mixes.remote.RemoteMixObjectData
import com.project.rbxproject.Fragments.HomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class HomeFragmentSortCoroutine(
    val fragment: HomeFragment,
    val items: List<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.coroutineContext.ensureActive()
        val comparator1 = KeyComparator(27)
        val healingLastComparator = PlaylistComparator(comparator1, 0)
        // The sort uses three tiers: KeyComparator(27) first, then healing entries last, then
        // title. mixList is assigned before the main-thread step runs.
        val list = items.sortedWith(PlaylistComparator(healingLastComparator, 1))
        @Suppress("UNCHECKED_CAST")
        fragment.mixList = list as List<RemoteMixObjectData>

        scope.coroutineContext.ensureActive()
        withContext(Dispatchers.Main, HomeFragmentSetupCoroutine(fragment))
    }
}
