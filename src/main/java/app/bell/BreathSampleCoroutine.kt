/*
 * Previews a breathing sound on the sheet's animator. It resets the animator to the sample's mode
 * and volume. Then it either starts a phase directly or, for the Voice sample, plays a counted cue
 * sequence once per second. The fragment's active flag blocks overlapping runs and lets the loop
 * stop early.
 */
package app.bell

import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.breathing.FadeOutSoundDataObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun playBreathSample(owner: BreathingSheetFragment, sample: FadeOutSoundDataObject) {
    owner.animator?.release()
    owner.animator?.setMode(sample.title)
    owner.animator?.setVolume(BreathingSheetFragment.volumeToFraction(owner.volume))
    if (sample.title != "Voice") {
        owner.animator?.startPhase()
        owner.active = false
        return
    }
    if (owner.selectedSound != "Voice") {
        Log.d("ContentValues", "Cannot play sample cycle: Voice mode not selected")
        return
    }
    if (owner.active) {
        Log.d("ContentValues", "Sample cycle is already running")
        return
    }
    val sequence = listOf(
        "1", "INHALE", "3", "2", "1",
        "HOLD", "3", "2", "1",
        "EXHALE", "3", "2", "1",
        "INHALE", "3", "2", "1"
    )
    owner.active = true
    // One instruction per second until the sequence ends or the cycle is stopped
    owner.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
        for (instruction in sequence) {
            // Setting owner.active to false from elsewhere stops the loop at its next step, and
            // the flag is false again after the loop in every case.
            if (!owner.active) break
            owner.animator?.playInstruction(instruction)
            delay(1_000L)
        }
        owner.active = false
    }
}
