/*
 * Suspends for 200 ms, then sets the owner's firstLoad flag to true.
 */
package app.fragment.support

import kotlinx.coroutines.delay

class DelayedEnableCoroutine(
    private val owner: MixListFragment,
) {
    suspend fun run() {
        delay(200)
        owner.firstLoad = true
    }
}
