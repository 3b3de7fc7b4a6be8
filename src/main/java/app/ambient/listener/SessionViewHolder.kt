/*
 * Holds one session row's title text, time text and delete icon, looked up once at creation so
 * every later bind reuses them.
 */
package app.ambient.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.project.rbxproject.R

class SessionViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.session_title_dialog) as TextView
    val timeView: TextView = itemView.findViewById(R.id.tvTimeSession) as TextView
    val deleteIcon: ImageView = itemView.findViewById(R.id.btnDeleteSession) as ImageView
}
