/*
 * Suspending splash sequence: it makes three fade calls of 1000L on the activity's overlay helper,
 * separated by two 1500 ms delays. Cancelling the coroutine during a delay stops the later fades.
 */
package app.playback

import com.project.rbxproject.MainActivity
import kotlinx.coroutines.delay

object SplashDelayCoroutine {
    suspend fun splashDelayCoroutine(activity: MainActivity) {
        activity.fadeOverlayHelper.fade(1000L)
        delay(1500L)
        activity.fadeOverlayHelper.fade(1000L)
        delay(1500L)
        activity.fadeOverlayHelper.fade(1000L)
    }
}
