/*
 * Completion listener for Play services tasks, with kind choosing a branch; TASK_BACKUP and any
 * other value take the last one. Every branch reads the result only when the task succeeded, since
 * reading a failed task's result throws, and keeps nothing.
 */
package app.fragment.support

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TaskResultListener(private val kind: Int) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        when (kind) {
            TASK_INSERT_BEAT -> if (task.isSuccessful) {
                task.result
            }

            TASK_DELETE_BEAT -> if (task.isSuccessful) {
                task.result
            }

            else -> if (task.isSuccessful) {
                task.result
            }
        }
    }

    companion object {
        const val TASK_INSERT_BEAT = 0
        const val TASK_DELETE_BEAT = 1
        const val TASK_BACKUP = 2
    }
}
