package app.playback

import com.project.rbxproject.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * The block LifecycleResumeUiCoroutine reruns each time MainActivity is resumed: ObserveStateJob,
 * which hands the control view model's uiState to ControlStateCollector (mode 0).
 */
internal class UiStateCollector(private val activity: MainActivity) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() = coroutineScope {
        (ObserveStateJob(activity, null) as suspend CoroutineScope.() -> Unit)(this)
    }
}
