/*
 * Handles clicks on an UpgradeSheetDialog. Kinds 0 and 1 only dismiss it. Any other kind dismisses
 * it, logs an unlock event through the dialog's premiumRepository when one is set, and opens the
 * "Mix Limit" upgrade prompt.
 */
package app.bell

import android.view.View
import app.analytics.AnalyticsLogger
import com.project.rbxproject.MainActivity

class MixLimitClickListener(
    private val target: UpgradeSheetDialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {

            target.dismiss()
            return
        }
        if (kind == 1) {

            target.dismiss()
            return
        }

        // Unlock button: log the event and open the upgrade prompt
        target.dismiss()
        var repository = this.target.premiumRepository
        if (repository != null) {
            repository.logEvent("locked_item_unlock_button", emptyMap())
        }

        // getActivity may return null once the dialog is detached; the is check then skips the
        // prompt.
        val activity = this.target.getActivity()

        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity
            mainActivity.showPromptSheet("Mix Limit", "Mix Limit pop up", "Mix Limit")
        }
        return
    }
}
