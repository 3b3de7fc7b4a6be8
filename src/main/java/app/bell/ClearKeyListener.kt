/*
 * On the delete key, resets the custom timer dialog's hours field, picker and owner.hours to 0;
 * returning false lets the key still reach the view.
 */
package app.bell

import android.view.KeyEvent
import android.view.View

class ClearKeyListener(private val owner: CustomTimerDialogFragment) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            owner.binding.hoursInput.setText(0.toString())
            owner.binding.hoursPicker.value = owner.binding.hoursInput.text.toString().toInt()
            owner.hours = owner.binding.hoursPicker.value.toLong()
        }

        return false
    }
}
