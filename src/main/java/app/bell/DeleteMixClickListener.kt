package app.bell

import android.view.View

/** DeleteMixDialog's clicks: 0 the close icon (dismiss), 1 the delete button (tell the callback, then dismiss). */
class DeleteMixClickListener(val dialog: DeleteMixDialog, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 1) dialog.callback?.onDeleteMix()
        dialog.dismiss()
    }
}
