package music

import androidx.navigation.fragment.findNavController
import com.project.rbxproject.Fragments.SettingsFragment
import com.project.rbxproject.R

/**
 * Row click target handed to list adapters. Kind 5 (SettingsFragment's list): row 0, the one with the
 * Premium/Free badge, hands the premium state to SettingsToggleHandler's other kind (a premium user
 * goes to the subscription page, a free one gets the paywall prompt); rows 1 to 4 open the info pages
 * (what's new, how to use, background listening, solfeggio guide); row 5 the paywall page, row 6 the
 * special offer (on the premium list, the one whose adapter has the flag set, the manage-premium
 * page), row 7 the rate-us sheet, rows 8 and 9 the terms and privacy pages.
 * Kind 3 is the beat editor's typed beat frequency (update). Kind 2 (BeatCustomFragment's list): the
 * saved beat of the tapped row becomes the player's beat.
 */
class MusicChipHolder(val source: Any?, val kind: Int) : app.bell.ProgressListener {

    /** Kind 3 (the beat editor's typed beat frequency): the value goes to the editor's slider. */
    override fun update(speed: Float, isLooping: Boolean) {
        if (kind == 3) {
            com.project.rbxproject.Fragments.CustomCreationFragment.onSeekBarStopped(
                source as com.project.rbxproject.Fragments.CustomCreationFragment, speed, isLooping
            )
        }
    }

    fun onItemClick(position: Int) {
        if (kind == 5) {
            val page = when (position) {
                0 -> return app.breathing.PremiumCheck.check(app.fragment.support.SettingsToggleHandler(source as SettingsFragment, 1))
                1 -> R.id.project1WhatsNewPage
                2 -> R.id.howToUseFragment
                3 -> R.id.backgroundListeningFragmentInfo
                4 -> R.id.solfeggioGuideFragment
                5 -> R.id.premiumFragment
                6 -> if ((source as SettingsFragment).adapter?.premium == true) R.id.managePremiumActivityFragment else R.id.specialActivityOfferFragment
                7 -> return app.bell.OnboardingSheet().show((source as SettingsFragment).childFragmentManager, "RateUsBottomSheetDialogFragment")
                8 -> return ((source as SettingsFragment).activity as com.project.rbxproject.MainActivity).openTermsOfUse()
                9 -> return ((source as SettingsFragment).activity as com.project.rbxproject.MainActivity).openPrivacyPolicy()
                else -> return
            }
            (source as SettingsFragment).findNavController().navigate(page)
        }
        // Kind 2: the beat is chosen as a preset's tap chooses its preset, as a custom beat (type 2).
        if (kind == 2) {
            val page = source as app.fragment.support.BeatCustomFragment
            val beat = page.adapter?.customItems?.getOrNull(position) as com.project.rbxproject.room.ROOMcustom.BeatCustom? ?: return
            page.getPlayerViewModel().setPlayType(2)
            page.getPlayerViewModel().setBrainWaveObject(com.project.rbxproject.Data.PlayPageBrainWaveObject(
                beat.title, beat.description, beat.carrierHolder.toFloat(), beat.beatHolder.toFloat(),
                "${beat.title}-${beat.description}-2".hashCode(), "", false, 2
            ))
        }
    }
}
