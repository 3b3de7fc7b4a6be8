/*
 * Resumes a waiting coroutine when a Play services Task completes, turning failure into a thrown
 * exception, cancellation into coroutine cancellation, and success into the task's result.
 */
package app.tasks.bridge;

import kotlin.ResultKt;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.CancellableContinuation;

public final class TaskCompletionListener implements OnCompleteListener {
  public final CancellableContinuation continuation;

  public TaskCompletionListener(CancellableContinuation cancellableContinuation) {
    continuation = cancellableContinuation;
  }

  @Override
  public final void onComplete(Task task) {
    Exception exception = task.getException();
    CancellableContinuation cancellableContinuation = continuation;

    if (exception == null) {
      // A canceled task has no exception, so cancellation is checked here; getResult is reached
      // only for a task that succeeded.
      if (task.isCanceled()) {
        cancellableContinuation.cancel(null);
      } else {
        cancellableContinuation.resumeWith(task.getResult());
      }
    } else {
      cancellableContinuation.resumeWith(ResultKt.createFailure(exception));
    }
  }
}
