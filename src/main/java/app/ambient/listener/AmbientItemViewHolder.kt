/*
 * Holders for AmbientSoundAdapter's row kinds, two layouts for each of its two lists. Each holder
 * wires its row's bar, once at creation, to an AmbientSeekBarListener that gets the adapter, the
 * holder itself and a type number. The number (0, 1, 3 or 4) is what separates the rows' reports.
 */
package app.ambient.listener

import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AmbientRowBinding
import app.ui.binding.CardListItemBinding

/** AmbientSoundAdapter's rows. The first list (mode 0) uses the first two, the second list the Alt ones. */
class AmbientItemViewHolder(val adapter: AmbientSoundAdapter, val binding: AmbientRowBinding) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        // The listener is set here, not on each bind, so it stays with the holder across rebinds.
        binding.c.setOnSeekBarChangeListener(AmbientSeekBarListener(adapter, this, 0))
    }
}

class AmbientVolumeViewHolder(val adapter: AmbientSoundAdapter, val binding: CardListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * The cast throws at creation if the binding's seekBar is not a SeekBar.
     */
    init {
        (binding.seekBar as SeekBar).setOnSeekBarChangeListener(AmbientSeekBarListener(adapter, this, 1))
    }
}

class AltAmbientItemViewHolder(val adapter: AmbientSoundAdapter, val binding: AmbientRowBinding) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        // Type 3, not 2: in this set only the Alt holders use 3 and 4.
        binding.c.setOnSeekBarChangeListener(AmbientSeekBarListener(adapter, this, 3))
    }
}

class AltAmbientVolumeViewHolder(val adapter: AmbientSoundAdapter, val binding: CardListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        (binding.seekBar as SeekBar).setOnSeekBarChangeListener(AmbientSeekBarListener(adapter, this, 4))
    }
}
