/*
 * Copies the stats view model's current mix list into the fragment's pendingList, leaving
 * pendingList unchanged when that list is null.
 */
package app.fragment.support

import app.db.mixList

import com.project.rbxproject.Fragments.HomeFragment

class HomeListSyncCoroutine(private val fragment: HomeFragment) {
    suspend fun run() {
        if (fragment.statsViewModel.mixList.value != null) {
            fragment.pendingList = fragment.statsViewModel.mixList.value!!
        }
    }
}
