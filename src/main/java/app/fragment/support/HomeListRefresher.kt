package app.fragment.support

import com.project.rbxproject.Fragments.HomeFragment

/**
 * MixFileChecker's last step (on Dispatchers.Main): HomeListRefreshTask's one step, which has no
 * suspension point, run in place.
 */
class HomeListRefresher(private val fragment: HomeFragment) {
    fun run() {
        HomeListRefreshTask(fragment, null).invokeSuspend(Unit)
    }
}
