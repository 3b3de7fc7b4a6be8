/*
 * Passes the fragment's view lifecycle and the RESUMED state to androidx.lifecycle.U_2.i, with a
 * block that runs PlayPageStateCollector.
 */
package app.fragment.support

import androidx.lifecycle.Lifecycle
import com.project.rbxproject.Fragments.BreathworkPlayPageFragment

class RepeatOnResumeCollector(private val fragment: BreathworkPlayPageFragment) {
    suspend fun run() {
        androidx.lifecycle.U_2.i(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.RESUMED
        ) {
            PlayPageStateCollector(fragment).collect()
        }
    }
}
