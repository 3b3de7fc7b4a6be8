package views

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings

/** Looks a child view up by id for the hand-written bindings; null when it is absent. */
object ViewFinder {
    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = ViewBindings.findChildViewById<View>(rootView, id)

    /** Finds a view by id among a view's descendants (a hand-written binding's lookup). */
    fun findChildById(id: Int, view: View): View? {
        if (view !is ViewGroup) return null
        for (i in 0 until view.childCount) {
            val found = view.getChildAt(i).findViewById<View>(id)
            if (found != null) return found
        }
        return null
    }

    /** SolfeggioFragment's name for the same lookup. */
    @JvmStatic
    fun findById(id: Int, rootView: View): View? = findChildView(id, rootView)
}
