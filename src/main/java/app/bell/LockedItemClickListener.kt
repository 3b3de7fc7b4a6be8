/*
 * Handles clicks on a premium sheet, choosing its action by kind: kind 0 closes the sheet, logs an
 * unlock event and asks the host activity to open a prompt sheet, while every other kind only
 * closes the sheet.
 */
package app.bell

import android.view.View
import com.project.rbxproject.MainActivity

internal class LockedItemClickListener(private val dialog: PremiumSheetFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                dialog.analyticsLogger?.logEvent(
                    "locked_item_unlock_button", emptyMap()
                )
                // The cast yields null when the sheet has no host or the host is not a
                // MainActivity, and then the prompt is skipped.
                val activity = dialog.activity as? MainActivity
                if (activity != null) {
                    activity.showPromptSheet(
                        "Session Creation Fragment", "Locked Session Creation item",
                        "Locked session creation item"
                    )

                }

            }

            1 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }

}
