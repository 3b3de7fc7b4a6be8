/*
 * Waits 100 ms, then sets the owner's firstLoad flag to true.
 */
package app.fragment.support

import kotlinx.coroutines.delay

class DelayedReadyCoroutine(private val owner: SessionDetailFragment) {
    suspend fun run() {
        delay(100)
        owner.firstLoad = true
    }
}
