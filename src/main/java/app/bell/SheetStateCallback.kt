/*
 * Handles bottom-sheet state changes for a NameEntryDialog. Collapsing the sheet hides the
 * keyboard. Hiding it also dismisses the dialog, after the keyboard is hidden. Every other state,
 * and sliding, is ignored.
 */
package app.bell

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateCallback(val fragment: NameEntryDialog) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                fragment.hideKeyboard()
            }
            BottomSheetBehavior.STATE_HIDDEN -> {
                fragment.hideKeyboard()
                fragment.dismiss()
            }
            else -> {
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
