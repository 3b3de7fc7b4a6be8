/*
 * Empties the hours field (action 0) or the minutes field (any other action) of a
 * CustomTimerDialogFragment when that field loses focus; gaining focus leaves it untouched.
 */
package app.bell

import android.view.View
import android.widget.EditText

class ClearTextFocusListener(private val customDialog: CustomTimerDialogFragment, val action: Int) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (action) {
            0 -> {
                if (!hasFocus) {
                    (customDialog.binding.hoursInput as EditText).text?.clear()
                }
            }

            else -> {
                if (!hasFocus) {
                    (customDialog.binding.minutesInput as EditText).text?.clear()
                }
            }
        }
    }
}
