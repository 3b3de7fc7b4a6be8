/*
 * Click listener that dismisses the held dialog for every kind; kinds 0 to 4 skip a null holder,
 * while any other kind throws on one.
 */
package app.fragment.support

import android.view.View

class DismissClickListener(private val dialogHolder: androidx.appcompat.app.AlertDialog?, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> dialogHolder?.dismiss()
            1 -> dialogHolder?.dismiss()
            2 -> dialogHolder?.dismiss()
            3 -> dialogHolder?.dismiss()
            4 -> dialogHolder?.dismiss()
            else -> dialogHolder!!.dismiss()
        }
    }
}
