package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Looks a child view up by id for the hand-written row bindings; null when it is absent. */
object ViewFinder {
    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = ViewBindings.findChildViewById<View>(rootView, id)

    /** SolfeggioFragment's name for the same lookup. */
    @JvmStatic
    fun findById(id: Int, rootView: View): View? = findChildView(id, rootView)
}
