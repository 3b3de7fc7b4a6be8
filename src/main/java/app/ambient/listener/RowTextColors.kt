package app.ambient.listener

import android.content.Context
import android.widget.TextView

/**
 * SessionBeatAdapter's row painting step (R8 outlined it into datastore's V_2, which is not
 * DataStore): the text takes color, and the colour resource's value is returned for the next text.
 */
object RowTextColors {
    fun d(view: TextView, color: Int, context: Context, colorRes: Int): Int {
        view.setTextColor(color)
        return context.getColor(colorRes)
    }
}
