/*
 * Handles slider changes for four screens chosen by mode: breathing sheet volume (0), bell picker
 * volume (1), mix volume pushed to the activity's music service (2), and, for any other mode, the
 * breathwork play page's pace slider. Each branch casts the fragment to its screen type, so a
 * mismatched mode throws. Only the play page reacts to drag start and stop.
 */
package app.bell

import android.media.MediaPlayer
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import app.playback.PrefsHelper
import com.project.rbxproject.Fragments.BreathworkPlayPageFragment
import com.project.rbxproject.MainActivity

class SeekBarListener(
    private val fragment: Fragment,
    private val mode: Int
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (mode) {
            0 -> {
                /* Waits: written for a breathing sheet whose binding has valueText (BreathingSheetFragment's
                   SeekBarPanelBinding has none); no screen builds this listener with mode 0.
                val f = fragment as BreathingSheetFragment
                f.volume = progress
                f.binding.valueText.setText(progress.toString())
                f.animator?.setVolume(BreathingSheetFragment.volumeToFraction(progress))
*/
            }

            1 -> {
                val f = fragment as BellPickerDialogFragment
                f.volumeLevel = progress
                f.binding.valueText.setText(progress.toString())
                f.player?.let { player ->
                    val linear = BellPickerDialogFragment.volumeFromProgress(progress)
                    (player.mediaPlayer as MediaPlayer?)?.setVolume(linear, linear)
                }
            }

            2 -> {
                /* Waits: written for a mix sheet with volumeText, pageCallback and playbackViewModel
                   (MixSheetDialog has none of them); no screen builds this listener with mode 2.
                val f = fragment as MixSheetDialog
                f.resetPreview()
                f.binding?.volumeText?.text = progress.toString()
                // The slider position goes through the mix sheet's curve before reaching the
                // players, while the raw progress is what gets displayed and stored in the view
                // model.
                val volume = MixSheetDialog.volumeCurve(
                    f,
                    progress
                )
                (f.pageCallback as MainActivity?)?.let { activity ->
                    activity.currentVolume = volume
                    activity.musicService?.brainwavePlayer?.setVolume(volume)
                    activity.musicService?.setSessionVolume(volume)
                    activity.refreshBrainWaveStatus()
                }
                f.playbackViewModel.volumeProgress.value =
                    seekBar!!.getProgress()
*/
            }

            else -> {
                /* Waits: written for another version of BreathworkPlayPageFragment (progressFraction,
                   revealControls and the members read here public), as BreathworkClickListener is; no
                   screen builds this listener with that mode.
                val f = fragment as BreathworkPlayPageFragment
                // Every change restarts the five-second hide timer, so the controls stay visible
                // while the user drags.
                f.handler.removeCallbacks(f.hideControlsRunnable)
                f.handler.postDelayed(f.hideControlsRunnable, 5000L)
                f.binding.subtitleView.setText(progress.toString())
                // The subtitle always shows the number, but the pace fraction reaches the view
                // model only while the breath guide is on.
                if (f.isBreathGuideOn) {
                    f.viewModel.progressFraction.value =
                        BreathworkPlayPageFragment.progressToFraction(progress)
                }
*/
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when (mode) {
            0, 1, 2 -> Unit
            else -> {
                /* Waits: written for another version of BreathworkPlayPageFragment (progressFraction,
                   revealControls and the members read here public), as BreathworkClickListener is; no
                   screen builds this listener with that mode.
                val f = fragment as BreathworkPlayPageFragment
                // Starting a drag turns voice off and refreshes the icon. The fraction falls back
                // to savedBreathPace when no seek bar is given.
                if (f.isVoiceOn) {
                    f.isVoiceOn = false
                    f.updateSoundIcon()
                    f.viewModel.progressFraction.value =
                        BreathworkPlayPageFragment.progressToFraction(
                            if (seekBar != null) seekBar.progress else f.savedBreathPace
                        )
                }
*/
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (mode) {
            0, 1, 2 -> Unit
            else -> {
                /* Waits: written for another version of BreathworkPlayPageFragment (progressFraction,
                   revealControls and the members read here public), as BreathworkClickListener is; no
                   screen builds this listener with that mode.
                val f = fragment as BreathworkPlayPageFragment
                f.revealControls()
                // On release the pace is saved both on the fragment and through PrefsHelper. It
                // defaults to 50 when the seek bar is null.
                f.savedBreathPace = if (seekBar != null) seekBar.progress else 50
                PrefsHelper.setCachedLevel(
                    f.requireContext(),
                    if (seekBar != null) seekBar.progress else 50
                )
*/
            }
        }
    }
}
