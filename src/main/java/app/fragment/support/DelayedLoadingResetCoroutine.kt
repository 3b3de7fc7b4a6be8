/*
 * Waits 300 ms, then clears the session view model's loading flag.
 */
package app.fragment.support

import kotlinx.coroutines.delay

class DelayedLoadingResetCoroutine(private val fragment: MixListFragment) {
    suspend fun run() {
        delay(300)
        fragment.getSessionViewModel().loading.value = false
    }
}
