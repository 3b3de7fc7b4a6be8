package app.ambient.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MixCardBinding
import com.google.android.material.card.MaterialCardView
import eightbitlab.com.blurview.BlurView

/** First chip row's holder (BeatListAdapter viewType 0). */
class ChipHolder(val adapter: BeatListAdapter, val binding: ChipItemBinding) : RecyclerView.ViewHolder(binding.root)

/** Second chip row's holder (BeatListAdapter viewType 4). */
class BeatChipHolder(val adapter: BeatListAdapter, val binding: ChipItemBinding) : RecyclerView.ViewHolder(binding.root)

/** Category picture card (BeatListAdapter viewType 1). */
class ImageItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var image: ImageView
    lateinit var label: TextView
}

/** Long picture card (BeatListAdapter viewType 2). */
class ImageCardHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var image: ImageView
    lateinit var label: TextView
}

/** Frequency card (BeatListAdapter viewType 3). */
class CustomBeatHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var title: TextView
    lateinit var cover: ImageView
    lateinit var card: CardView
}

/** Beat row (BrainwaveListAdapter mode 1, layout list_item_song). */
class BeatItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var nameText: TextView
    lateinit var typeText: TextView
    lateinit var coverImage: ImageView
    lateinit var lockBlur: BlurView
    lateinit var card: MaterialCardView
    lateinit var timeBlur: BlurView
    lateinit var timeCard: CardView
    lateinit var timeText: TextView
    lateinit var premiumBadge: TextView
}

/** "Mixes made by us" card (BrainwaveListAdapter mode 0, layout header_panel). */
class MixItemViewHolder(val binding: MixCardBinding) : RecyclerView.ViewHolder(binding.root)
