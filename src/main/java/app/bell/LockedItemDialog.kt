package app.bell

import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet shown when a free user picks a locked item. Its action text follows the price
 * (DispatchingLambda case 5): a free-trial offer or the plain upgrade.
 */
class LockedItemDialog : BottomSheetDialogFragment() {
    var actionText: TextView? = null
}
