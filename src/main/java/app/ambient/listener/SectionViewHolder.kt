/*
 * Holds a section's heading text and the RecyclerView that lists the section's items, both looked
 * up once per holder.
 */
package app.ambient.listener

import android.view.View
import com.project.rbxproject.R
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class SectionViewHolder(view : View): RecyclerView.ViewHolder(view) {
    val header: TextView = view.findViewById<TextView>(R.id.section_heading)
    val list: RecyclerView = view.findViewById<RecyclerView>(R.id.section_pager)
}
