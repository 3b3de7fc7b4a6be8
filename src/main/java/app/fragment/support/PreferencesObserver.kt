/*
 * Acts on the MixPresenter with the value it receives, by action code. Code 0 reads the value as a
 * dark-mode flag and code 1 as a mix list, and each is handed to a background task on the view
 * lifecycle scope. Code 2 refreshes, and any other code stores the value as the adapter's
 * lastPosition. The result is always Unit.
 */
package app.fragment.support

import androidx.lifecycle.lifecycleScope
import callbacks.ContextAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreferencesObserver(
    val fragment: MixPresenter,
    val action: Int
): ContextAction {
    override fun invoke(value: Any?): Any? {
        when (action) {
            0 -> {
                val isDark = value as Boolean
                // Nothing is launched when the fragment has no context.
                fragment.context?.let { ctx ->
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        Dispatchers.Default,
                        block = PreferenceUpdateTask(fragment, isDark, ctx)
                    )
                }
            }
            1 -> {
                val mixes = value as List<*>
                // Launched on the view lifecycle scope, so the task is cancelled when the
                // fragment's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    Dispatchers.Default,
                    block = MixListUpdateTask(fragment, mixes)
                )
            }
            2 -> fragment.refresh()
            else -> fragment.adapter?.apply {
                lastPosition = value as Int
            }
        }
        return Unit
    }
}
