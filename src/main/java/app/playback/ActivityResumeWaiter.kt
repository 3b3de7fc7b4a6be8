/*
 * Runs a ResumedBlock each time the activity reaches RESUMED and cancels it when the activity
 * leaves that state; awaitResumed suspends until the lifecycle is destroyed.
 */
package app.playback

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.project.rbxproject.MainActivity

class ActivityResumeWaiter(
    private val activity: MainActivity
) {
    suspend fun awaitResumed() {
        activity.lifecycle.repeatOnLifecycle(
            Lifecycle.State.RESUMED,
            block = ResumedBlock(activity, null)
        )
    }
}
