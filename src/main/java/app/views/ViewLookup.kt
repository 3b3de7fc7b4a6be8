package app.views

import android.view.View
import androidx.viewbinding.ViewBindings

/** ViewBindings.findChildViewById with the id first, as FrequencyInputDialog calls it. */
object ViewLookup {
    fun findChildView(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
