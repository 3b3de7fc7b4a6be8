package app.bell

import android.view.View

class OptionClickListener(
    private val owner: BeatSelectDialog,
    private val which: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (which) {
            0 -> {
                owner.onEditListener?.onEdit()
                owner.dismiss()
            }
            1 -> {
                owner.onDeleteListener?.onDelete()
                owner.dismiss()
            }
            else -> owner.dismiss()
        }
    }
}
