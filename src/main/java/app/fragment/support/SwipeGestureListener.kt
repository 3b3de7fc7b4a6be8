package app.fragment.support

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class SwipeGestureListener(
    val onSwipeLeft: () -> Any?,
    val onSwipeRight: () -> Any?
) : GestureDetector.SimpleOnGestureListener() {

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // An up with no down before it (the fling that opens a touch stream) carries no start event.
        if (e1 == null) return false
        val yDiff = e1!!.y - e2.y
        val xDiff = e1.x - e2.x

        // Flings that are mostly vertical are declined, so scrolling still handles them.
        if (abs(yDiff) > abs(xDiff)) {
            return false
        }

        // xDiff is start minus end, so a positive value is a leftward move. Both directions need
        // over 100 px of travel and over 200 px/s, e.g. xDiff 150 at 300 px/s.
        return if (xDiff > 100 && Math.abs(velocityX) > 200) {
            onSwipeLeft.invoke()
            true
        } else if (-xDiff > 100 && Math.abs(velocityX) > 200) {
            onSwipeRight.invoke()
            true
        } else false
    }
}
