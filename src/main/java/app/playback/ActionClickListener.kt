/*
 * Click handler whose action code picks the activity call: 0 toggles playback, and any other value
 * opens the support dialog.
 */
package app.playback

import android.view.View
import com.project.rbxproject.MainActivity

class ActionClickListener(private val activity: MainActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.togglePlayback()
            else -> activity.showSupportDialog()
        }
    }
}
