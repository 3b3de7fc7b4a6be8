package app.bell

import android.view.View

/** BellOptionsDialogFragment's clicks: codes 0 to 2 the option cards, 3 close. Each dismisses the sheet. */
class DialogButtonClickListener(val dialog: BellOptionsDialogFragment, val code: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        if (code in 0..2) dialog.host?.onOptionSelected(code)
    }
}
