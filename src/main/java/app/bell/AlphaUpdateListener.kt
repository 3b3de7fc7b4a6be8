/*
 * Picker change listener for the custom timer dialog: index 0 stores the value as owner.hours and
 * any other index as owner.minutes, then the confirm button is dimmed to half alpha when both are
 * zero and shown fully otherwise.
 */
package app.bell

import app.picker.OnValueChangedListener

class AlphaUpdateListener(
    private val owner: CustomTimerDialogFragment,
    private val index: Int
) : OnValueChangedListener {

    override fun onValueChanged(picker: Int) {
        when (index) {
            0 -> {
                owner.hours = picker.toLong()

                if ((owner.minutes == 0L) and (owner.hours == 0L)) {
                    owner.binding.confirmButton.alpha = 0.5F
                } else {
                    owner.binding.confirmButton.alpha = 1.0F
                }
            }

            else -> {
                owner.minutes = picker.toLong()

                if ((owner.minutes == 0L) and (owner.hours == 0L)) {
                    owner.binding.confirmButton.alpha = 0.5F
                } else {
                    owner.binding.confirmButton.alpha = 1.0F
                }
            }
        }
    }
}
