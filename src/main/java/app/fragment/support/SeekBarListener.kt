/*
 * Turns seek bar progress into frequencies on the creation fragment and marks it as editing while
 * the thumb is held; releasing the thumb restarts the beat.
 */
package app.fragment.support

import android.widget.SeekBar
import com.project.rbxproject.Fragments.CustomCreationFragment

// in app.fragment.support

// Mode 0 drives the beat frequency, any other mode the carrier frequency.
class SeekBarListener(private val fragment: CustomCreationFragment, private val mode: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (mode == 0) {
            // Progress is read in hundredths and clamped to 0.1 to 40: progress 5 gives 0.05,
            // raised to 0.1, and 2500 gives 25.
            fragment.beatValue = ((progress.toFloat() / 100).coerceIn(0.1F, 40F))
            fragment.beatValueText?.text = fragment.numberFormat.format(fragment.beatValue)
            fragment.waveformView?.setIsoBeat(fragment.beatValue); fragment.restartAnimation()
        } else {
            // Same scale, clamped to 21 to 1200, so progress 1000 gives 21 and 130000 gives 1200.
            fragment.carrierValue = ((progress.toFloat() / 100).coerceIn(21F, 1200F))
            fragment.carrierValueText?.text = fragment.numberFormat.format(fragment.carrierValue)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        fragment.isEditing = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        fragment.isEditing = false
        fragment.restartBeat()
    }
}
