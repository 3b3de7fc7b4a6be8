/*
 * Handles a tap on a home-screen recent-activity item. A tap only counts while
 * fragment.isFirstLaunch is set; the handler clears the flag and relaunches delayedFlagSetter at
 * the end, so repeated taps in between are dropped. A mix item either opens a remote mix or
 * toggles its session through MainActivity, and any other item toggles the player's current
 * object. Analytics are logged for every handled tap.
 */
package app.fragment.support

import androidx.lifecycle.lifecycleScope
import app.breathing.BeatItem
import app.breathing.PremiumCheck
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import com.project.rbxproject.Fragments.HomeFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat
import viewmodel.ButtonIcon
import app.analytics.PlaybackState
import kotlinx.coroutines.launch

class BeatSelectionListener(private val fragment: HomeFragment) : (BeatItem) -> Unit {

    /** A preset row's tap, as the row adapters call it. */
    override fun invoke(item: BeatItem) = onPresetClick(item)

    /**
     * A tap on a preset row (featured or mixes for you). A locked preset shows the paywall prompt
     * to a free user; any other preset goes to the front of the recent list and is then toggled
     * as the player's beat, like a tap on the first recent entry.
     */
    fun onPresetClick(item: BeatItem) {
        if (item.isLocked && !PremiumCheck.isPremium()) {
            (fragment.activity as? MainActivity)?.showPromptSheet("Home Fragment", "Beats", item.title)
            return
        }
        if (fragment.recentActivities == null || !fragment.isFirstLaunch) return
        val identifier = "${item.title}-${item.description}-1".hashCode()
        fragment.addRecentActivity(
            RecentActivityBeat(
                item.title, item.description, item.baseFrequency, item.beatFrequency, identifier,
                item.category, item.isLocked, 1, null, emptyList(), Pair(false, -1)
            )
        )
        onItemClick(0)
    }

    fun onItemClick(position: Int) {

        if (fragment.playerViewModel.playRequested.value == true) {
            fragment.playerViewModel.playRequested.value = false
        }


        fragment.recentActivities?.let {

            if (fragment.isFirstLaunch) {

                fragment.isFirstLaunch = false


                // Id for the new play page and the recent entry, built from the hash of a joined
                // string; for example, title A, description B and type 1 hash the string A-B-1.
                val recentHashCode = "${it[position].title}-${it[position].description}-${it[position].type}".hashCode()
                val title = it[position].title.toString()
                val description = it[position].description.toString()
                val carrierHolder = it[position].carrierHolder
                val beatHolder = it[position].beatHolder
                val category = it[position].categoryName
                val isLocked = it[position].isLocked
                val type = it[position].type
                val list = it[position].sessionItems
                val sounds = it[position].ambientItems


                // Sound count for analytics: the ambient items, plus one for the beat when type is
                // not 0. For example, 2 ambient sounds with type 1 give 3.
                var uniqueSounds = sounds.size
                if (type != 0) uniqueSounds += 1

                //check if beat is a mix
                fragment.loadingState = it[position].isMix
                fragment.currentPlayPage = fragment.playerViewModel.currentBrainWaveObject()

                // Counts as the same object when title, description, type and carrier all match; a
                // null current page counts as different.
                val isSameObject = fragment.currentPlayPage?.let { currentPage ->
                    currentPage.title == title && currentPage.description == description && currentPage.type == type && currentPage.carrierHolder == carrierHolder
                } ?: false

                if (fragment.loadingState.first) {

                    // Remote mixes are found by title in mixList; when nothing matches, the tap
                    // does nothing.
                    if (it[position].categoryName == "Remote Mix") {
                        fragment.mixList.find { mix -> mix.title == it[position].title }?.also { mix ->
                            (fragment.activity as? MainActivity)?.openRemoteMix(mix)
                        }
                    }

                    else {
                        // Runs only when a mix click listener is set, and that listener must be
                        // the MainActivity, since it is cast to it.
                        fragment.mixItemClickListener?.also { listener ->
                            val delay = (fragment.loadingState.second).toInt()
                            (listener as MainActivity).also { activity ->
                                activity.mainViewModel.reset()
                                activity.musicService?.stopAllAudioPlayers()
                                // Tapping the mix that is already running stops it and posts
                                // -1/false; any other id starts that mix and marks it as playing.
                                if (activity.isBrainWaveRunning && activity.lastSessionHash == delay) {
                                    activity.resetPlaybackState()
                                    activity.isBrainWaveRunning = false
                                    activity.lastSessionHash = -1
                                    activity.controlViewModel.stateRequest.postValue(Pair(-1, false))
                                } else {
                                    activity.controlViewModel.stateRequest.postValue(Pair(delay, true))
                                    activity.isBrainWaveRunning = true
                                    activity.lastSessionHash = delay
                                    activity.observeMixById(delay)
                                    activity.stateViewModel.playbackState.postValue(PlaybackState.PLAYING)
                                    activity.controlViewModel.setButtonIcon(ButtonIcon.PAUSE_ICON)
                                }
                            }
                        }
                    }
                }

                else {

                    fragment.playerViewModel.currentStatus.postValue(Pair(-1, false))

                    // Tapping the beat that is already loaded unloads it (play type 0, no object);
                    // otherwise a new page object built from the item becomes current.
                    if (isSameObject) {
                        fragment.playerViewModel.setPlayType(0)
                        fragment.playerViewModel.setBrainWaveObject(null)
                    }

                    else {
                        fragment.playerViewModel.setPlayType(it[position].type)
                        val currentPlayPage = PlayPageBrainWaveObject(
                            title,
                            description,
                            carrierHolder,
                            beatHolder,
                            recentHashCode,
                            category,
                            isLocked,
                            type,
                            list
                        )

                        fragment.playerViewModel.setBrainWaveObject(currentPlayPage)
                    }
                }

                // Only items other than position 0 are copied into a new recent entry, with their
                // sounds, loadingState and itemPosition 0, and passed to addRecentActivity.
                if (position != 0) {
                    val playPage = RecentActivityBeat(
                        title,
                        description,
                        carrierHolder,
                        beatHolder,
                        recentHashCode,
                        category,
                        isLocked,
                        type,
                        list,
                        sounds,
                        fragment.loadingState
                    ).apply {
                        itemPosition = 0
                    }
                    fragment.addRecentActivity(playPage)
                }



                fragment.mixpanelWrapper.logEvent(
                    "RecentActivity",
                    mapOf(
                        "Recent_Activity_Title" to title,
                        "Recent_Activity_Type" to type
                    )
                )
                if (fragment.loadingState.first) {
                    // Turns type into a label; for example, type 2 gives Custom Beat, and 0 or any
                    // unknown type gives Ambient.
                    val mixType = when(type) {
                        1 -> "Pre-created"
                        2 -> "Custom Beat"
                        3 -> "Custom Session"
                        else -> "Ambient"
                    }
                    fragment.mixpanelWrapper.logEvent("RecentActivityMix", mapOf(
                        "Recent_Activity_Mix_Type" to mixType,
                        "Recent_Activity_Total_Sounds" to uniqueSounds,
                    ))
                }


                // Runs in the view lifecycle scope, which is cancelled when the view is destroyed.
                // Until the flag is set again, further taps are ignored.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    DelayedFlagSetter(fragment).run()
                }

            }

        }

    }

}
