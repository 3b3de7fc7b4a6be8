/*
 * Routes touch events by mode. Mode 0 toggles a bottom sheet's draggability around a touch. Mode 1
 * feeds a gesture detector and consumes the event. Any other mode reveals a play page's controls
 * and restarts their five-second auto-hide timer. The type of target must match the mode, or the
 * cast throws.
 */
package app.bell

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.project.rbxproject.Fragments.BreathworkPlayPageFragment

class SheetTouchListener(
    private val target: Any?,
    private val mode: Int
) : View.OnTouchListener {
    override fun onTouch(v: View, e: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                // The sheet is draggable only while a touch is in progress
                val action = e.action
                val behavior = target as BottomSheetBehavior<*>?
                if (action != 0) {
                    if ((action == 1 || action == 3) && behavior != null) {
                        behavior.isDraggable = false
                    }
                } else if (behavior != null) {
                    behavior.isDraggable = true
                }
                // Returning false leaves the event unconsumed, so the view still handles it
                // normally.
                return false
            }

            1 -> {
                (target as GestureDetector).onTouchEvent(e)
                return true
            }

            else -> {
                val f = target as BreathworkPlayPageFragment
                if (e.action == 0) {
                    f.handler.removeCallbacks(f.hideControlsRunnable)
                    f.showControls()
                    f.handler.postDelayed(f.hideControlsRunnable, 5000L)
                }
                return false
            }
        }
    }
}
