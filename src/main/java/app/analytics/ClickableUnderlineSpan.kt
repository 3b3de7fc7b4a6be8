package app.analytics

import android.text.style.ClickableSpan
import android.view.View

/**
 * A span drawn as a link (underlined, in the link colour) that does nothing when tapped;
 * DispatchingLambda case 2 marks the colons of a countdown with it.
 */
class ClickableUnderlineSpan : ClickableSpan() {
    override fun onClick(widget: View) {}
}
