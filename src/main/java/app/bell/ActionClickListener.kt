/*
 * Click handler for the bell picker's buttons. Index 0 pushes the chosen bell and volume into the
 * view model, sends a tracking event and saves both values to shared preferences before
 * dismissing. Any other index just dismisses.
 */
package app.bell

import android.content.Context
import android.view.View
import strings.StringDecoder

class ActionClickListener(
    private val owner: BellPickerDialogFragment,
    private val which: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (which) {
            0 -> {
                owner.viewModel.cachedName.value = owner.selectedBell
                owner.viewModel.volumeLevel.value = owner.volumeLevel
                // The bell value is read back through cachedName, and the dialog's own
                // selectedBell is used when that returns null.
                val persistedBell = owner.viewModel.cachedName.value ?: owner.selectedBell
                owner.mixpanelWrapper.logEvent("TimerBellPicked", mapOf("name" to persistedBell))
                val context = owner.requireContext()
                // Volume and bell are each saved with their own editor; apply() commits in memory
                // at once and writes to disk in the background. File and key names come from
                // StringDecoder.
                val editor = context.getSharedPreferences(StringDecoder.decode(-160038476615900L), Context.MODE_PRIVATE).edit()
                editor.putInt(StringDecoder.decode(-160090016223452L), owner.volumeLevel)
                editor.apply()
                val context1 = owner.requireContext()
                val editor2 = context1.getSharedPreferences(StringDecoder.decode(-160459383410908L), Context.MODE_PRIVATE).edit()
                editor2.putString(StringDecoder.decode(-160510923018460L), owner.selectedBell)
                editor2.apply()
                owner.dismiss()
            }
            else -> owner.dismiss()
        }
    }
}
