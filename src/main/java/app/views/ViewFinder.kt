package app.views

import android.view.View
import androidx.viewbinding.ViewBindings

/** The view with this id under root, or null (the binding helper, arguments id first). */
object ViewFinder {
    @JvmStatic
    fun findChildView(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}
