package app.bell

import android.view.View
import android.widget.EditText

/**
 * FrequencyInputDialog's buttons: kind 0 closes the sheet; kind 1 reads the typed frequency, hands
 * it to the dialog's listener (with isCarrier) when it lies in the dialog's range, and closes.
 */
class FrequencyClickListener(private val dialog: FrequencyInputDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) {
            val value = FrequencyInputDialog.parseNumber((dialog.binding?.c as EditText?)?.text.toString())
            val range = if (dialog.isCarrier) 21f..1200f else 0.1f..40f
            if (value == null || value !in range) return
            dialog.listener?.update(value, dialog.isCarrier)
        }
        dialog.hideKeyboard()
        dialog.dismiss()
    }
}
