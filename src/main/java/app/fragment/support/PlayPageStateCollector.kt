/*
 * Reads sessionViewModel from the fragment at call time and feeds every playState value to a
 * PlayPageFlowCollector with selector 3.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.BreathworkPlayPageFragment
import app.flow.PlayPageFlowCollector
import viewmodel.BrainWaveViewModel

class PlayPageStateCollector(private val fragment: BreathworkPlayPageFragment) {
    suspend fun collect() {
        val value: BrainWaveViewModel = fragment.sessionViewModel
        // The flow never completes, so collection only ends on cancellation.
        value.playState.collect(PlayPageFlowCollector(fragment, 3))
    }
}
