package app.ambient.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A beat-option row of DurationAdapter (mode 1): title, subtitle and thumbnail. */
class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(2131297609)
    val subtitle: TextView = view.findViewById(2131296640)
    val thumbnail: ImageView = view.findViewById(2131296499)
}
