/*
 * Routes clicks on the custom-creation screen by action code: opening the two frequency dialogs,
 * starting or stopping the preview tone, showing a prompt sheet, leaving the screen and naming the
 * creation. All state lives on the fragment: carrierSelected picks which of carrierTone or
 * beatTone is the active track, and playState 0 means stopped while any other value means playing.
 * The play toggle keeps the waveform view's tick loop in step with the audio.
 */
package app.fragment.support

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.audio.ToneTrack
import app.audio.BinauralTrack as WaveTone
import app.bell.FrequencyInputDialog
import app.bell.NameEntryDialog
import chips.MusicChipHolder
import com.project.rbxproject.Fragments.CustomCreationFragment
import com.project.rbxproject.MainActivity
import strings.StringDecoder

class CustomCreationClickListener(
    val fragment: CustomCreationFragment,
    val action: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The current carrier value becomes the dialog's minFrequency, and a
                // BeatClickListener bound to the fragment is set as its listener.
                fragment.carrierValue.also { f ->
                    FrequencyInputDialog().apply {
                        isCarrier = true
                        minFrequency = f
                        listener = BeatClickListener(fragment)
                    }.let { it.show(fragment.childFragmentManager, it.tag) }
                }
            }
            1 -> {
                // Same dialog in beat mode, seeded with the current beat value, with a
                // MusicChipHolder using code 3 as its listener.
                fragment.beatValue.also { f ->
                    FrequencyInputDialog().apply {
                        isCarrier = false
                        minFrequency = f
                        listener = MusicChipHolder(fragment, 3)
                    }.let { it.show(fragment.childFragmentManager, it.tag) }
                }
            }
            2 -> {
                // playState 0 starts playback; any other value stops it and sets playState back to
                // 0.
                if (fragment.playState == 0) {
                    if (fragment.carrierSelected) {
                        // Both tracks are stopped and the active one released before a new one is
                        // built from the current carrierValue and beatValue, so edited frequencies
                        // take effect and only one track sounds.
                        fragment.beatTone?.stop()
                        fragment.carrierTone?.stop()
                        fragment.carrierTone?.release()
                        fragment.carrierTone = WaveTone(fragment.carrierValue, fragment.beatValue).also {
                            it.play()
                        }
                        fragment.carrierTone?.setVolume(0.3f, 0.3f)
                    } else {
                        fragment.carrierTone?.stop()
                        fragment.beatTone?.stop()
                        fragment.beatTone?.release()
                        fragment.beatTone = ToneTrack(
                            fragment.carrierValue,
                            fragment.beatValue
                        ).also {
                            it.play()
                        }
                        fragment.beatTone?.setVolume(0.3f)
                    }
                    fragment.waveformView?.apply {
                        // The running flag keeps tick from being posted a second time while the
                        // loop is already running.
                        if (!running) {
                            tickHandler.post(tick)
                            running = true
                        }
                    }
                    fragment.playState++
                    fragment.saveButton?.text = StringDecoder.decode(-127899236339932L)
                } else {
                    fragment.saveButton?.text = StringDecoder.decode(-127942186012892L)
                    fragment.waveformView?.apply {
                        // Pending ticks are dropped, and running is set to false so that the next
                        // start posts tick again.
                        tickHandler.removeCallbacks(tick)
                        running = false
                    }
                    // The track is only stopped here, not released; the next start releases it
                    // before building a new one.
                    if (fragment.carrierSelected) {
                        fragment.carrierTone?.stop()
                    } else {
                        fragment.beatTone?.stop()
                    }
                    fragment.playState = 0
                }
            }
            3 -> {
                // When the host activity is not a MainActivity, the cast yields null and no prompt
                // is shown.
                val activity = fragment.activity as? MainActivity
                activity?.showPromptSheet(
                    StringDecoder.decode(-126898508959964L),
                    StringDecoder.decode(-127005883142364L),
                    StringDecoder.decode(-127057422749916L)
                )
            }
            4 -> {
                // Both tracks are stopped and released before navigating up, so no preview keeps
                // playing after the screen is left.
                fragment.carrierTone?.stop()
                fragment.carrierTone?.release()
                fragment.beatTone?.stop()
                fragment.beatTone?.release()
                fragment.findNavController().navigateUp()
            }
            5 -> {
                // editMode and beatTitle reach the dialog as arguments, isSessionCreation is
                // always false here, and the fragment itself is set as the dialog's listener.
                val isUpdating = fragment.editMode
                val name = fragment.beatTitle
                val dialog = NameEntryDialog().apply {
                    arguments = Bundle().apply {
                        putBoolean("isSessionCreation", false)
                        putBoolean("isUpdating", isUpdating)
                        putString("name", name)
                    }
                    listener = fragment
                }
                // The dialog is shown on the activity's fragment manager; the !! throws if the
                // fragment has no activity at this point.
                dialog.show(
                    fragment.activity?.supportFragmentManager!!,
                    dialog.tag
                )
            }
            else -> fragment.showNameDialog()
        }
    }
}
