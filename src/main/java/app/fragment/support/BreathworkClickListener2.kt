/*
 * Handles clicks for BreathworkFragment, with capturedValue choosing the action: 0 opens the timer
 * flow, 1 the sound settings sheet (BreathingSheetFragment), 2 the next page and any other value
 * the previous page. The timer flow branches on the view model's isSessionActive flag and the
 * activity's playbackMode, showing a one-button notice, the playback sheet or the session-length
 * sheet (HostFragment). Every sheet is shown on the
 * fragment's childFragmentManager, so it is tied to that fragment.
 */
package app.fragment.support

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.project.rbxproject.Fragments.BreathworkFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import app.bell.BreathingSheetFragment
import app.bell.HostFragment
import app.bell.PlaybackSheetFragment

class BreathworkClickListener2(
    val receiver: BreathworkFragment,
    val capturedValue: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (capturedValue) {
            0 -> {
                val breathworkFragment = receiver
                // Compared with true, so a null value counts as no active session and leads to the
                // session-length sheet.
                if (breathworkFragment.viewModel.isSessionActive.value == true) {
                    val activity = breathworkFragment.activity as? MainActivity
                    // A null activity or any other mode opens the playback sheet instead of the
                    // notice.
                    if (activity?.playbackMode == 3) {
                        // The builder is null when the fragment has no context; alertDialog is
                        // then null too, and the ?. calls below skip showing it.
                        val builder = breathworkFragment.context?.let {
                            AlertDialog.Builder(
                                it,
                                R.style.CustomAlertDialog
                            )
                        }
                        val dialogView = LayoutInflater.from(breathworkFragment.context)
                            .inflate(
                                R.layout.custom_dialog_alert_message,
                                breathworkFragment.activity?.findViewById<ViewGroup>(android.R.id.content),
                                false
                            )
                        builder?.setView(dialogView)
                        val alertDialog = builder?.create()

                        val body = dialogView.findViewById<TextView>(R.id.body)
                        val leftButton = dialogView.findViewById<Button>(R.id.positive_button)
                        val rightButton = dialogView.findViewById<Button>(R.id.negative_button)

                        body.text =
                            "To change the breathwork timer, stop your session or edit the session timer."
                        rightButton.text = "Got it"
                        // Hiding the left button leaves "Got it" as the only action, though both
                        // buttons still get a dismiss listener, told apart by codes 0 and 1.
                        leftButton.visibility = View.GONE

                        rightButton.setOnClickListener(DismissClickListener(alertDialog, 1))

                        leftButton.setOnClickListener(DismissClickListener(alertDialog, 0))

                        alertDialog?.show()
                        // A transparent background inset by 24 pixels on each side lets the custom
                        // layout's own shape show, and the window then wraps its content.
                        val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 24)
                        alertDialog?.window?.setBackgroundDrawable(inset)
                        alertDialog?.window?.setLayout(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    } else {
                        PlaybackSheetFragment().also {
                            it.show(breathworkFragment.childFragmentManager, it.tag)
                        }
                    }
                } else {
                    HostFragment().also { sheet ->
                        sheet.sessionSettings = BreathworkLambda(breathworkFragment, 0)
                        sheet.show(breathworkFragment.childFragmentManager, sheet.tag)
                    }
                }
            }

            1 -> {
                val breathworkFragment = receiver
                BreathingSheetFragment().also {
                    it.show(breathworkFragment.childFragmentManager, it.tag)
                }
            }

            2 -> {
                val breathworkFragment = receiver
                // isSelecting blocks any move, and the bound stops at the last item; e.g. with 5
                // items lastIndex is 4, so page 4 stays put while page 3 moves to 4.
                if (!breathworkFragment.isSelecting && breathworkFragment.selectedIndex < breathworkFragment.items.lastIndex) {
                    breathworkFragment.selectPage(breathworkFragment.selectedIndex + 1)
                }
            }

            else -> {
                val breathworkFragment = receiver
                // Stops at page 0, so a click there does nothing.
                if (!breathworkFragment.isSelecting && breathworkFragment.selectedIndex > 0) {
                    breathworkFragment.selectPage(breathworkFragment.selectedIndex - 1)
                }
            }
        }
    }
}
