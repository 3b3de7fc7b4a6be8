/*
 * Passes the fragment's view lifecycle and the RESUMED state to Lifecycle.repeatOnLifecycle, with a
 * block that runs PlayPageStateCollector.
 */
package app.fragment.support

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.project.rbxproject.Fragments.BreathworkPlayPageFragment

class RepeatOnResumeCollector(private val fragment: BreathworkPlayPageFragment) {
    suspend fun run() {
        (Lifecycle::repeatOnLifecycle)(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.RESUMED
        ) {
            PlayPageStateCollector(fragment).collect()
        }
    }
}
