/*
 * Handles taps on the solfeggio screen. Kind 0 toggles the chosen frequency as the selected brain
 * wave and records it as a recent activity, and any other kind opens settings. Kind 0 reads and
 * writes shared state on the fragment (isFirstLoad, currentBrainWave, sessions) and on the player
 * view model. isFirstLoad acts as a gate, so later taps are ignored until it is set true again.
 */
package app.fragment.support

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.bindings.NavigationHelper
import app.breathing.PremiumCheck
import app.viewmodel.RecentActivityViewModel
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat

/**
 * `View.OnClickListener` for [SolfeggioFragment].
 * `kind`:
 *  - 0 → premium entries show a prompt to non-premium users; otherwise, while clicks are
 *    enabled, selects or deselects the frequency, logs `BeatSelect`, updates the recent
 *    activity list and launches [EnableAfterDelayCoroutineTwo].
 *  - else → navigates to settings unless already on that destination.
 */
class BeatLibraryClickHandler(
    val fragment: SolfeggioFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val beatFilter = fragment.selectedFrequency
                // Premium gating runs before the isFirstLoad gate, so for non-premium users a
                // locked entry prompts on every tap and never changes the selection.
                if (!PremiumCheck.isPremiumUser() && beatFilter.isPremium) {
                    val main = fragment.getActivity() as? MainActivity
                    main?.showPromptSheet("Beat Library", "Solfeggio Pure tone", beatFilter.carrierFrequency.toString())
                    return
                }
                if (fragment.isFirstLoad) {
                    fragment.isFirstLoad = false
                    val beatTitle = beatFilter.title
                    val soundFile = beatFilter.sound.toString()
                    val beatDescription = beatFilter.description
                    // The identifier hashes title, description and the fixed type 1, so the same
                    // tone always gets the same id. For example, title A and description B hash
                    // the string A-B-1.
                    val identifier = "$beatTitle-$beatDescription-1".hashCode()
                    val currentTrack = fragment.playerViewModel.getSelectedBrainWave()
                    fragment.currentBrainWave = currentTrack
                    // The tap toggles the selection. A match on title, description, type 1 and
                    // carrier frequency means this tone is already selected, so it is cleared;
                    // anything else selects it.
                    val isSameSession = currentTrack?.title == beatTitle &&
                        currentTrack?.description == beatDescription &&
                        currentTrack?.type == 1 &&
                        currentTrack?.carrierHolder == beatFilter.carrierFrequency
                    if (isSameSession) {
                        // Deselect path: playback mode 0 and no selected wave, with the adapter
                        // selection and playing title reset to blank.
                        fragment.playerViewModel.setPlaybackMode(0)
                        fragment.playerViewModel.setSelectedBrainWave(null)
                        fragment.adapter?.updateSelection("")
                        fragment.updatePlayingTitle("")
                    } else {
                        fragment.playerViewModel.setPlaybackMode(1)
                        fragment.playerViewModel.setSelectedBrainWave(PlayPageBrainWaveObject(
                            beatTitle, beatDescription, beatFilter.carrierFrequency, beatFilter.beatFrequency,
                            identifier, soundFile, beatFilter.isPremium, 1, null,
                        ))
                        // The adapter and the playing title take the text currently shown in the
                        // binding's titleText, not beatTitle.
                        fragment.adapter?.updateSelection(
                            (fragment.binding?.titleText?.text).toString(),
                        )
                        fragment.updatePlayingTitle((fragment.binding?.titleText?.text).toString())
                    }
                    // The event is logged for both selecting and deselecting.
                    fragment.mixpanelWrapper.track("BeatSelect", mapOf(Pair("BeatSelect_Title", beatTitle)))
                    val beatEntry = RecentActivityBeat(
                        beatTitle, beatDescription, beatFilter.carrierFrequency, beatFilter.beatFrequency,
                        identifier, soundFile, beatFilter.isPremium, 1, null,
                        emptyList(), Pair(false, -1),
                    )
                    // New entries take position 0.
                    beatEntry.itemPosition = 0
                    // Removes a matching entry among the first five recent entries before adding.
                    val recentList = fragment.sessions
                    val viewModelLazy = fragment.recentActivityViewModelLazy
                    if (recentList != null) {
                        // A match needs the same title, type 1 and the same identifier, and at
                        // most one copy is deleted. For example, a match at index 6 is not
                        // searched, so it stays and a second copy is inserted.
                        val limit = minOf(recentList.size, 5)
                        for (idx in 0 until limit) {
                            val item = recentList[idx] as RecentActivityBeat
                            if (item.title == beatEntry.title && item.type == 1 && item.identifier == beatEntry.identifier) {
                                (viewModelLazy.value as RecentActivityViewModel).delete(item)
                                break
                            }
                        }
                    }
                    (viewModelLazy.value as RecentActivityViewModel).insert(beatEntry)
                    launchDefault(
                        fragment.viewLifecycleOwner.lifecycleScope,
                        null, null,
                        EnableAfterDelayCoroutineTwo(fragment, null), 3,
                    )
                }
            }
            else -> {
                val destination = NavigationHelper.findNavController(fragment).currentDestination
                // A null destination also navigates. When the current destination is
                // settingsFragment, the tap does nothing.
                if (destination == null || destination.id != R.id.settingsFragment) {
                    NavigationHelper.findNavController(fragment).navigate(R.id.action_beatLibrary_to_settings, null, null)
                }
            }
        }
    }
}
