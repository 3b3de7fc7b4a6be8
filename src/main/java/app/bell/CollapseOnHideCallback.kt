/*
 * Keeps a bottom sheet from staying hidden: whenever it reaches STATE_HIDDEN it is set back to
 * STATE_COLLAPSED, so it remains peeking.
 */
package app.bell

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class CollapseOnHideCallback : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(sheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun onSlide(sheet: View, slideOffset: Float) { /* not needed */ }
}
