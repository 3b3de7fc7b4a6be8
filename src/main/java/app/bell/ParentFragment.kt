package app.bell

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A peeking bottom sheet that the mix sheet shows after a short delay (showDialogDelayed in
 * ShowDialogDelayedJob). Its behaviour runs [callback] once the sheet is shown; with a
 * CollapseOnHideCallback a swipe down collapses the sheet instead of hiding it.
 */
class ParentFragment : BottomSheetDialogFragment() {
    var callback: BottomSheetBehavior.BottomSheetCallback? = null

    override fun onStart() {
        super.onStart()
        val behavior = (dialog as? BottomSheetDialog)?.behavior ?: return
        callback?.let { behavior.addBottomSheetCallback(it) }
    }
}
