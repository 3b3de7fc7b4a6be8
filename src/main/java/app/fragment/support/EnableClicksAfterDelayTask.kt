/*
 * Sets isFirstLaunch back to true after 200 ms; the beat click handler only acts while that flag
 * is set.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.HomeFragment
import kotlinx.coroutines.delay

internal suspend fun HomeFragment.enableClicksAfterDelay() {
    delay(200)
    isFirstLaunch = true
}
