package app.home.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EditNumberBinding

/**
 * A saved session's row on the sessions page: more button, four beat covers, duration and title.
 * handler is the page's click handler for the row (bindingSource).
 */
class SessionViewHolder(itemBinding: EditNumberBinding, val handler: Any?) : RecyclerView.ViewHolder(itemBinding.root) {
    val binding = Views(itemBinding)

    init {
        // A tap on the row chooses the session (MixHandler.onSessionRowClick).
        (handler as? app.fragment.support.MixHandler)?.let { h -> itemView.setOnClickListener { h.onSessionRowClick(this) } }
    }

    class Views(b: EditNumberBinding) {
        val moreButton = b.firstControl as ImageView
        val cover1 = b.secondControl
        val cover2 = b.thirdControl
        val cover3 = b.fourthControl
        val cover4 = b.fifthControl
        val sessionDuration: TextView = b.valueText
        val sessionTitle: TextView = b.labelText
    }
}
