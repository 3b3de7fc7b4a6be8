/*
 * Tracks the sheet of FrequencyInputDialog: hiding it closes the keyboard and dismisses the
 * dialog, collapsing only closes the keyboard, and sliding and other states are ignored.
 */
package app.bell

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Bottom sheet callback for FrequencyInputDialog. */
class SheetStateCallback2(
    private val owner: FrequencyInputDialog
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val self = owner
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                self.hideKeyboard()
                self.dismiss()
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                self.hideKeyboard()
            }
        }
    }
}
