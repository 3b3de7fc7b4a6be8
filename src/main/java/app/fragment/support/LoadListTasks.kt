package app.fragment.support

import com.project.rbxproject.Data.AmbientItem
import kotlinx.coroutines.CoroutineScope

/**
 * LoadListTask (a coroutine body written as a Java SuspendLambda) as the block that
 * AmbienceFilterCoroutine runs on the main dispatcher.
 */
@Suppress("UNCHECKED_CAST")
fun LoadListTask(presenter: MixPresenter, items: ArrayList<AmbientItem>): suspend CoroutineScope.() -> Unit =
    LoadListTask(presenter, items, null) as suspend CoroutineScope.() -> Unit
