/*
 * Handles taps on HomeFragment's views by the integer given at construction: navigation to
 * settings or to recent, the premium prompt sheet, or sharing an image of the screen. Any action
 * other than 0 to 2 takes the last branch, which opens recent_nav.
 */
package app.fragment.support

import android.view.View
import android.view.animation.AlphaAnimation
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.project.rbxproject.Fragments.HomeFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * View click handlers for [HomeFragment] (nav, premium offer, share card).
 */
class HomeFragmentClickListener(val _fragment: HomeFragment, val _action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (_action) {
            0 -> {
                // Navigation is skipped while settings is already showing.
                if (_fragment.findNavController().currentDestination?.id != R.id.settingsFragment) {
                    _fragment.findNavController().navigate(R.id.settings_nav, null, null)
                }
            }
            1 -> {
                (_fragment.activity as? MainActivity)?.showPromptSheet("Home Fragment", "Special Offer Cardview", "Home Fragment Special Offer Cardview")
            }
            2 -> {
                _fragment.mixpanelWrapper.logEvent("share", mapOf("share_page" to "Home Fragment"))
                // The share icon fades out over 300 ms but is set INVISIBLE at once, so it stays
                // hidden after the animation ends while keeping its layout space.
                val shareCard = _fragment.binding?.actionIcon
                val fadeOut: AlphaAnimation = AlphaAnimation(1f, 0f).apply { duration = 300L }
                if (shareCard != null && shareCard.visibility == View.VISIBLE) {
                    shareCard.startAnimation(fadeOut)
                    shareCard.visibility = View.INVISIBLE
                }
                // shareImage runs on the main dispatcher in the view lifecycle scope, so it is
                // cancelled if the view is destroyed first.
                _fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    _fragment.shareImage()
                }
            }
            else -> {
                // Navigation is skipped while the recent destination is already showing.
                if (_fragment.findNavController().currentDestination?.id != R.id.customFragment) {
                    _fragment.findNavController().navigate(R.id.recent_nav, null, null)
                }
            }
        }
    }
}
