package app.ambient.listener

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FullscreenBinding

/** A breathwork page of TrackAdapter. */
class TrackViewHolder(val adapter: TrackAdapter, val binding: FullscreenBinding) :
    RecyclerView.ViewHolder(binding.root)
