/*
 * Text span that swaps in a given Typeface for both drawing and measuring. It fakes any bold or
 * italic that the old paint style asked for but the new face lacks.
 */
package app.analytics

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class StyledTypefaceSpan(family: String?, private val typeface: Typeface) : TypefaceSpan(family) {


    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }

    companion object {
        @JvmStatic
        fun applyTypeface(paint: TextPaint, tf: Typeface) {
            val oldStyle = paint.typeface?.style ?: 0
            val fakeStyle = tf.style
            // Example: a bold paint given a regular face gets fake bold. A null old typeface
            // counts as style 0, so nothing is faked, and flags that get set are never cleared.
            val needBold = (oldStyle and Typeface.BOLD) != 0 && (fakeStyle and Typeface.BOLD) == 0
            val needItalic = (oldStyle and Typeface.ITALIC) != 0 && (fakeStyle and Typeface.ITALIC) == 0
            if (needBold) {
                paint.isFakeBoldText = true
            }
            if (needItalic) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = tf
        }
    }
}
