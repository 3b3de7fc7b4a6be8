/*
 * Closes the given bottom sheet dialog fragment whenever the view it is attached to is clicked.
 */
package app.bell

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DismissClickListener(
    val fragment: BottomSheetDialogFragment,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.dismiss()
    }
}
