/*
 * Failure listener that passes the exception to the activity's storage error report. Both kind
 * branches make the same call, so kind does not change the result.
 */
package app.playback

import com.google.android.gms.tasks.OnFailureListener
import com.project.rbxproject.MainActivity

class ErrorReportListener(private val activity: MainActivity, private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> activity.reportStorageError(e)
            else -> activity.reportStorageError(e)
        }
    }
}
