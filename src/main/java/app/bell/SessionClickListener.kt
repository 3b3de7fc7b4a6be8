/*
 * Handles several clicks of a BellPickerDialogFragment with one listener class, choosing the
 * behaviour by clickAction. Action 0 closes the picker, first swapping it for a SessionFragment on
 * the back stack when a breathwork timer duration is being created. Action 1 checks the chosen
 * hours and minutes and applies them. Action 2 moves focus to the hours input, and any other value
 * moves it to the minutes input.
 */
package app.bell

import android.view.View
import com.project.rbxproject.MainActivity
import app.playback.PrefsHelper

class SessionClickListener(
    private val owner: CustomTimerDialogFragment,
    private val clickAction: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val dialog = owner
        // Any value other than 0, 1 or 2, including negative ones, falls through to the
        // minutes-focus branch.
        when (clickAction) {
            0 -> {
                if (dialog.isCreatingBreathworkTimerDuration) {
                    val fragment = HostFragment()
                    val parentFragmentManager = dialog.parentFragmentManager
                    // The remove and the add share one transaction and are put on the back stack,
                    // so Back brings the picker back.
                    val backStackFragmentRecord = parentFragmentManager.beginTransaction()
                    backStackFragmentRecord.remove(dialog)
                    backStackFragmentRecord.add(fragment, fragment.tag)
                    backStackFragmentRecord.addToBackStack(null)
                    backStackFragmentRecord.commit()
                    dialog.dismissAllowingStateLoss()
                }
                dialog.dismiss()
            }
            1 -> {
                // Only the case where both parts are zero is rejected; any non-zero hour or minute
                // passes.
                if (dialog.hours == 0L && dialog.minutes == 0L) {
                    (dialog.activity as? MainActivity)?.showMessage("Please pick a set time")
                } else {
                    if (dialog.isCreatingSession) {
                        // In session-creating mode the raw hour and minute counts are passed on
                        // unchanged.
                        dialog.sessionFragment?.addElapsedTime(dialog.hours, dialog.minutes)
                    } else {
                        val hourDisplay = dialog.hours
                        val minuteDisplay = dialog.minutes
                        // Converted to seconds. For example, 2 h 5 min gives 7200 and 300.
                        val totalElapsedHours = dialog.hours * 3600
                        val totalElapsedMinutes = 60 * dialog.minutes
                        // For example, 2 h 5 min gives "2 hours 5 min", 1 h 0 min gives "1 hour",
                        // and 0 h 45 min gives "45 min".
                        val displayString = if (hourDisplay > 0 && minuteDisplay > 0) {
                            "${dialog.hours} hour${if (dialog.hours > 1) "s" else ""} ${dialog.minutes} min"
                        } else if (hourDisplay > 0) {
                            "${dialog.hours} hour${if (dialog.hours > 1) "s" else ""}"
                        } else if (minuteDisplay > 0) {
                            "${dialog.minutes} min"
                        } else {
                            "2 min"
                        }
                        if (!dialog.isCreatingBreathworkTimerDuration) {
                            dialog.sessionFragment?.addElapsedTime(totalElapsedHours, totalElapsedMinutes)
                        } else {
                            // In timer mode the label is stored in preferences, a flag is set, the
                            // label goes to the view model's durationLabel, and finally to the
                            // callback.
                            PrefsHelper.setCachedName(dialog.requireContext(), displayString)
                            PrefsHelper.setCachedFlag(dialog.requireContext(), true)
                            dialog.viewModel.durationLabel.value = displayString
                            dialog.sessionCallback?.invoke(displayString)
                        }
                    }
                    dialog.dismiss()
                }
            }
            2 -> {
                dialog.binding.hoursInput.requestFocus()
            }
            else -> {
                dialog.binding.minutesInput.requestFocus()
            }
        }
    }
}
