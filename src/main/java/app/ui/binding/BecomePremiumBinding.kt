package app.ui.binding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * The views of OnBecomePremiumFragment's layout (fragment_premium), under the names the fragment
 * and ConfettiBuilder read: c the fading image, d the animated image, e the root, f the optional
 * text, g the message.
 */
class BecomePremiumBinding(
    @JvmField val e: RelativeLayout,
    @JvmField val c: ImageView,
    @JvmField val d: ImageView,
    @JvmField val f: TextView?,
    @JvmField val g: TextView,
)
