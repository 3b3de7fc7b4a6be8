/*
 * Binds a list of AmbientItem sound entries into sound_item rows through SoundViewHolder, filling
 * the title, seek bar progress and icon of each row. Click handling is chosen per row on each
 * bind. The autoPlay flag and whether the item's soundId is one of the breathwork names decide
 * which listener type and integer argument the play button gets. Each holder keeps a reference
 * back to this adapter, which is what its listeners receive.
 */
package app.ambient.listener

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bell.MixSheetDialog
import app.breathing.ExerciseConstants
import app.images.ImageUrlBuilder
import com.project.rbxproject.Data.AmbientItem
import com.project.rbxproject.R

class AmbientAdapter(
    val freeSounds: MixSheetDialog,
    val premiumSounds: MixSheetDialog,
    val ownedSounds: MixSheetDialog,
    val selectedSounds: MixSheetDialog,
    context: Context,
    val autoPlay: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows are read straight from this list by position, and getItemCount returns its size, so the
     * adapter starts with no rows.
     */
    var items: List<AmbientItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sound_item, parent, false)
        return SoundViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates SoundViewHolder instances.
        val vh = holder as SoundViewHolder
        val item = items[position]

        vh.titleText.text = item.getmTextTitle()
        vh.seekBar.progress = item.progress
        // The label shows the same integer as the seek bar, e.g. progress 40 displays "40".
        vh.progressText.text = item.progress.toString()

        if (vh.adapter.autoPlay) {
            vh.icon.setImageResource(ImageUrlBuilder.soundIcon(item.soundId))
            vh.playButton.setOnClickListener(
                ListItemClickListener(vh.adapter, vh, 1)
            )
        } else {
            // Breathwork entries get the listed icon, a forward arrow and BackClickListener on
            // both the button and the whole row. Other sounds get the regular icon and a
            // ListItemClickListener.
            if (item.soundId in ExerciseConstants.breathworkNames) {
                vh.icon.setImageResource(ImageUrlBuilder.listedSoundIcon(item.soundId))
                vh.playButton.setImageResource(R.drawable.ic_forward)

                vh.playButton.setOnClickListener(
                    BackClickListener(vh.adapter, 0)
                )
                vh.itemView?.setOnClickListener(
                    BackClickListener(vh.adapter, 1)
                )
            } else {
                vh.icon.setImageResource(ImageUrlBuilder.soundIcon(item.soundId))
                vh.playButton.setOnClickListener(
                    ListItemClickListener(vh.adapter, vh, 0)
                )
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
