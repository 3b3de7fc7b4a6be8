/*
 * Processes a mix through the mix view model, then on the main thread waits 300 ms and clears the
 * session loading flag.
 */
package app.fragment.support

import com.project.rbxproject.room.Mixes.MixObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MixLoadCoroutine(private val fragment: MixListFragment, private val mix: MixObject) {
    suspend fun run() {
        fragment.getMixViewModel().processMix(mix)
        withContext(Dispatchers.Main) {
            DelayedLoadingResetCoroutine(fragment).run()
        }
    }
}
