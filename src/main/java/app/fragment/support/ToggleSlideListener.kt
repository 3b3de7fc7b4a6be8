/*
 * Switches the custom-creation preview between the carrier track (WaveTone) and the beat track
 * (ToneTrack) when the toggle flips, then slides the indicator across. Checked means the beat
 * track is selected. The new track is built from the current values and starts only if the old one
 * was playing, so playback carries across the switch; the old track is then stopped and released.
 * The toggle stays disabled for the slide's 300 ms.
 */
package app.fragment.support

import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.CompoundButton
import android.widget.TextView
import app.audio.ToneTrack
import app.audio.BinauralTrack as WaveTone
import com.project.rbxproject.Fragments.CustomCreationFragment

class ToggleSlideListener(
    val fragment: CustomCreationFragment,
    val beatLabel: TextView?,
    val carrierLabel: TextView?,
    val indicator: View
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        cb: CompoundButton,
        isChecked: Boolean
    ) {
        val isCarrierToBeat = isChecked
        val animation = if (isCarrierToBeat) {
            // 🔵 Carrier → Beat
            fragment.carrierSelected = false

            val carrierFreq = fragment.carrierValue
            val beatFreq = fragment.beatValue

            fragment.beatTone = ToneTrack(carrierFreq, beatFreq)
            fragment.beatTone?.setVolume(0.3f)
            // playing is read before the carrier is stopped below, so it reflects whether the
            // preview was running when the switch flipped.
            if (fragment.carrierTone?.playing == true)
                fragment.beatTone?.play()

            // Stop ONLY the source (carrier)
            fragment.carrierTone?.stop()
            fragment.carrierTone?.release()

            // The !! throws if the fragment's colors have not been set yet.
            beatLabel?.setTextColor(fragment.activeColor!!)
            carrierLabel?.setTextColor(fragment.inactiveColor!!)

            // Slides from x 0 to the indicator's own width; the reverse branch slides from that
            // width back to 0.
            TranslateAnimation(
                0f,
                indicator.width.toFloat(),
                0f, 0f
            )

        } else {
            // 🟢 Beat → Carrier
            fragment.carrierSelected = true

            val carrierFreq = fragment.carrierValue
            val beatFreq = fragment.beatValue

            fragment.carrierTone = WaveTone(carrierFreq, beatFreq)
            fragment.carrierTone?.setVolume(0.3f, 0.3f)
            if (fragment.beatTone?.playing == true)
                fragment.carrierTone?.play()

            // Stop ONLY the source (beat)
            fragment.beatTone?.stop()
            fragment.beatTone?.release()

            beatLabel?.setTextColor(fragment.inactiveColor!!)
            carrierLabel?.setTextColor(fragment.activeColor!!)

            TranslateAnimation(
                indicator.width.toFloat(),
                0f,
                0f, 0f
            )
        }
        animation.duration = 300
        // fillAfter keeps the indicator at the end position instead of letting it snap back.
        animation.fillAfter = true
        fragment.toggleSwitch?.isEnabled = false
        // The switch is re-enabled after the animation's duration, so it cannot be flipped again
        // while the tracks are being swapped and the indicator is moving.
        indicator.postDelayed({ fragment.toggleSwitch?.isEnabled = true }, animation.duration)
        indicator.startAnimation(animation)
    }
}
