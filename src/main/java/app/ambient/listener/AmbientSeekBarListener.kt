/*
 * Routes SeekBar events from ambient-sound list rows to whatever owns playback or mixing, with the
 * constructor's type number choosing the adapter, holder class and receiver that each callback
 * casts to. Each callback reads the holder's absolute adapter position, takes that row's
 * AmbientItem from an item list, and passes on the item's originalPosition rather than the row
 * index. Types 0 and 1 report to an AmbientOwner, 3 and above to a MixPresenter, and type 2 works
 * through the AmbientAdapter's sheetDialog and freeSounds fragment. Touch start resets the
 * player's currentStatus for every type but 2, while touch stop does work only for type 2.
 */
package app.ambient.listener

import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.bell.ProgressUpdateTask
import app.breathing.ExerciseConstants
import app.breathing.PremiumCheck
import app.fragment.support.AmbientOwner
import app.fragment.support.MixPresenter
import com.project.rbxproject.Data.AmbientItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// One listener class serves several adapters; `type` picks which adapter/holder pair is in use.
class AmbientSeekBarListener(
    private val owner: RecyclerView.Adapter<*>,
    private val holder: RecyclerView.ViewHolder,
    private val type: Int
) : SeekBar.OnSeekBarChangeListener {

    /**
     * Every change is forwarded regardless of fromUser, so programmatic setProgress calls also
     * reach updateProgress or moveItem.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (type) {
            0 -> {
                val adapter = owner as AmbientSoundAdapter
                val absoluteAdapterPosition = (holder as AmbientItemViewHolder).absoluteAdapterPosition
                // Indexing by originalPosition keeps a reordered list pointing at the right sound:
                // if row 2 shows the item whose originalPosition is 5, sound 5 gets the new
                // progress.
                val soundItem = adapter.items[absoluteAdapterPosition] as AmbientItem
                (adapter.onPlayToggle as AmbientOwner).updateProgress(soundItem.originalPosition, progress)
            }
            1 -> {
                val adapter = owner as AmbientSoundAdapter
                val absoluteAdapterPosition = (holder as AmbientVolumeViewHolder).absoluteAdapterPosition
                val soundItem = adapter.items[absoluteAdapterPosition] as AmbientItem
                (adapter.onPlayToggle as AmbientOwner).updateProgress(soundItem.originalPosition, progress)
                // The volume row also echoes the raw progress value in its title, for example 40
                // becomes the text "40".
                holder.binding.titleView.text = progress.toString()
            }
            2 -> {
                val fragment = (owner as AmbientAdapter).sheetDialog
                val absoluteAdapterPosition = (holder as SoundViewHolder).absoluteAdapterPosition
                val adapter = fragment.adapter
                // Unlike the other types, this lookup tolerates a missing adapter or item, and
                // originalPosition then falls back to 0.
                val item = adapter?.items?.get(absoluteAdapterPosition) as AmbientItem?
                val originalPosition = item?.originalPosition ?: 0

                // The update runs on Dispatchers.Default inside the view lifecycle scope, so it
                // stays off the main thread and is cancelled with the fragment's view; each change
                // launches its own coroutine.
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    Dispatchers.Default,
                    block = ProgressUpdateTask(fragment, originalPosition, progress) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
                )

                // The label is set on the calling thread immediately, without waiting for the
                // launched task.
                holder.progressText.text = progress.toString()
            }
            3 -> {
                val adapter = owner as AmbientSoundAdapter
                val absoluteAdapterPosition = (holder as AltAmbientItemViewHolder).absoluteAdapterPosition
                // Types 3 and above send the same originalPosition and progress pair to
                // MixPresenter.moveItem instead of updateProgress.
                val soundItem = adapter.items[absoluteAdapterPosition] as AmbientItem
                (adapter.onPlayToggle as MixPresenter).moveItem(soundItem.originalPosition, progress)
            }
            else -> {
                // The else branch covers 4 and any other value, and the holder must then be an
                // AltAmbientVolumeViewHolder or the cast throws ClassCastException.
                val adapter = owner as AmbientSoundAdapter
                val absoluteAdapterPosition = (holder as AltAmbientVolumeViewHolder).absoluteAdapterPosition
                val soundItem = adapter.items[absoluteAdapterPosition] as AmbientItem
                (adapter.onPlayToggle as MixPresenter).moveItem(soundItem.originalPosition, progress)
                holder.binding.titleView.text = progress.toString()
            }
        }
    }

    /**
     * Here the receiver is taken from onLockClick, whereas onProgressChanged casts onPlayToggle.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (type) {
            0 -> {
                val adapter = owner as AmbientSoundAdapter
                val absoluteAdapterPosition = (holder as AmbientItemViewHolder).absoluteAdapterPosition
                val soundItem = adapter.items[absoluteAdapterPosition] as AmbientItem
                val ambientOwner = adapter.onLockClick as AmbientOwner
                val position = soundItem.originalPosition
                val brainWaveViewModel = ambientOwner.playViewModel
                // Writing Pair(-1, false) to currentStatus happens before any drag progress is
                // delivered.
                brainWaveViewModel.currentStatus.value = Pair(-1, false)
            }
            1 -> {
                val adapter = owner as AmbientSoundAdapter
                val absoluteAdapterPosition = (holder as AmbientVolumeViewHolder).absoluteAdapterPosition
                val soundItem = adapter.items[absoluteAdapterPosition] as AmbientItem
                val ambientOwner = adapter.onLockClick as AmbientOwner
                val position = soundItem.originalPosition
                val brainWaveViewModel = ambientOwner.playViewModel
                brainWaveViewModel.currentStatus.value = Pair(-1, false)
                // Seeds the title with the bar's current value so it is correct before the first
                // change arrives.
                holder.binding.titleView.text = seekBar.progress.toString()
            }
            // Type 2 needs no touch-start work.
            2 -> {
            }
            3 -> {
                val adapter = owner as AmbientSoundAdapter
                val absoluteAdapterPosition = (holder as AltAmbientItemViewHolder).absoluteAdapterPosition
                val soundItem = adapter.items[absoluteAdapterPosition] as AmbientItem
                val mixPresenter = adapter.onLockClick as MixPresenter
                val position = soundItem.originalPosition
                val brainWaveViewModel = mixPresenter.playerViewModel
                brainWaveViewModel.currentStatus.value = Pair(-1, false)
            }
            else -> {
                val adapter = owner as AmbientSoundAdapter
                val absoluteAdapterPosition = (holder as AltAmbientVolumeViewHolder).absoluteAdapterPosition
                val soundItem = adapter.items[absoluteAdapterPosition] as AmbientItem
                val mixPresenter = adapter.onLockClick as MixPresenter
                val position = soundItem.originalPosition
                val brainWaveViewModel = mixPresenter.playerViewModel
                brainWaveViewModel.currentStatus.value = Pair(-1, false)
                holder.binding.titleView.text = seekBar.progress.toString()
            }
        }
    }

    /**
     * This when has no else, so types other than 0 to 3 do nothing on release.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (type) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
                val fragment = owner as AmbientAdapter
                val adapter = fragment.freeSounds
                val holder = holder as SoundViewHolder
                val absoluteAdapterPosition = holder.absoluteAdapterPosition

                // The preview is reset before the selection is published.
                adapter.resetPreview()

                val items = adapter.adapter
                val item = items?.items?.get(absoluteAdapterPosition) as AmbientItem?
                val originalPosition = item?.originalPosition ?: 0

                // Selection uses originalPosition, or 0 when the item cannot be found.
                adapter.getMixViewModel().itemSelection.value = originalPosition

                // Only non-premium users reach this check, and the help dialog appears when the
                // released item's soundId is in breathworkNames.
                if (!PremiumCheck.isPremium()) {
                    val direction = ExerciseConstants.breathworkNames
                    val currentAdapter = adapter.adapter
                    val currentItem = currentAdapter?.items?.get(absoluteAdapterPosition) as AmbientItem?
                    val soundId = currentItem?.soundId
                    val isInList = direction.contains(soundId)

                    if (isInList) {
                        adapter.showHelpDialog()
                    }
                }
            }
            3 -> {
            }
        }
    }
}
