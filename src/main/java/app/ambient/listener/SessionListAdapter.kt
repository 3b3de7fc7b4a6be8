/*
 * Binds SessionCustomItem entries to session_list_item rows, showing each session's duration and a
 * shortened title. Each row's delete icon gets a kind 0 DialogClickListener that asks for
 * confirmation. Items must be assigned before the RecyclerView queries the adapter. Host must be
 * set for delete clicks to act, since it is read at click time.
 */
package app.ambient.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fragment.support.SessionItemClickHandler
import com.project.rbxproject.Data.SessionCustomItem
import com.project.rbxproject.R

class SessionListAdapter : RecyclerView.Adapter<SessionViewHolder>() {
    var host: SessionItemClickHandler? = null
    /**
     * Reading items before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var items: ArrayList<SessionCustomItem>

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
        val currentItem: SessionCustomItem = items[position]
        // %02d pads to two digits, so 5 becomes "05".
        val hours: String = String.format("%02d", currentItem.totalHours)
        val minutes: String = String.format("%02d", currentItem.totalMinutes)
        val seconds: String = String.format("%02d", currentItem.totalSeconds)
        // Hours appear only when positive: 1h 5m 9s shows "01:05:09", while 0h 5m 9s shows
        // "05:09".
        val set = if (currentItem.totalHours > 0) "$hours:$minutes:$seconds" else "$minutes:$seconds"
        holder.timeView.text = set
        // Titles longer than 30 characters keep their first 30 plus "...", so a 35-character title
        // shows as 33 characters.
        holder.titleView.text = if (currentItem.title.length > 30) currentItem.title.substring(0, 30) + "..." else currentItem.title
        // Each bind sets a new listener, replacing the one left on a recycled holder.
        holder.deleteIcon.setOnClickListener(DialogClickListener(this, 0, currentItem, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder = SessionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.session_list_item, parent, false))
}
