package androidx.activity

import android.window.BackEvent

/**
 * Copies all fields from the platform BackEvent when constructed, so later reads don't use the
 * event. BackEvent exists only from API 34.
 */
class BackEventCompat(backEvent: BackEvent) {
    /**
     * X location of the touch point of this event.
     */
    val touchX = Api34Impl.touchX(backEvent)

    /**
     * Y location of the touch point of this event.
     */
    val touchY = Api34Impl.touchY(backEvent)

    /**
     * How far along the back gesture is.
     */
    val progress = Api34Impl.progress(backEvent)

    /**
     * Indicates which edge the swipe starts from.
     */
    val swipeEdge : Int = Api34Impl.swipeEdge(backEvent)

    override fun toString(): String {
        return "BackEventCompat{"
        .plus("touchX=").plus(touchX)
        .plus(", touchY=").plus(touchY)
        .plus(", progress=").plus(progress)
                .plus(", swipeEdge=").plus(swipeEdge)
        .plus('}')
    }
}
