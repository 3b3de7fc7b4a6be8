package app.ui

import android.view.View
import androidx.viewbinding.ViewBindings

/** The view with this id under root, or null (MixAdapter's row lookups, arguments id first). */
object ViewFinder {
    @JvmStatic
    fun find(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}
