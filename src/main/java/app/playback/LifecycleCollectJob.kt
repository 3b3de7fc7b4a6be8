/*
 * Runs StateCollectJob each time the activity reaches RESUMED and cancels it when the activity
 * drops below that state. It suspends until the activity is destroyed.
 */
package app.playback

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.project.rbxproject.MainActivity
import kotlin.jvm.internal.Ref
import viewmodel.ButtonIcon

suspend fun LifecycleCollectJob(
    activity: MainActivity,
    holder: Ref.ObjectRef<ButtonIcon?>
) {
    activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        StateCollectJob(activity, holder)
    }
}
