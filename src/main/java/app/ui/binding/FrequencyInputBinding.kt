package app.ui.binding

import android.view.View
import android.widget.FrameLayout

/**
 * FrequencyInputDialog's views, under the field names its code reads: c the number field, d the
 * range error, e the close icon, f the set button, g the title.
 */
class FrequencyInputBinding(
    @JvmField val root: FrameLayout,
    @JvmField val c: View,
    @JvmField val d: View,
    @JvmField val e: View,
    @JvmField val f: View,
    @JvmField val g: View,
)
