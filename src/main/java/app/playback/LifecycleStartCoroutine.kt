package app.playback

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.project.rbxproject.MainActivity

// Runs the playback-state collector while the activity is at least STARTED.
internal class LifecycleStartCoroutine(private val activity: MainActivity) {
    suspend operator fun invoke() {
        // Keeps collecting while paused but visible; cancelled on STOPPED, restarted on the next
        // STARTED.
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            PlaybackStateCollector(activity).run()
        }
    }
}
