/*
 * Configures a bottom-sheet dialog when it is shown, with the branch chosen by mode. Mode 0
 * expects a FrequencySheetFragment and any other value a MixSheetDialog; any other fragment type
 * throws a ClassCastException. Both branches stretch the sheet container to the display height,
 * expand it and turn off dragging. The mode 0 branch assumes every view and an Activity context
 * exist and throws otherwise. The other branch skips steps when the sheet, its behavior or the
 * Activity is missing.
 */
package app.bell

import android.app.Activity
import android.content.DialogInterface
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.widget.NestedScrollView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.project.rbxproject.R

import app.strings.StringDecoder

// top-level class representing the show listener
class SheetShowListener(
    private val fragment: BottomSheetDialogFragment,
    private val mode: Int
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        when (mode) {
            0 -> { // Frequency sheet
                val f = fragment as FrequencySheetFragment
                val bottomSheetDialog = di as BottomSheetDialog
                // The !! throws if the dialog has no design_bottom_sheet container.
                val bottomSheetInternal = bottomSheetDialog.findViewById<FrameLayout>(
                    com.google.android.material.R.id.design_bottom_sheet
                )!!
                val behaviour = BottomSheetBehavior.from(bottomSheetInternal)
                val layoutParams = bottomSheetInternal.layoutParams
                val displayMetrics = DisplayMetrics()
                // The cast throws if the fragment's context is not an Activity; its window manager
                // supplies the display height.
                val windowManager = f.context as Activity
                windowManager.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
                val heightPixels = displayMetrics.heightPixels

                // Setting the full display height makes the expanded sheet cover the screen.
                if (layoutParams != null) layoutParams.height = heightPixels
                bottomSheetInternal.setLayoutParams(layoutParams)
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                // With dragging off, the user cannot swipe the sheet down to collapse or dismiss
                // it.
                behaviour.isDraggable = false
            }
            else -> { // MixSheet (default)
                val TAG = StringDecoder.decode(-64479749247196L)
                val f = fragment as MixSheetDialog
                val bottomSheetDialog = di as BottomSheetDialog

                val bottomSheetInternal: FrameLayout? = bottomSheetDialog
                    .findViewById(com.google.android.material.R.id.design_bottom_sheet)
                val nestedScrollView = bottomSheetDialog.findViewById<NestedScrollView>(R.id.scrollView)
                val behavior: BottomSheetBehavior<FrameLayout>? =
                    bottomSheetInternal?.let { BottomSheetBehavior.from(it) }
                val coordinatorLayout = bottomSheetDialog.findViewById<View>(com.project.rbxproject.R.id.coordinator_layout)

                val displayMetrics = DisplayMetrics()
                // A safe cast, so a context that is not an Activity leaves screenHeight at 0
                // instead of throwing.
                val activityContext = f.context as? Activity
                val screenHeight = if (activityContext != null &&
                    activityContext.windowManager?.defaultDisplay != null
                ) {
                    activityContext.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    displayMetrics.heightPixels
                } else {
                    0
                }

                // A height of 0 keeps the sheet's existing layout height.
                if (screenHeight > 0) {
                    bottomSheetInternal?.layoutParams = bottomSheetInternal?.layoutParams?.apply {
                        height = screenHeight
                    }
                }

                // With isHideable and skipCollapsed set, any hide goes straight from expanded to
                // hidden without stopping at the collapsed state.
                behavior?.let {
                    it.isHideable = true
                    it.skipCollapsed = true
                    it.isDraggable = false
                    it.state = BottomSheetBehavior.STATE_EXPANDED
                }

                behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                    }
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })

                // On each finger lift that reaches the coordinator, a sheet in any state other
                // than expanded is pushed back to expanded.
                coordinatorLayout?.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        if (behavior?.state != BottomSheetBehavior.STATE_EXPANDED) {
                            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                    // Returning true marks every touch reaching the coordinator as handled, so its
                    // default touch handling does not run.
                    true
                }
            }
        }
    }
}
