/*
 * Reacts to boolean setting values for SettingsFragment. Kind 0 picks one of two fixed ten-entry
 * lists by the value and builds the fragment's adapter from it. Any other kind opens the license
 * screen when true, or asks MainActivity to show a prompt sheet when false.
 */
package app.fragment.support

import android.content.Context
import androidx.navigation.fragment.findNavController
import app.ambient.listener.PlaylistAdapter
import app.strings.StringDecoder
import com.project.rbxproject.Fragments.SettingsFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R

class SettingsToggleHandler(
    val fragment: SettingsFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // The value must be a non-null Boolean, or this cast throws.
        val booleanValue = o as Boolean
        when (kind) {
            0 -> {
                StringDecoder.decode(-84485706911964L)
                val entries =
                    if (booleanValue) listOf(StringDecoder.decode(-84515771683036L),
                        StringDecoder.decode(-84601671028956L),
                        StringDecoder.decode(-84691865342172L),
                        StringDecoder.decode(-84760584818908L),
                        StringDecoder.decode(-84889433837788L),
                        StringDecoder.decode(-84923793576156L),
                        StringDecoder.decode(-84949563379932L),
                        StringDecoder.decode(-84996808020188L),
                        StringDecoder.decode(-85069822464220L),
                        StringDecoder.decode(-85142836908252L)) else listOf(
                        StringDecoder.decode(-85207261417692L),
                        StringDecoder.decode(-85293160763612L),
                        StringDecoder.decode(-85383355076828L),
                        StringDecoder.decode(-85452074553564L),
                        StringDecoder.decode(-85580923572444L),
                        StringDecoder.decode(-85615283310812L),
                        StringDecoder.decode(-85641053114588L),
                        StringDecoder.decode(-85688297754844L),
                        StringDecoder.decode(-85761312198876L),
                        StringDecoder.decode(-85834326642908L))
                // items and the adapter receive the same list instance, and the adapter also gets
                // the flag that chose that list.
                fragment.items = entries
                // requireContext throws if the fragment is not attached, so this branch must run
                // while it is.
                val context: Context = fragment.requireContext()
                fragment.adapter = PlaylistAdapter(context, entries, booleanValue)
            }
            else -> {
                if (booleanValue) {
                    val destination = fragment.findNavController().currentDestination
                    // Navigation is skipped only when the current destination is
                    // donationSettingsFragment. A null destination still navigates.
                    if (destination == null || destination.id != R.id.donationSettingsFragment) {
                        fragment.findNavController().navigate(R.id.licenseFragment, null, null)
                    }
                } else {
                    // If there is no activity, or it is not a MainActivity, the cast yields null
                    // and the false case does nothing.
                    val activity = fragment.activity as? MainActivity
                    if (activity != null) {
                        activity.showPromptSheet(
                            StringDecoder.decode(-93350519410908L),
                            StringDecoder.decode(-93410648953052L),
                            StringDecoder.decode(-93496548298972L)
                        )
                    }
                }
            }
        }
    }
}
