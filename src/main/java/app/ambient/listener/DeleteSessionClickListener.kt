/*
 * The confirm button of "delete this session item?" (DialogClickListener kind 0): takes the row at
 * position out of the session being built, with its time, redraws the list and closes the dialog.
 */
package app.ambient.listener

import androidx.appcompat.app.AlertDialog
import android.view.View
import com.project.rbxproject.Data.SessionCustomItem
import com.project.rbxproject.Fragments.CustomSessionCreationFragment

class DeleteSessionClickListener(
    val fragment: CustomSessionCreationFragment,
    val item: SessionCustomItem,
    val position: Int,
    val dialog: AlertDialog?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (position in fragment.sessionBeats.indices) {
            val beat = fragment.sessionBeats.removeAt(position)
            fragment.elapsedSeconds -= beat.fullTimeSeconds
            fragment.showSession()
        }
        dialog?.dismiss()
    }
}
