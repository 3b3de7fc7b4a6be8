package app.ambient.listener

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A settings row of PlaylistAdapter: its text and the Premium/Free badge. */
class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var titleView: TextView
    lateinit var tierView: TextView
}
