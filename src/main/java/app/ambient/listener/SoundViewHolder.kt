/*
 * Holds the icon, title, seek bar, progress label and play button of one sound_item row for
 * AmbientAdapter, which fills them on bind.
 */
package app.ambient.listener

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.project.rbxproject.R

class SoundViewHolder(
    val adapter: AmbientAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {

    val icon = view.findViewById<ImageView>(R.id.iconImageView)
    val titleText = view.findViewById<TextView>(R.id.soundText)
    val seekBar = view.findViewById<SeekBar>(R.id.ambientSeekBar)
    val progressText = view.findViewById<TextView>(R.id.progress)
    val playButton = view.findViewById<ImageButton>(R.id.playButton)

    /**
     * The seek bar listener is attached once at construction, not on each bind, so it stays with
     * this holder when the row is recycled.
     */
    init {
        seekBar.setOnSeekBarChangeListener(
            AmbientSeekBarListener(adapter, this, 2)
        )
    }
}
