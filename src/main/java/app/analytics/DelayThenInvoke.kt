/*
 * Waits delayMillis without blocking, then runs the task unless cancelled first.
 */
package app.analytics

import app.playback.ActivityTask
import kotlinx.coroutines.delay

internal class DelayThenInvoke(
    val delayMillis: Long,
    val action: ActivityTask
) {


    suspend fun run() {
        delay(delayMillis)
        action()
    }

}
