/*
 * Reacts to every navigation change by resetting shared activity state, then adjusting the chrome
 * for the new destination. Each listed destination fades the secondary text in or out. When
 * currentTimerMode is above 0, it also either updates or fades in the timer card. The video
 * destination also resumes every playback path when the user had paused it, and the two custom
 * session editors pause playback. Destinations not listed get only the common reset.
 */
package app.playback

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import app.analytics.PlaybackState
import viewmodel.ButtonIcon
import app.util.StringDecoder

/**
 * backCallback is only ever switched on here, at the settings destination. Nothing in this
 * listener switches it off.
 */
class NavigationSelectionListener(private val activity: MainActivity, private val backCallback: BackPressCallback) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Made clickable and focusable on every change, before any branch runs, so later fades
        // start from an interactive state.
        activity.binding?.secondaryText?.isClickable = true
        activity.binding?.secondaryText?.isFocusable = true

        // Cleared on every destination change, whatever the destination.
        activity.isSessionActive = false

        activity.navController?.currentDestination?.id?.let {
            activity.resources.getResourceEntryName(it)
        }

        // Kotlin's when runs only the first branch whose id matches, and ids with no branch skip
        // the whole block.
        when (destination.id) {
            // Not the home tab (the graph's start, a bottom-bar item): hiding the bar there left no
            // way to the other tabs. Like most names here, no destination of this graph has it.
            R.id.homePlayerFragment -> {
                // Hides the secondary text. The timer card is updated only while a timer mode
                // above 0 is set.
                activity.fadeOutView(activity.binding?.secondaryText)
                if (activity.currentTimerMode > 0) {
                    activity.updateCardVisibility()
                }
            }
            R.id.loadingFragment -> {
                activity.fadeOutView(activity.binding?.secondaryText)
                if (activity.currentTimerMode > 0) {
                    activity.updateCardVisibility()
                }
            }
            // Same outcome as the branches above. Only the order of the card update and the fade
            // differs.
            R.id.playbackFragment -> {
                if (activity.currentTimerMode > 0) {
                    activity.updateCardVisibility()
                }
                activity.fadeOutView(activity.binding?.secondaryText)
            }
            R.id.statsFragment -> {
                activity.fadeOutView(activity.binding?.secondaryText)
                if (activity.currentTimerMode > 0) {
                    activity.updateCardVisibility()
                }
            }
            // Leaves the secondary text as it is and only updates the timer card.
            R.id.premiumFragment -> {
                if (activity.currentTimerMode > 0) {
                    activity.updateCardVisibility()
                }
            }
            // Settings shows the secondary text, uses fadeInCardIfReady for the card instead of
            // updateCardVisibility, and is the only branch that enables the back callback.
            R.id.settingsFragment -> {
                if (activity.currentTimerMode > 0) {
                    activity.fadeInCardIfReady()
                }
                if (activity.window?.statusBarColor == activity.resources.getColor(R.color.navBarOutside)) {
                    activity.resources.getColor(R.color.navBarOutside)
                }

                activity.fadeInView(activity.binding?.secondaryText)
                // From here on the back callback stays enabled across later destinations, unless
                // other code resets it.
                backCallback.isEnabled = true
            }
            // Same as settings, but the back callback is left unchanged.
            R.id.settingsListFragment -> {
                if (activity.currentTimerMode > 0) {
                    activity.fadeInCardIfReady()
                }

                activity.fadeInView(activity.binding?.secondaryText)
                if (activity.window?.statusBarColor == activity.resources.getColor(R.color.navBarOutside)) {
                    activity.resources.getColor(R.color.navBarOutside)
                }
            }
            R.id.aboutFragment -> {
                if (activity.currentTimerMode > 0) {
                    activity.updateCardVisibility()
                }
                activity.fadeOutView(activity.binding?.secondaryText)
            }
            R.id.helpFragment -> {
                if (activity.currentTimerMode > 0) {
                    activity.fadeInCardIfReady()
                }
                activity.fadeInView(activity.binding?.secondaryText)
                if (activity.window?.statusBarColor == activity.resources.getColor(R.color.navBarOutside)) {
                    activity.resources.getColor(R.color.navBarOutside)
                }
            }
            // Shows the secondary text and the card. Playback then resumes only under the
            // condition below.
            R.id.videoFragment -> {
                activity.fadeInView(activity.binding?.secondaryText)
                if (activity.currentTimerMode > 0) {
                    activity.fadeInCardIfReady()
                }
                if (activity.window?.statusBarColor == activity.resources.getColor(R.color.navBarOutside)) {
                    activity.resources.getColor(R.color.navBarOutside)
                }

                // True when the control button shows the play icon. Together with wasPausedByUser,
                // this marks a pause made by the user.
                val isPlaying = activity.controlViewModel.buttonIcon.value == ButtonIcon.PLAY_ICON
                if (isPlaying && activity.wasPausedByUser) {
                    // Mode 3 resumes the session beat, and modes 1 and 2 restart the brainwave at
                    // the current index with a decoded tag. Any other mode skips this step but
                    // still runs the resume steps below.
                    when (activity.playbackMode) {
                        3 -> activity.musicService?.resumeSessionBeat()
                        // The index cast fails if currentIndex holds null.
                        1, 2 -> activity.musicService?.let { service ->
                            service.startBrainwave((activity.controlViewModel.currentIndex.value as Number).toInt(), StringDecoder.decode(-26598137696476L))
                        }
                    }

                    // The breath phase and the exhale fade restart only when the activity reports
                    // it is online.
                    if (activity.isOnline && activity.isOnline) {
                        activity.breathworkPlayer?.startPhase()
                        activity.scheduleExhaleFade()
                    }

                    // Resumes background audio, the service timer, the PLAYING state, the main
                    // model refresh, the playing flag for the current index and all audio players,
                    // in that order.
                    activity.resumeBackgroundAudio()
                    activity.musicService?.resumeTimer()
                    activity.stateViewModel.playbackState.value = PlaybackState.PLAYING
                    activity.mainViewModel.refresh()

                    activity.musicService?.setPlaybackPlaying((activity.controlViewModel.currentIndex.value as Number).toInt(), StringDecoder.decode(-26838655865052L))
                    activity.musicService?.resumeAllAudioPlayers()
                    // The button switches to the pause icon, and the flag is cleared, so a later
                    // arrival here does not resume a second time.
                    activity.controlViewModel.setIcon(ButtonIcon.PAUSE_ICON)
                    activity.wasPausedByUser = false
                }
            }
            // Shows the secondary text and leaves the timer card alone.
            R.id.homeListFragment -> {
                activity.fadeInView(activity.binding?.secondaryText)
                if (activity.window?.statusBarColor == activity.resources.getColor(R.color.navBarOutside)) {
                    activity.resources.getColor(R.color.navBarOutside)
                }
            }
            // Only the card update runs, and the secondary text is left as it is.
            R.id.soundFragment -> {
                if (activity.currentTimerMode > 0) {
                    activity.updateCardVisibility()
                }
            }
            R.id.imageFragment -> {
                if (activity.currentTimerMode > 0) {
                    activity.updateCardVisibility()
                }
                activity.fadeOutView(activity.binding?.secondaryText)
            }
            R.id.countdownSelectionFragment -> {
                if (activity.currentTimerMode > 0) {
                    activity.updateCardVisibility()
                }
                activity.fadeOutView(activity.binding?.secondaryText)
            }
            // Same id as an earlier branch, so this one is never reached.
            R.id.soundFragment -> {
                activity.fadeOutView(activity.binding?.secondaryText)
                if (activity.window?.statusBarColor != activity.resources.getColor(R.color.navBarOutside)) {
                    activity.resources.getColor(R.color.navBarOutside)
                }
            }
            // Shows the secondary text and fades the card in when a timer mode is set.
            R.id.audioManagerFragment -> {
                if (activity.currentTimerMode > 0) {
                    activity.fadeInCardIfReady()
                }
                activity.fadeInView(activity.binding?.secondaryText)
            }
            R.id.customSessionPlaybackFragment -> {
                activity.fadeOutView(activity.binding?.secondaryText)
                if (activity.currentTimerMode > 0) {
                    activity.updateCardVisibility()
                }
            }
            // Entering either custom session screen pauses playback before the card is updated.
            R.id.customSessionCreationFragment -> {
                activity.fadeOutView(activity.binding?.secondaryText)
                activity.pausePlayback()
                if (activity.currentTimerMode > 0) {
                    activity.updateCardVisibility()
                }
            }
            R.id.customPlaybackFragment -> {
                activity.fadeOutView(activity.binding?.secondaryText)
                activity.pausePlayback()
                if (activity.currentTimerMode > 0) {
                    activity.updateCardVisibility()
                }
            }
        }
    }
}
