/*
 * Dismisses the mix sheet once its bottom sheet is swiped or set fully hidden.
 */
package app.bell

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DismissOnHiddenCallback(
    private val behavior: BottomSheetBehavior<*>,
    private val fragment: MixSheetDialog
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // The callback removes itself first so a later hidden state cannot trigger a second
            // dismissal.
            behavior.removeBottomSheetCallback(this)
            fragment.dismissAllowingStateLoss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) { /* not used */ }
}
