/*
 * Collects the button-icon flow with one collector that shares the holder, suspending until
 * collection ends or is cancelled.
 */
package app.playback

import com.project.rbxproject.MainActivity
import kotlin.jvm.internal.Ref
import viewmodel.ButtonIcon

suspend fun StateCollectJob(
    activity: MainActivity,
    holder: Ref.ObjectRef<ButtonIcon?>
) {
    activity.controlViewModel.buttonIcon.collect(
        PlayerStateCollector(activity, holder)
    )
}
