/*
 * Keeps the custom timer dialog's pickers in step with typed digits: index 0 drives the hours
 * field, picker and owner.hours, and any other index the minutes ones.
 */
package app.bell

import android.text.Editable
import android.text.TextWatcher

class InputWatcher(
    private val owner: CustomTimerDialogFragment,
    private val index: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (index) {
            0 -> {
                // Skipped when empty, since "" does not parse as an Int; the picker is set first
                // and the stored value is read back from it.
                if (owner.binding.hoursInput.text.toString() != "") {
                    owner.binding.hoursPicker.value = owner.binding.hoursInput.text.toString().toInt()
                    owner.hours = owner.binding.hoursPicker.value.toLong()
                }
            }

            else -> {
                if (owner.binding.minutesInput.text.toString() != "") {
                    owner.binding.minutesPicker.value = owner.binding.minutesInput.text.toString().toInt()
                    owner.minutes = owner.binding.minutesPicker.value.toLong()
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (index) {
            0 -> {
                // Reaching two characters clears the field for the next entry: typing 1 then 2
                // sets the picker to 12, then the clear fires onTextChanged with "", which is
                // skipped, so 12 stays.
                if (owner.binding.hoursInput.text?.length == 2) {
                    owner.binding.hoursInput.text?.clear()
                }
            }

            else -> {
                if (owner.binding.minutesInput.text?.length == 2) {
                    owner.binding.minutesInput.text?.clear()
                }
            }
        }
    }
}
