package app.playback

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.project.rbxproject.MainActivity

// Runs the UI-state collector while the activity is RESUMED.
internal class LifecycleResumeUiCoroutine(private val activity: MainActivity) {
    suspend operator fun invoke() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Each RESUMED builds a new collector, so no collector state carries across resumes.
            UiStateCollector(activity).run()
        }
    }
}
