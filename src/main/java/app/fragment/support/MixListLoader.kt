/*
 * Copies the current mixes value into the fragment's pending list and records its size as the
 * player's mix count; a null value changes nothing.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.HomeFragment

class MixListLoader(
    val fragment: HomeFragment
) {
    fun load() {

        if (fragment.statsViewModel.mixes.value != null) {
            fragment.pendingList = fragment.statsViewModel.mixes.value!!
            fragment.playerViewModel.mixCount = fragment.pendingList.size
        }
    }
}
