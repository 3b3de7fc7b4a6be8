package app.fragment.support

import com.project.rbxproject.Fragments.HomeFragment
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The player asked for a refresh (refreshRequested): the recent list is shown again from the
 * given activities, on the main thread.
 */
internal suspend fun refreshAll(fragment: HomeFragment, activities: ArrayList<RecentActivityBeat>) {
    withContext(Dispatchers.Main) {
        if (fragment.view != null) fragment.saveRecentActivities(activities)
    }
}
