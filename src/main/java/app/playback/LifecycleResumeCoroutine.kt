package app.playback

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.project.rbxproject.MainActivity

// Runs the activity-state collector while the activity is RESUMED. repeatOnLifecycle cancels it
// when the activity leaves RESUMED and starts it again on the next RESUMED transition.
internal class LifecycleResumeCoroutine(private val activity: MainActivity) {
    suspend operator fun invoke() {
        // Suspends until the lifecycle is DESTROYED, so code after this call in the caller never
        // runs earlier.
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ActivityStateCollector(activity).run()
        }
    }
}
