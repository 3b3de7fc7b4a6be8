package util

import android.widget.ImageView
import androidx.fragment.app.Fragment

/** Puts a drawable on one of the rating sheet's dots: as its background or as its image. */
object TextJoiner {
    @JvmStatic
    fun setDrawable(fragment: Fragment, resId: Int, view: ImageView) {
        view.setBackgroundResource(resId)
    }

    @JvmStatic
    fun setDot(fragment: Fragment, resId: Int, view: ImageView) {
        view.setImageResource(resId)
    }
}
