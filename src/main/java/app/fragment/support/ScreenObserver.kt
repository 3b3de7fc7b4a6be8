/*
 * Handles LiveData values for an AmbientOwner by the type code given at construction: 0 is a
 * playing flag, 1 a list, 2 a string, and any other code a position. Types 0 and 1 launch work on
 * Dispatchers.Default in the owner's view lifecycle scope.
 */
package app.fragment.support

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScreenObserver(
    private val owner: AmbientOwner,
    private val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                val isPlaying = data as Boolean
                val ctx = owner.context
                // No task is started while the owner has no context.
                if (ctx != null) {
                    owner.viewLifecycleOwner.lifecycleScope.launch(
                        Dispatchers.Default,
                        block = LoadSoundsTask(owner, isPlaying, ctx, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
            1 -> {
                val list = data as List<*>
                owner.viewLifecycleOwner.lifecycleScope.launch(
                    Dispatchers.Default,
                    block = ItemsSubmitTask(null, owner, list) as suspend CoroutineScope.() -> Unit
                )
            }
            2 -> {
                // The value is only cast, and any non-String throws ClassCastException; the loop
                // start does not use it.
                data as String
                owner.startSessionLoop()
            }
            else -> {
                val position = data as Int?
                val adapter = owner.adapter
                if (adapter != null) {
                    // A null position throws through !! only when an adapter exists.
                    adapter.lastPosition = position!!
                }
            }
        }
    }
}
