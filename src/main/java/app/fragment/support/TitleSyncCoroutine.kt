/*
 * Implements the suspend function type, so an instance can be passed straight to launch as its
 * block. After a 200 ms pause it clears the item decoration's selection, then refreshes each home
 * adapter that exists. The recent adapter always gets the current title; the sound and mix
 * adapters get it only for play type 1 and an empty title otherwise.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.HomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Re-applies the playing title to the home lists after a short delay
class TitleSyncCoroutine(private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // delay is cancellable, so cancelling the launching scope within these 200 ms leaves every
        // adapter untouched.
        delay(200L)

        with(fragment) {
            itemDecoration?.selectItem("")

            recentAdapter?.apply {
                // The highlight is selectedTitle; selectedValue keeps the remote mixes its rows read (HomeFragmentCallback 3).
                selectedTitle = playerViewModel.currentBrainWaveObject()?.title
                notifyDataSetChanged()
            }

            soundAdapter?.apply {
                val selected = playerViewModel.currentBrainWaveObject()?.title
                if (playerViewModel.getPlayType() == 1) {
                    selectedPaywallTitle = selected
                    notifyDataSetChanged()
                } else {
                    selectedPaywallTitle = ""
                    notifyDataSetChanged()
                }
            }

            mixAdapter?.apply {
                val selected = playerViewModel.currentBrainWaveObject()?.title
                if (playerViewModel.getPlayType() == 1) {
                    this.selected = selected
                    notifyDataSetChanged()
                } else {
                    this.selected = ""
                    notifyDataSetChanged()
                }
            }
        }
    }
}
