/*
 * Finds an option card's four views once, when the holder is made.
 */
package app.ambient.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.project.rbxproject.R

/** A selectable sound-option card of BeatGroupAdapter (mode 0): card, check mark, lock, title. */
class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each lookup runs once per holder, so binding a row reads these fields instead of searching
     * the view tree again.
     */
    val card: MaterialCardView = view.findViewById(R.id.optionCard)
    val check: ImageView = view.findViewById(R.id.optionCheck)
    val lock: ImageView = view.findViewById(R.id.optionLock)
    val title: TextView = view.findViewById(R.id.optionTitle)
}
