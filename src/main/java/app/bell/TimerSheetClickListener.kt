/*
 * Handles clicks on the timer sheet, with one action code per listener. Code 0 opens the bell
 * picker, 1 closes the sheet, 2 starts the timer, and 3 and 4 step the fade length down or up by
 * one second within 0–15. Each fade change is written to the sheet field, its view model's
 * cachedLevel and PrefsHelper.setCachedVolume, and the label is then redrawn.
 */
package app.bell

import android.view.View
import app.playback.PrefsHelper
import com.project.rbxproject.MainActivity

class TimerSheetClickListener(private val timerSheet: BellSettingsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                BellPickerDialogFragment().apply {
                    // Inside apply, tag is the new picker's own tag, still null, so it is shown as
                    // a child of the sheet without a tag.
                    show(timerSheet.childFragmentManager, tag)
                }
            }

            1 -> {
                timerSheet.dismiss()
            }

            2 -> {
                // Seconds are not part of the duration: 1 h 30 min gives 3600 + 1800 = 5400 s,
                // passed on as 5,400,000 ms.
                val totalSeconds = timerSheet.selectedHour * 3600 + timerSheet.selectedMinute * 60

                // A zero duration keeps the sheet open and only shows a message.
                if (totalSeconds != 0) {
                    val activity = timerSheet.activity
                    (activity as? MainActivity)?.startElapsedPlayback(
                        totalSeconds * 1000L,
                        "startTimerButton() in MaianTimerBottomSheet"
                    )
                    timerSheet.dismiss()
                } else {
                    val activity = timerSheet.activity
                    (activity as? MainActivity)?.showMessageOverlay("Please set timer duration")

                }
            }

            3 -> {
                // The lower bound stops the fade at 0.
                if (timerSheet.fadeSeconds > 0) {
                    timerSheet.fadeSeconds -= 1
                    timerSheet.viewModel.cachedLevel.value = timerSheet.fadeSeconds
                    PrefsHelper.setCachedVolume(timerSheet.requireContext(), timerSheet.fadeSeconds)
                }
                // The label is refreshed even when the bound blocked the change.
                timerSheet.binding?.descriptionText?.text = "${timerSheet.fadeSeconds} Sec"
            }

            else -> { // 4
                // The upper bound caps the fade at 15.
                if (timerSheet.fadeSeconds < 15) {
                    timerSheet.fadeSeconds += 1
                    timerSheet.viewModel.cachedLevel.value = timerSheet.fadeSeconds
                    PrefsHelper.setCachedVolume(timerSheet.requireContext(), timerSheet.fadeSeconds)
                }
                timerSheet.binding?.descriptionText?.text = "${timerSheet.fadeSeconds} Sec"
            }
        }
    }

}
