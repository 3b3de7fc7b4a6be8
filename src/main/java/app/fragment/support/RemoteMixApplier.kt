package app.fragment.support

import com.project.rbxproject.Fragments.HomeFragment
import kotlinx.coroutines.coroutineScope

/**
 * RemoteMixLoader's first step (on Dispatchers.Default): the remote mixes go through
 * HomeFragmentSortCoroutine, which sorts them into HomeFragment.mixList and then builds the list's
 * adapter on the main thread.
 */
class RemoteMixApplier(private val fragment: HomeFragment, private val mixes: List<*>) {
    suspend fun run() = coroutineScope { HomeFragmentSortCoroutine(fragment, mixes).invoke(this) }
}
