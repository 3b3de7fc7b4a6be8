/*
 * Handles the result of an activity task. On success it logs an event. For premium users only, it
 * then either starts a file prefetch from a child folder of the storage root or, when offline,
 * marks the app offline and shows an error screen. On failure it logs the reason, fades the card
 * out and shows a message overlay.
 */
package app.playback

import androidx.lifecycle.lifecycleScope
import app.breathing.PremiumCheck
import app.util.StringDecoder
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.FirebaseStorage
import com.project.rbxproject.MainActivity
import java.net.UnknownHostException
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

class StorageSyncListener(private val activity: MainActivity) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            activity.analyticsLogger?.logEvent(StringDecoder.decode(-42970553028828L))
            val isPremium = PremiumCheck.isEnabled()
            // Non-premium users get only the first logged event and nothing else.
            if (isPremium) {
                if (MainActivity.isNetworkAvailable(activity)) {
                    activity.analyticsLogger?.logEvent(StringDecoder.decode(-34281834189020L))

                    val remoteDir = FirebaseStorage.getInstance().reference.child(StringDecoder.decode(-34419273142492L))
                    // The job object is cast to a suspending block and run in the activity's
                    // lifecycleScope, so the prefetch is cancelled when the activity is destroyed.
                    activity.lifecycleScope.launch(block = PrefetchFilesJob(activity, remoteDir, null) as suspend CoroutineScope.() -> Unit)
                } else {
                    // The offline flag is set before the error screen opens, and the screen gets
                    // an UnknownHostException with a decoded message.
                    activity.mainViewModel.isOffline.value = true
                    activity.showErrorFragment(UnknownHostException(StringDecoder.decode(-34522352357596L)))
                }
            }
        } else {
            activity.analyticsLogger?.let { logger ->
                val eventId = StringDecoder.decode(-43065042309340L)
                // Calling toString on a null message gives the text "null", so the event always
                // carries a reason value.
                val reason = task.exception?.localizedMessage.toString()
                logger.logEvent(eventId, mapOf(StringDecoder.decode(-43181006426332L) to reason))
            }
            MainActivity.fadeOutCard(activity.binding?.cardView)
            activity.showMessageOverlay(StringDecoder.decode(-43206776230108L))
        }
    }
}
