/*
 * Waits 200 ms, then sets isFirstLaunch on the given HomeFragment to true.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.HomeFragment
import kotlinx.coroutines.delay

class ShortDelayedFlagSetter(private val fragment: HomeFragment) {
    suspend fun run() {
        delay(200)
        fragment.isFirstLaunch = true
    }
}
