/*
 * Handles clicks on the main ambient screen. Variant 0 toggles playback through the view model,
 * and any other variant asks the hosting MainActivity to show a prompt sheet built from three
 * decoded strings.
 */
package app.fragment.support

import strings.StringDecoder
import android.view.View
import com.project.rbxproject.Fragments.MainAmbientFragment
import com.project.rbxproject.MainActivity

class MainAmbientClickListener(private val fragment: MainAmbientFragment, private val variant: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (variant) {
            0 -> {
                // A null playingState counts as not playing, just like false, so a click before
                // the state is set starts playback.
                if (fragment.getViewModel().playingState.value == true) {
                    fragment.getViewModel().setPlaying(fragment.requireActivity(), false)
                } else {
                    fragment.getViewModel().setPlaying(fragment.requireActivity(), true)
                }
            }

            else -> {
                val activity2 = fragment.activity
                val mainActivity = if (activity2 is MainActivity) activity2 else null
                // When the fragment is detached or hosted by another activity, the click does
                // nothing.
                if (mainActivity != null) {
                    mainActivity.showPromptSheet(
                        StringDecoder.decode(-138284467261660L),
                        StringDecoder.decode(-138357481705692L),
                        StringDecoder.decode(-138456265953500L)
                    )
                }
            }
        }
    }
}
