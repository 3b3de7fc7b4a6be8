package app.holder

import android.app.Activity
import app.analytics.PlaybackState
import com.project.rbxproject.MainActivity
import viewmodel.ButtonIcon

/**
 * The part of the merged TaskRunnable (app/holder/TaskRunnable.kt, kept out: its other tasks are
 * library internals) that DispatchingLambda case 10 runs: task 11 marks the playback finished on
 * MainActivity (restart icon, state IS_FINISHED). As in that class, an id without a branch
 * recreates target as an Activity. Drop this file when TaskRunnable.kt is built.
 */
class TaskRunnable(val target: Any, val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            11 -> {
                val target = this.target as MainActivity
                target.stateViewModel.playbackState.value = PlaybackState.IS_FINISHED
                target.controlViewModel.setButtonIcon(ButtonIcon.RESTART_ICON)
            }
            else -> (target as Activity).recreate()
        }
    }
}
