/*
 * Handles a click by telling the owning adapter's selectedSounds to go back; every kind value
 * makes that same goBack call.
 */
package app.ambient.listener

import android.view.View

class BackClickListener(val owner: AmbientAdapter, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                owner.selectedSounds.goBack()
            }
            else -> {
                owner.selectedSounds.goBack()
            }
        }
    }
}
