package views

import android.view.View
import android.view.ViewGroup

/** Finds a view by id among a view's descendants (a hand-written binding's lookup). */
object ViewFinder {
    @JvmStatic
    fun findChildById(id: Int, view: View): View? {
        if (view !is ViewGroup) return null
        for (i in 0 until view.childCount) {
            val found = view.getChildAt(i).findViewById<View>(id)
            if (found != null) return found
        }
        return null
    }
}
