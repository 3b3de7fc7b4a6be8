/*
 * Shows one row per sound of the mix, with its title and a seek bar set to the sound's stored
 * progress. Only a drag by the user sends the new value to the sheet's onVolumeChanged, together
 * with that row's item. Assigning items does not notify the adapter, so whoever replaces the list
 * must do that.
 */
package app.bell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.project.rbxproject.Data.AmbientItem
import com.project.rbxproject.R

/** The mix sheet's list: one row per sound of the mix, with its name and a volume bar (0 to 100). */
class MixSoundAdapter(val sheet: MixSheetDialog) : RecyclerView.Adapter<MixSoundAdapter.Row>() {

    var items: List<AmbientItem> = emptyList()

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.soundText)
        val seekBar: SeekBar = view.findViewById(R.id.ambientSeekBar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.mix_sound_row, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = items[position]
        holder.titleText.text = item.getmTextTitle()
        // The old listener is removed before progress is set, because a recycled row still holds
        // the listener of its previous item, which would get this value; the fromUser check also
        // skips a set made in code.
        holder.seekBar.setOnSeekBarChangeListener(null)
        holder.seekBar.progress = item.progress
        holder.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) sheet.onVolumeChanged(item, progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    override fun getItemCount(): Int = items.size
}
