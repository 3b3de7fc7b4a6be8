/*
 * Backs a RecyclerView with one of two row kinds, picked by the constructor: plain text rows with
 * a tier badge, or review rows. Text rows forward clicks, by adapter position, to a
 * MusicChipHolder; review rows have no click handling. In review mode with premium set, the item
 * count is effectively unbounded and positions wrap around the list, producing an endless
 * carousel.
 */
package app.ambient.listener

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.ui.ReviewObject
import app.onboarding.ui.ReviewViewHolder
import com.project.rbxproject.R
import music.MusicChipHolder
import java.util.ArrayList

/**
 * Mode 0 lists plain text items with a Premium/Free badge on the first row,
 * mode 1 lists reviews and loops them endlessly when [premium] is set.
 */
class PlaylistAdapter private constructor(val mode: Int, val items: List<*>, val premium: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Overwritten with the review at every bind, so it holds the row bound most recently rather
     * than a user's choice.
     */
    var selectedItem: Any? = null
    /**
     * Has to be assigned before rows are created for their clicks to reach it.
     */
    var clickListener: MusicChipHolder? = null

    /**
     * For an ArrayList argument this more specific overload is chosen. Both review constructors
     * give mode 1.
     */
    constructor(items: ArrayList<*>, premium: Boolean) : this(1, items, premium)

    /** The paywalls hand their review list as a MutableList: the reviews mode too. */
    constructor(items: MutableList<*>, premium: Boolean) : this(1, items, premium)
    /**
     * Selects mode 0, text rows with a tier badge.
     */
    constructor(context: Context, items: List<*>, premium: Boolean) : this(0, items, premium)

    /**
     * Review mode casts items to ArrayList, so it needs that concrete type. With premium set the
     * count is Int.MAX_VALUE, and binding wraps positions back into the list.
     */
    override fun getItemCount(): Int = when (mode) {
        0 -> items.size
        else -> if (premium) Int.MAX_VALUE else (items as ArrayList<*>).size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val p = holder as TextViewHolder
                val item = items[position] as String?
                p.titleView.text = item
                // Only the first row shows the tier badge. Other rows hide it explicitly, because
                // recycled holders keep whatever visibility they had before.
                if (position == 0) {
                    p.tierView.visibility = View.VISIBLE
                    p.tierView.text = if (premium) "Premium" else "Free"
                } else {
                    p.tierView.visibility = View.GONE
                }
            }
            else -> {
                val p = holder as ReviewViewHolder
                // Wraps the position: with 5 reviews, position 12 shows review 12 % 5 = 2. An
                // empty list throws ArithmeticException here.
                selectedItem = if (premium) {
                    val list = items as ArrayList<*>
                    list[position % list.size] as ReviewObject?
                } else {
                    items[position] as ReviewObject?
                }
                p.nameView.text = (selectedItem as ReviewObject?)?.name
                p.reviewView.text = (selectedItem as ReviewObject?)?.review
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (mode) {
        0 -> {
            val layoutInflater = LayoutInflater.from(parent.context).inflate(R.layout.music_pack_item, parent, false)
            // The click handler captures clickListener as it is when the holder is created, not
            // when the row is clicked.
            val itemClickListener = clickListener
            val holder = TextViewHolder(layoutInflater)
            holder.titleView = layoutInflater.findViewById(R.id.item_text)
            holder.tierView = layoutInflater.findViewById(R.id.textView5)
            val constraint = layoutInflater.findViewById<ConstraintLayout>(R.id.musicLayout)
            layoutInflater.findViewById<SwitchCompat>(R.id.musicSwitch)
            layoutInflater.findViewById<ImageView>(R.id.imageView)
            // bindingAdapterPosition is read when the row is clicked, so it reflects moves since
            // binding. It is RecyclerView.NO_POSITION if the holder is no longer bound.
            layoutInflater.setOnClickListener { itemClickListener?.onItemClick(holder.bindingAdapterPosition) }
            holder
        }
        else -> {
            val layoutInflater = LayoutInflater.from(parent.context).inflate(R.layout.review_item, parent, false)
            ReviewViewHolder(layoutInflater)
        }
    }
}
