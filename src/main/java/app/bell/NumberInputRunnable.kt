/*
 * Prepares the number field of FrequencyInputDialog in two steps. Action 0 focuses the field and
 * posts action 1 on the same view 100 ms later. Action 1 fills the field with minFrequency
 * formatted by numberFormat and selects all of it, so typing replaces the value.
 */
package app.bell

import androidx.appcompat.widget.AppCompatEditText

/** Focuses and fills the input field of FrequencyInputDialog. */
class NumberInputRunnable(
    private val owner: FrequencyInputDialog,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val dialog = owner
                (dialog.binding.c as AppCompatEditText).requestFocus()
                (dialog.binding.c as AppCompatEditText).postDelayed(NumberInputRunnable(dialog, 1), 100)
                (dialog.binding.c as AppCompatEditText).setOnFocusChangeListener(com.google.android.material.datepicker.c_2(dialog, 1))
            }
            else -> {
                val self = owner
                val initialText = self.numberFormat.format(self.minFrequency)
                (self.binding.c as AppCompatEditText).setText(initialText)
                (self.binding.c as AppCompatEditText).selectAll()
            }
        }
    }
}
