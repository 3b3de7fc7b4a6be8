/*
 * Handles taps on the breathwork play screen, with the action number given at construction
 * choosing what a tap does. The three toggle actions flip a flag on the fragment, save it to
 * private shared preferences and refresh the matching icon. Most other actions also restart the
 * delayed hiding of the controls. The listener keeps no state of its own: it reads and writes the
 * fragment's fields, handler and view model directly.
 */
package app.fragment.support

import androidx.navigation.fragment.findNavController
import android.content.Context
import android.view.View
import androidx.core.content.edit
import strings.StringDecoder
import com.project.rbxproject.Fragments.BreathworkPlayPageFragment
import com.project.rbxproject.MainActivity

class BreathworkClickListener(
    val fragment: BreathworkPlayPageFragment,
    val action: Int,
) : View.OnClickListener {

    /**
     * Actions 0 to 4 each have their own branch. Any other value, negative ones included, falls
     * through to exit.
     */
    override fun onClick(view: View?) { when (action) {
        0 -> { // toggleUi
            fragment.isUiVisible = !fragment.isUiVisible
            // The edit extension applies the change without waiting for storage, so the UI flips
            // immediately.
            fragment.requireContext().getSharedPreferences(StringDecoder.decode(-164681336262876L), Context.MODE_PRIVATE)
                .edit { putBoolean(StringDecoder.decode(-164732875870428L), fragment.isUiVisible) }
            fragment.updatePlayPauseIcon()
        }
        1 -> { // toggleSound
            // Removing the pending hide before posting it again restarts the 5000 ms delay, so the
            // controls hide five seconds after the latest tap. Posting without removing would
            // leave two hides queued.
            fragment.handler.removeCallbacks(fragment.hideControlsRunnable)
            fragment.handler.postDelayed(fragment.hideControlsRunnable, 5000)
            fragment.isVoiceOn = !fragment.isVoiceOn
            fragment.updateSoundIcon()
            fragment.requireContext().getSharedPreferences(StringDecoder.decode(-165102243057884L), Context.MODE_PRIVATE)
                .edit { putBoolean(StringDecoder.decode(-165153782665436L), fragment.isVoiceOn) }
        }
        2 -> { // toggleHaptic
            fragment.handler.removeCallbacks(fragment.hideControlsRunnable)
            fragment.handler.postDelayed(fragment.hideControlsRunnable, 5000)
            fragment.isHapticOn = !fragment.isHapticOn
            // Haptic state goes to the view model as well as to preferences, so observers of
            // hapticEnabled follow the toggle.
            fragment.viewModel.hapticEnabled.value = fragment.isHapticOn
            fragment.requireContext().getSharedPreferences(StringDecoder.decode(-165480200179932L), Context.MODE_PRIVATE)
                .edit { putBoolean(StringDecoder.decode(-165531739787484L), fragment.isHapticOn) }
            fragment.updateHapticIcon()
        }
        3 -> { // toggleStart
            // Starting clears sessionActive and isAnimating and marks the timer running. It then
            // fades in the primary text, starts the countdown, reveals the controls and fades out
            // the start card.
            fragment.viewModel.sessionActive.value = false
            fragment.isAnimating = false
            fragment.isTimerRunning = true
            BreathworkPlayPageFragment.fadeIn(fragment.binding.primaryText)
            fragment.startCountdown()
            fragment.isStarted = true
            fragment.revealControls()
            BreathworkPlayPageFragment.fadeOut(fragment.binding.cardView)
        }
        4 -> { // music
            // Music restarts the hide delay. The cast requires the hosting activity to be a
            // MainActivity and throws otherwise.
            fragment.handler.removeCallbacks(fragment.hideControlsRunnable)
            fragment.handler.postDelayed(fragment.hideControlsRunnable, 5000)
            (fragment.activity as MainActivity).bindMusicServiceIfNeeded()
        }
        else -> { // exit
            // While the exit dialog flag is set or the ending animation runs, the tap goes through
            // handleBackPressed. Otherwise the hide delay restarts and the screen pops off the
            // back stack at once.
            if (fragment.showExitDialog || fragment.isAnimating) fragment.handleBackPressed() else {
                fragment.handler.removeCallbacks(fragment.hideControlsRunnable)
                fragment.handler.postDelayed(fragment.hideControlsRunnable, 5000)
                fragment.findNavController().popBackStack()
            }
        }
    }}
}
