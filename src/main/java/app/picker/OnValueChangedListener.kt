package app.picker

import com.shawnlin.numberpicker.NumberPicker

/**
 * A NumberPicker change listener that hands on only the new value, as AlphaUpdateListener takes it.
 */
interface OnValueChangedListener : NumberPicker.OnValueChangeListener {
    fun onValueChanged(picker: Int)

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) = onValueChanged(newVal)
}
