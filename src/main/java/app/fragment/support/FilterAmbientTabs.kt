/*
 * Copies the tabs whose isAmbienceTab() returns false, keeping their order, then passes that list
 * to applyTabFilter on the main dispatcher.
 */
package app.fragment.support

import app.fragment.support.AmbientOwner
import com.project.rbxproject.Data.AmbientItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeProTabs(
    fragment: AmbientOwner,
    tabs: List<AmbientItem>
) {
    val updatedAmbientTabs = ArrayList<AmbientItem>()
    tabs.forEach { tab ->
        if (!tab.isAmbienceTab()) {
            updatedAmbientTabs.add(tab)
        }
    }
    withContext(Dispatchers.Main) { fragment.applyTabFilter(updatedAmbientTabs) }
}
