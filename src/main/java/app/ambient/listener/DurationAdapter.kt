/*
 * Fills a RecyclerView in one of two layouts fixed at construction: string duration cards with one
 * highlighted choice, or beat option rows built from BeatItem entries. The mode value steers
 * getItemCount, onCreateViewHolder and onBindViewHolder alike, and decides whether durations is
 * read as strings or as an ArrayList of BeatItem. The choice is kept in selected as a string.
 * selectDuration asks for the old and new rows to be rebound, and binding compares each row with
 * selected to draw the highlight. listener is kept untyped and is cast to a callback only when a
 * row is tapped.
 */
package app.ambient.listener

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.breathing.BeatItem
import com.project.rbxproject.R
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import images.ImageUrlBuilder

class DurationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: duration cards, 1: beat options
    val mode: Int
    lateinit var durations: List<*>
    var context: Context? = null
    var listener: Any? = null
    var selected: String? = null

    /**
     * Leaves durations, context and listener unset, so the caller must assign them before the list
     * is shown: durations is lateinit and binding force-unwraps context.
     */
    constructor() : super() {
        mode = 1
    }

    constructor(durationList: List<String>, context: Context?, listener: ((Any?) -> Unit)?) : super() {
        mode = 0
        this.durations = durationList
        this.context = context
        this.listener = listener
        this.selected = ""
    }

    override fun getItemCount(): Int {
        // In beat mode durations must be an ArrayList, otherwise the cast throws
        // ClassCastException.
        return when (mode) {
            0 -> durations.size
            else -> (durations as ArrayList<*>).size
        }

    }


    /** ActionHandler type 2's name for selectDuration. */
    fun select(title: String) = selectDuration(title)

    /**
     * Both lookups cast every entry to String, so this serves only the duration mode. Example:
     * with ["5 mins", "10 mins"] and "5 mins" selected, selecting "10 mins" rebinds row 0, then
     * row 1, and only row 1 then matches selected.
     */
    fun selectDuration(title: String) {
        if (selected != "") {
            val oldPos = durations.indexOfFirst { (it as String) == selected }
            notifyItemChanged(oldPos)

        }

        selected = title
        // An empty title stores "2 mins" as the choice, while the row lookup below still searches
        // for the title as passed.
        if (title == "") selected = "2 mins"

        val newPos: Int = durations.indexOfFirst { (it as String) == title }
        notifyItemChanged(newPos)

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> if (holder is CardViewHolder) {
                val duration = durations[position] as String
                val card = holder.card
                val ctx = context
                // A recycled holder may still look selected, so the lock, check mark and card
                // colours are reset first and then set again by the branches below.
                holder.lock.visibility = View.GONE
                card.setStrokeColor(ContextCompat.getColor(ctx!!, 2131035093))
                card.setCardBackgroundColor(ContextCompat.getColor(ctx, 2131035090))
                val selectedIcon = holder.check
                selectedIcon.visibility = View.GONE

                val tvDuration = holder.title
                tvDuration.setText(duration)

                // An entry equal to selected gets the check mark and the selected colours; an
                // empty entry also gets them while selected is empty.
                if (selected == duration) {

                    selectedIcon.visibility = View.VISIBLE
                    card.setStrokeColor(ContextCompat.getColor(ctx, 2131035021))
                    card.setCardBackgroundColor(ContextCompat.getColor(ctx, 2131035048))
                } else if ((selected == "") && (duration == "")) {

                    selectedIcon.visibility = View.VISIBLE
                    card.setStrokeColor(ContextCompat.getColor(ctx, 2131035021))
                    card.setCardBackgroundColor(ContextCompat.getColor(ctx, 2131035048))
                } else {

                    card.setStrokeColor(ContextCompat.getColor(ctx, 2131035093))
                    card.setCardBackgroundColor(ContextCompat.getColor(ctx, 2131035090))
                    selectedIcon.visibility = View.GONE

                }
                // A tap selects the duration and hands it to the owner.
                card.setOnClickListener {
                    // The lambda captures this bind's duration, and rebinding the holder replaces
                    // the listener.
                    selectDuration(duration)
                    (listener as ((Any?) -> Unit)?)?.invoke(duration)
                }
            }

            else -> {
                val optionHolder = holder as OptionViewHolder
                val beatItem = (durations as ArrayList<*>).get(position) as BeatItem
                val name = beatItem.title
                optionHolder.title.setText(name)
                optionHolder.subtitle.setText(beatItem.description)
                val ctx = context
                // The thumbnail URL is derived from the beat's title, and Glide shows the
                // placeholder drawable until the image loads.
                val beatThumbURL = ImageUrlBuilder.thumbnailUrl(name)

                Glide.with(ctx!!)
                    .load(beatThumbURL)
                    .centerCrop()
                    .placeholder(2131166268)
                    .into(optionHolder.thumbnail)

                // Only the title colour marks the chosen beat, found by comparing its title with
                // selected.
                if (name == selected) {
                    optionHolder.title.setTextColor(ContextCompat.getColor(ctx, 2131034146))

                } else {

                    optionHolder.title.setTextColor(ContextCompat.getColor(ctx, 2131035035))
                }

            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                return CardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sound_option_item, parent, false))
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(2131493075, parent, false)
                // The listener is read once here, so holders that already exist keep the callback
                // that was set when they were made.
                val selectionListener = listener as ((BeatItem) -> Unit)?
                val optionHolder = OptionViewHolder(view)
                view.setOnClickListener {
                    // bindingAdapterPosition is read at tap time, so the callback gets the entry
                    // now at the row's position rather than the one present at creation.
                    selectionListener?.invoke((durations as ArrayList<*>)[optionHolder.bindingAdapterPosition] as BeatItem)
                }
                return optionHolder
            }
        }
    }


}
