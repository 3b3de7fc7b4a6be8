package music

import androidx.navigation.fragment.findNavController
import com.project.rbxproject.Fragments.SettingsFragment
import com.project.rbxproject.R

/**
 * Row click target handed to list adapters. Kind 5 (SettingsFragment's list): rows 1 to 4 open the
 * info pages (what's new, how to use, background listening, solfeggio guide); other rows do nothing.
 */
class MusicChipHolder(val source: Any?, val kind: Int) {

    fun onItemClick(position: Int) {
        if (kind == 5) {
            val page = when (position) {
                1 -> R.id.project1WhatsNewPage
                2 -> R.id.howToUseFragment
                3 -> R.id.backgroundListeningFragmentInfo
                4 -> R.id.solfeggioGuideFragment
                else -> return
            }
            (source as SettingsFragment).findNavController().navigate(page)
        }
    }
}
