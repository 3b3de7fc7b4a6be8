/*
 * Kind 0 saves the view model's current name as the cached name in preferences, clears the cached
 * flag and dismisses. Any other kind resets the name LiveData to the cached title and dismisses.
 */
package app.bell

import android.view.View
import app.playback.PrefsHelper

class SessionSaveClickListener(private val fragment: HostFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (this.kind == 0) {
            val prefs = PrefsHelper
            val context = fragment.requireContext()
            // A null name is passed on unchanged to setCachedName.
            val s = fragment.viewModel.selectedTitle.value as String?
            prefs.setCachedName(context, s)

            val context2 = fragment.requireContext()
            val prefs2 = PrefsHelper
            prefs2.setCachedFlag(context2, false)

            this.fragment.dismiss()
        } else {
            val repeat = fragment.viewModel.selectedTitle
            val context = fragment.requireContext()
            // Setting LiveData.value directly is done on the main thread, which a click callback
            // runs on, so observers see the restored title at once.
            repeat.value = PrefsHelper.getCachedTitle(context)

            this.fragment.dismiss()
        }
        return
    }
}
