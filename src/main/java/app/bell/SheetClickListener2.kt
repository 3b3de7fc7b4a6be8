/*
 * Click handler for HelpDialog buttons: every index dismisses the dialog, and index 1 also asks
 * the hosting activity, if it is a MainActivity, to show a prompt sheet with fixed renewal text.
 */
package app.bell

import android.view.View
import com.project.rbxproject.MainActivity

class SheetClickListener2(
    private val owner: HelpDialog,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                owner.dismiss()
            }

            1 -> {
                owner.dismiss()

                (owner.activity as? MainActivity)?.showPromptSheet(
                    "Play Page",
                    "Renew your mix",
                    "Locked mix - renew to unlock"
                )
            }

            else -> {
                owner.dismiss()
            }
        }
    }
}
