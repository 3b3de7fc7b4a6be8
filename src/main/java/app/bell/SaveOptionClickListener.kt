/*
 * Saves the sheet's chosen sound and volume when mode 0 is clicked. It pushes both into the
 * fragment's view model, caches the volume level, stores the sound name in private shared
 * preferences, then dismisses. Any other mode only dismisses.
 */
package app.bell

import android.view.View
import app.playback.PrefsHelper
import app.strings.StringDecoder

class SaveOptionClickListener(
    private val owner: BreathingSheetFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val o = owner
                val vm = o.viewModel
                vm.selectedSound.value = o.selectedSound
                vm.volumeLevel.value = o.volume
                PrefsHelper.setCachedLevel(o.requireContext(), o.volume)
                StringDecoder.decode(-162666996601052L)
                o.requireContext().getSharedPreferences(
                    StringDecoder.decode(-162916104704220L),
                    android.content.Context.MODE_PRIVATE
                )
                    .edit()
                    .putString(StringDecoder.decode(-162967644311772L), o.selectedSound)
                    .apply()
                // Dismissal comes last so the requireContext calls above still run while the
                // fragment is attached.
                o.dismiss()
            }
            else -> owner.dismiss()
        }
    }
}
