package recent

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.MixItemBinding
import databinding.RecentItemLayoutBinding
import music.MusicChipHolder

/** A recent-activity row: a mix row, a beat row, or a separator (a MusicChipHolder over its view). */
class RecentViewHolder(val binding: Any) : RecyclerView.ViewHolder(rootOf(binding)) {
    private companion object {
        fun rootOf(binding: Any): View = when (binding) {
            is MixItemBinding -> binding.root
            is RecentItemLayoutBinding -> binding.root
            is MusicChipHolder -> binding.source as View
            else -> throw IllegalArgumentException("not a recent row binding")
        }
    }
}
