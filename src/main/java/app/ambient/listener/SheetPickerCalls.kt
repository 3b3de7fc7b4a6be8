package app.ambient.listener

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bell.ReminderSheetFragment
import app.bell.MixSheetDialog
import com.project.rbxproject.Data.AmbientItem

// The mix sheet's sound picker (AmbientAdapter with SoundViewHolder, ListItemClickListener,
// BackClickListener, AmbientSeekBarListener type 2 and ProgressUpdateTask) reaches the sheet
// through these. Nothing in the app opens that picker yet: the sheet lists its sounds through
// MixSoundAdapter.

/** The picker's state: the sound whose bar was let go last, and each sound's level. */
class MixViewModel : ViewModel() {
    /** Catalogue position of the sound whose bar was let go. */
    val itemSelection = MutableLiveData<Int>()
    /** Level (0 to 100) by catalogue position. */
    val levels = HashMap<Int, Int>()

    fun updateProgress(position: Int, level: Int) {
        levels[position] = level
    }
}

fun ReminderSheetFragment.getMixViewModel(): MixViewModel =
    ViewModelProvider(requireActivity())[MixViewModel::class.java]

/** A free user let go of a locked sound's bar: the help sheet, whose renew button opens the paywall. */
fun ReminderSheetFragment.showHelpDialog() = app.bell.HelpDialog().show(childFragmentManager, null)

/** The picker's back arrow: the sheet closes. */
fun ReminderSheetFragment.goBack() = dismiss()

/** A picker row's play button: the sound at that row plays in its slot at its level. */
fun ReminderSheetFragment.onItemClick(position: Int) {
    val item = adapter?.items?.getOrNull(position) as AmbientItem? ?: return
    mainHost?.setAmbientVolume(item.progress.toFloat(), item.originalPosition, item.soundId.toString())
}

/** The sheet the picker's rows report to (AmbientSeekBarListener type 2): the one sheet in all four slots. */
val AmbientAdapter.sheetDialog: MixSheetDialog
    get() = freeSounds
