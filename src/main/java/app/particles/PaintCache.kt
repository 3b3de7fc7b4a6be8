/*
 * The one Paint the confetti bitmaps are drawn with (the confetti library's shared paint).
 */
package app.particles

import android.graphics.Paint

object PaintCache {
    @JvmField
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
}
