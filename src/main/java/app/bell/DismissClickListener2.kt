/*
 * Click handler for ErrorDialog; index 0 and every other value just dismiss the dialog.
 */
package app.bell

import android.view.View

class DismissClickListener2(
    private val owner: ErrorDialog,
    private val which: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (which) {
            0 -> {
                owner.dismiss()
            }
            else -> owner.dismiss()
        }
    }
}
