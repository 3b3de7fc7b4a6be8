/*
 * Click handler for SaveMixDialogFragment: index 0 calls the owner's listener onCancel, index 1
 * its mixCallback onConfirm, and every index then dismisses; a null callback is skipped.
 */
package app.bell

import android.view.View

class DialogClickListener3(
    private val owner: SaveMixDialogFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                owner.listener?.onCancel()
                owner.dismiss()
            }

            1 -> {
                owner.mixCallback?.onConfirm()
                owner.dismiss()
            }

            else -> {
                owner.dismiss()
            }
        }
    }
}
