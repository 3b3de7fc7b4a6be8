/*
 * Handles the buttons of FrequencyInputDialog: action 0 hides the keyboard and closes the dialog,
 * and any other action confirms by parsing the trimmed field text with
 * FrequencyInputDialog.parseNumber.
 */
package app.bell

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.project.rbxproject.MainActivity

/** Click listener for the cancel and confirm actions of FrequencyInputDialog. */
class NumberInputClickListener(
    private val owner: FrequencyInputDialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val self = owner
        when (action) {
            0 -> {
                self.hideKeyboard()
                self.dismiss()
            }
            else -> {
                val input = (self.binding!!.c as AppCompatEditText).text.toString().trim()
                val newFrequency = FrequencyInputDialog.parseNumber(input)

                // A parsed value goes to listener together with isCarrier, and then the dialog is
                // dismissed; a null result keeps the dialog open and shows a message through
                // MainActivity.
                if (newFrequency != null) {
                    self.listener?.update(newFrequency, self.isCarrier)
                    self.dismiss()
                } else {
                    (self.activity as? MainActivity)?.showMessageOverlay(
                        "Please enter a valid number")
                }
            }
        }
    }
}
