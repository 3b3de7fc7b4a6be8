/*
 * After a 200 ms pause, re-syncs the home lists with the player: the session title is highlighted
 * in the decoration and recent list, and the mix and sound selections are cleared.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.HomeFragment
import kotlinx.coroutines.delay

internal suspend fun homeRefreshCoroutine(fragment: HomeFragment) {
    delay(200)
    fragment.itemDecoration?.selectItem((fragment.playerViewModel.title.value as String?))
    fragment.recentAdapter?.apply {
        // notifyDataSetChanged redraws every row, since any row may gain or lose the highlight.
        selectedTitle = fragment.playerViewModel.title.value as String?
        notifyDataSetChanged()
    }
    fragment.mixAdapter?.apply {
        if (fragment.playerViewModel.getPlayType() == 1) {
            selected = ""
            notifyDataSetChanged()
        } else {
            selected = ""
            notifyDataSetChanged()
        }
    }
    fragment.soundAdapter?.apply {
        if (fragment.playerViewModel.getPlayType() == 1) {
            selectedPaywallTitle = ""
            notifyDataSetChanged()
        } else {
            selectedPaywallTitle = ""
            notifyDataSetChanged()
        }

    }
}
