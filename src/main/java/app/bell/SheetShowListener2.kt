/*
 * When shown, opens a bottom sheet dialog fully expanded, hideable and draggable. The collapsed
 * state is skipped, so a downward drag closes the sheet instead of stopping halfway. Both mode
 * branches do the same thing. The dialog must be a BottomSheetDialog whose layout contains the
 * design_bottom_sheet frame, or the cast or the non-null assertion throws.
 */
package app.bell

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SheetShowListener2(
    private val mode: Int
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        when (mode) {
            0 -> {
                val d = dialog as BottomSheetDialog
                val bs =
                    d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val b = BottomSheetBehavior.from(bs!!)
                b.isHideable = true
                b.skipCollapsed = true
                b.isDraggable = true
                b.state = BottomSheetBehavior.STATE_EXPANDED
            }

            else -> {
                val d = dialog as BottomSheetDialog
                val bs =
                    d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val b = BottomSheetBehavior.from(bs!!)
                b.isHideable = true
                b.skipCollapsed = true
                b.isDraggable = true
                b.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
