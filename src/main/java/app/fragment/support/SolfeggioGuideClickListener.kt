/*
 * Handles clicks in the Solfeggio guide. Kind 0 pops one screen off the back stack, and any other
 * kind opens settings.
 */
package app.fragment.support

import android.view.View
import androidx.navigation.fragment.findNavController
import com.project.rbxproject.Fragments.SolfeggioGuideFragment
import com.project.rbxproject.R

class SolfeggioGuideClickListener(
    val fragment: SolfeggioGuideFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.findNavController().popBackStack()
            else -> {
                val destination = fragment.findNavController().currentDestination
                // Settings opens unless the current destination is beatsFragment. When there is no
                // current destination, it still navigates.
                if (destination == null || destination.id != R.id.beatsFragment) fragment.findNavController().navigate(
                    R.id.settingsFragment,
                    null,
                    null
                )
            }
        }
    }
}
