package app.playback

import com.project.rbxproject.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The block ActivityResumeWaiter reruns each time MainActivity reaches RESUMED: CheckAndRefresh
 * (same (activity, completion) shape), which syncs purchases again while the activity still holds
 * pending ones, as after a return from the store. completion is R8's leftover.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
fun ResumedBlock(activity: MainActivity, completion: Any?): suspend CoroutineScope.() -> Unit =
    CheckAndRefresh(activity, null) as suspend CoroutineScope.() -> Unit
