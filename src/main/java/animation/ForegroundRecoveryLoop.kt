/*
 * Polls once a second while the coroutine is active. When the service needs foreground state but
 * its stats say it is not in the foreground, it logs the event and promotes the service again.
 */
package animation

import android.content.Intent

import com.project.rbxproject.audio.MusicService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.foregroundRecoveryLoop(service: MusicService) {
    while (isActive) {
        if (service.needsForegroundState() && !service.serviceStats.isInForeground) {
            service.logServiceEvent("foreground_state_recovery", null)
            Intent()
            service.promoteToForegroundImmediately()
        }
        delay(1000)
    }
}
