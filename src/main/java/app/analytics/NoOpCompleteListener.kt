/*
 * Completion listener for Play services tasks that ignores the finished task.
 */
package app.analytics

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class NoOpCompleteListener<T> : OnCompleteListener<T>{
    override fun onComplete(task: Task<T>) {
        return Unit
    }
}
