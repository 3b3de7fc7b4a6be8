/*
 * Waits 100 ms, then shows a new ParentFragment with a CollapseOnHideCallback; the !! throws if no
 * activity is attached by then.
 */
package app.bell

import strings.StringDecoder

/** Shows a ParentFragment from MixSheetDialog after a short delay. */
suspend fun MixSheetDialog.showDialogDelayed() {
        kotlinx.coroutines.delay(100)

        val dialog = ParentFragment().apply {
            callback = CollapseOnHideCallback()
        }
        dialog.show(activity?.supportFragmentManager!!, StringDecoder.decode(-63749604806876L))
    }
