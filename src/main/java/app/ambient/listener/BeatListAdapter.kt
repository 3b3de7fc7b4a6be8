/*
 * Drives one RecyclerView list whose whole layout is chosen by a single viewType fixed by the
 * constructor, so holder creation and binding both switch on that field. Type 0 and types above 3
 * show selectable ChipItem chips whose taps go through BeatItemClickListener. Types 1 and 2 show
 * LabeledResource images decoded down to about 300 pixels, and type 3 shows LabeledResource covers
 * loaded with Glide. The untyped listener is cast to a different interface per type, and for types
 * 1 to 3 it is read when holders are created, so it must be set before the list first lays out.
 * markSelected lets other code move chip selection.
 */
package app.ambient.listener

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.breathing.ChipItem
import app.breathing.LabeledResource
import app.fragment.support.CardSelectionListener
import app.image.CacheStrategy
import app.listener.ClickListener
import com.google.android.material.card.MaterialCardView
import com.project.rbxproject.R

class BeatListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val viewType: Int
    /**
     * Cast where used: to MainAmbientFragment for chip types, CardSelectionListener for types 1
     * and 3, ClickListener for type 2. Holders of types 1 to 3 created while it is null keep a
     * null listener and ignore taps even if it is set later.
     */
    var listener: Any? = null

    val items: List<Any?>
    val context: Context

    /**
     * The only constructor that can produce type 0 or any type above 3; the ArrayList constructors
     * fix 1, 2 or 3.
     */
    constructor(items: List<Any?>, context: Context, viewType: Int) {
        this.viewType = viewType
        this.items = items
        this.context = context
    }

    /**
     * Chosen over the (items, context) overload when the second argument is statically a
     * FragmentActivity, the more specific type; the same call with a plain Context yields type 1.
     */
    constructor(items: ArrayList<out Any?>, activity: FragmentActivity) {
        this.viewType = 2
        this.items = items
        this.context = activity
    }

    /**
     * Argument order alone separates this type 3 constructor from the type 1 one below.
     */
    constructor(context: Context, items: ArrayList<out Any?>) {
        this.viewType = 3
        this.context = context
        this.items = items
    }

    constructor(items: ArrayList<out Any?>, context: Context) {
        this.viewType = 1
        this.items = items
        this.context = context
    }

    /**
     * Valid only for chip types, since every item is cast to ChipItem. Only rows that end up
     * selected are refreshed; rows cleared here are not notified and keep their old look until
     * rebound. BeatItemClickListener refreshes the rows selected at click time before calling
     * this. An unmatched label clears every flag and refreshes nothing.
     */
    fun markSelected(label: String?) {
        val items = this.items as List<ChipItem>
        for (i in 0 until items.size) {
            items[i].isSelected = items[i].label == label
            if (items[i].isSelected) {
                notifyItemChanged(i)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val h = holder as ChipHolder
                val item = items[position] as ChipItem
                val label = h.binding.d as TextView
                val card = h.binding.c as MaterialCardView
                val adapter = h.adapter

                label.text = item.label

                // Unselected chips are transparent and outlined in the selected background color,
                // so the outline matches the selected fill.
                if (item.isSelected) {
                    label.setTextColor(ContextCompat.getColor(adapter.context, R.color.ChipItemTextColorSelected))
                    card.setCardBackgroundColor(ContextCompat.getColor(adapter.context, R.color.ChipItemBackgroundColorSelected))
                    card.strokeColor = ContextCompat.getColor(adapter.context, R.color.ChipItemStrokeColorSelected)
                } else {
                    label.setTextColor(ContextCompat.getColor(adapter.context, R.color.ChipItemTextColorUnselected))
                    card.setCardBackgroundColor(0) // Transparent
                    card.strokeColor = ContextCompat.getColor(adapter.context, R.color.ChipItemBackgroundColorSelected)
                }

                // A new listener is made on each bind so it captures this row's current position
                // and item; kind 0 sends the tap to the first tab.
                card.setOnClickListener(BeatItemClickListener(adapter, position, item, 0))
            }
            1 -> {
                val h = holder as ImageItemHolder
                val item = items[position] as LabeledResource
                val decodeOptions = BitmapFactory.Options()

                // This first pass reads only the dimensions, without allocating pixels.
                decodeOptions.inJustDecodeBounds = true
                BitmapFactory.decodeResource(context.resources, item.resId, decodeOptions)

                // For a 1200x900 resource, 1200/300 = 4 and 900/300 = 3, so inSampleSize becomes 4
                // and the decode yields about 300x225. Images under 600 pixels on both sides give
                // 0 or 1, which the decoder treats as no subsampling.
                val bitmapWidth = decodeOptions.outWidth / 300
                val bitmapHeight = decodeOptions.outHeight / 300

                decodeOptions.inJustDecodeBounds = false
                decodeOptions.inSampleSize = if (bitmapWidth < bitmapHeight) bitmapHeight else bitmapWidth

                val original = BitmapFactory.decodeResource(context.resources, item.resId, decodeOptions)

                // The output is forced to 300x300 whatever the aspect ratio, so non-square images
                // are stretched.
                val scaled = Bitmap.createScaledBitmap(original, 300, 300, true)
                h.image.setImageBitmap(scaled)
                h.label.setText(item.label)
            }
            // Same two-pass decode as type 1; only the holder class differs.
            2 -> {
                val h = holder as ImageCardHolder
                val item = items[position] as LabeledResource
                val decodeOptions2 = BitmapFactory.Options()

                decodeOptions2.inJustDecodeBounds = true
                BitmapFactory.decodeResource(context.resources, item.resId, decodeOptions2)

                val bitmapWidth2 = decodeOptions2.outWidth / 300
                val bitmapHeight2 = decodeOptions2.outHeight / 300

                decodeOptions2.inJustDecodeBounds = false
                decodeOptions2.inSampleSize = if (bitmapWidth2 < bitmapHeight2) bitmapHeight2 else bitmapWidth2

                val original2 = BitmapFactory.decodeResource(context.resources, item.resId, decodeOptions2)

                val scaled2 = Bitmap.createScaledBitmap(original2, 300, 300, true)
                h.image.setImageBitmap(scaled2)
                h.label.setText(item.label)
            }
            3 -> {
                val h = holder as CustomBeatHolder
                val item = items[position] as LabeledResource

                h.title.setText(item.label)
                // Glide loads the drawable asynchronously into the cover and shows music_200 if
                // loading fails; dontAnimate drops the fade when a recycled view gets a new image.
                com.bumptech.glide.Glide.with(context)
                    .load(item.resId)
                    .diskCacheStrategy(CacheStrategy.DEFAULT)
                    .dontAnimate()
                    .centerCrop()
                    .error(R.drawable.music_200)
                    .into(h.cover)

                // Setting a listener makes the card clickable, so taps inside its bounds are
                // consumed here instead of reaching the root view's listener from
                // onCreateViewHolder.
                h.card.setOnClickListener(ItemClickListener(this, position, 0))
            }
            else -> {
                val h = holder as BeatChipHolder
                val item = items[position] as ChipItem
                val label = h.binding.d as TextView
                val card = h.binding.c as MaterialCardView
                val adapter = h.adapter

                label.text = item.label

                if (item.isSelected) {
                    label.setTextColor(ContextCompat.getColor(adapter.context, R.color.ChipItemTextColorSelected))
                    card.setCardBackgroundColor(ContextCompat.getColor(adapter.context, R.color.ChipItemBackgroundColorSelected))
                    card.strokeColor = ContextCompat.getColor(adapter.context, R.color.ChipItemStrokeColorSelected)
                } else {
                    label.setTextColor(ContextCompat.getColor(adapter.context, R.color.ChipItemTextColorUnselected))
                    card.setCardBackgroundColor(0) // Transparent
                    card.strokeColor = ContextCompat.getColor(adapter.context, R.color.ChipItemBackgroundColorSelected)
                }

                // Kind 1 sends the tap to the second tab's selection.
                card.setOnClickListener(BeatItemClickListener(adapter, position, item, 1))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Switches on the adapter's field, not the viewType argument, so every row of one adapter
        // gets the same holder type.
        when (this.viewType) {
            0 -> {
                val binding = ChipItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                return ChipHolder(this, binding)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.itempicture, parent, false)
                // The listener is read once here and captured by the click lambda.
                val listener = this.listener as CardSelectionListener?
                val imageHolder = ImageItemHolder(view)
                imageHolder.image = view.findViewById<ImageView>(R.id.ItemImage)
                imageHolder.label = view.findViewById<TextView>(R.id.ItemLabel)
                // The category is named by the label text shown now, which each bind refreshes, so
                // a recycled holder reports its latest row.
                view.setOnClickListener { listener?.openCategory(imageHolder.label.text.toString()) }
                return imageHolder
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.itempicturelong, parent, false)
                val listener = this.listener as ClickListener?
                val cardHolder = ImageCardHolder(view)
                cardHolder.image = view.findViewById<ImageView>(R.id.ItemImage)
                cardHolder.label = view.findViewById<TextView>(R.id.ItemLabel)
                // bindingAdapterPosition is read at tap time, so it follows moved rows; it is
                // RecyclerView.NO_POSITION (-1) once the holder is unbound.
                view.setOnClickListener { listener?.onItemClick(cardHolder.bindingAdapterPosition) }
                return cardHolder
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.itembeatcustom, parent, false)
                val listener = this.listener as CardSelectionListener?
                val beatHolder = CustomBeatHolder(view)
                beatHolder.title = view.findViewById<TextView>(R.id.ItemLabel)
                beatHolder.cover = view.findViewById<ImageView>(R.id.ItemCover)
                beatHolder.card = view.findViewById<CardView>(R.id.ItemCard)
                // The preset index comes from the holder's position at tap time, like type 2.
                view.setOnClickListener { listener?.setFrequencyPreset(beatHolder.bindingAdapterPosition) }
                return beatHolder
            }
            else -> {
                // Same chip binding as type 0, but wrapped in BeatChipHolder, which binding pairs
                // with kind 1 clicks.
                val binding = ChipItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                return BeatChipHolder(this, binding)
            }
        }
    }
}
