/*
 * Waits 50 ms, then sets isFirstLaunch on the given HomeFragment to true.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.HomeFragment
import kotlinx.coroutines.delay

class DelayedFlagSetter(private val fragment: HomeFragment) {
    suspend fun run() {
        delay(50)
        fragment.isFirstLaunch = true
    }
}
