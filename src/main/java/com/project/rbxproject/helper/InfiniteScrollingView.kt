/*
 * Draws a drawable scaled to cover the view and repeats it side by side, sliding it left by
 * scrollStep pixels per frame. updateBounds recomputes imageBounds whenever the size or drawable
 * changes. onDraw offsets copies of it into tileBounds, advances scrollOffset and calls
 * invalidate, so drawing repeats continuously.
 */
package com.project.rbxproject.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import kotlin.math.ceil

class InfiniteScrollingView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    @JvmField
    var drawable: Drawable? = null
    @JvmField
    var scrollOffset = 0
    @JvmField
    val scrollStep = 1
    @JvmField
    val imageBounds = Rect()
    @JvmField
    val tileBounds = Rect()

    // Scales the drawable so it covers the whole view, centred on the overflowing axis.
    fun updateBounds() {
        val drawable = drawable ?: return
        val vw = width
        val vh = height
        if (vw <= 0 || vh <= 0) return

        val iw = drawable.intrinsicWidth
        val ih = drawable.intrinsicHeight
        val imageAspect = iw.toFloat() / ih
        val viewAspect = vw.toFloat() / vh

        // Wider image: match height and crop the sides. For example, a 100x200 view and 200x100
        // image give renderedW 400, offsetX 150 and bounds (-150, 0, 250, 200).
        if (imageAspect > viewAspect) {
            val renderedW = (vh.toFloat() * imageAspect).toInt()
            val offsetX = (renderedW - vw) / 2
            imageBounds.set(-offsetX, 0, renderedW - offsetX, vh)
        } else {
            val renderedH = (vw.toFloat() / imageAspect).toInt()
            val offsetY = (renderedH - vh) / 2
            imageBounds.set(0, -offsetY, vw, renderedH - offsetY)
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBounds()
    }

    // Tiles the drawable horizontally and shifts it by one step per frame.
    public override fun onDraw(canvas: Canvas) {
        val drawable = drawable ?: return
        val imageW = imageBounds.width()
        // One extra tile fills the gap on the right while tiles shift left.
        val tiles = ceil(width.toFloat() / imageW).toInt() + 1

        for (i in 0 until tiles) {
            tileBounds.set(imageBounds)
            tileBounds.offset(i * imageW - scrollOffset, 0)
            drawable.bounds = tileBounds
            drawable.draw(canvas)
        }

        scrollOffset += scrollStep
        // Shifting by a whole tile width looks unchanged, so wrapping keeps the offset below
        // imageW without a visible jump.
        if (scrollOffset >= imageW) {
            scrollOffset -= imageW
        }
        invalidate()
    }

    fun setDrawable(drawable: Drawable) {
        this.drawable = drawable
        updateBounds()
        invalidate()
    }
}
