package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** FrequencyFragment's name for a child view lookup by id (the id first); null when it is absent. */
object ViewLookup {
    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = ViewBindings.findChildViewById<View>(rootView, id)
}
