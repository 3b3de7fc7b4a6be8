/*
 * Closes the given DismissibleBottomSheet on any click; every variant value takes the same dismiss
 * path.
 */
package app.bell

import android.view.View

class DismissClickListener3(
    private val sheet: DismissibleBottomSheet,
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (variant) {
            0 -> sheet.dismiss()

            else -> sheet.dismiss()
        }
    }
}
