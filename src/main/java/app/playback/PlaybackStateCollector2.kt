/*
 * Turns values from several observed flows into actions on MainActivity, its bound music service
 * and its view models. The mode fixed at construction picks the branch in emit. Mode 0 treats the
 * value as a selected item index and may resume or restart playback. Mode 1 takes a Boolean online
 * flag and sets up or tears down breathwork playback. Mode 2 registers service observers, mode 3
 * toggles the nav menu, and any other mode treats the value as a timer value. The collector keeps
 * no state of its own; all state it reads and writes lives on the activity.
 */
package app.playback

import app.analytics.BreathPlayerHelper
import app.analytics.ItemState
import app.analytics.PlaybackState
import app.util.StringDecoder
import viewmodel.ButtonIcon
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// One collector class serves several observed flows; mode selects which one it handles.
class PlaybackStateCollector2(private val activity: MainActivity, private val mode: Int) : FlowCollector<Any?> {
    /**
     * Each branch casts value to the type its mode expects, so an instance must only collect a
     * flow of that type; a mismatched value makes the cast throw.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // An index of -1 means nothing is selected, and the branch then takes no action.
                val index = (value as Number).toInt()
                (activity as MainActivity).stateViewModel.playbackState.d()
                (activity as MainActivity).accountViewModel.sessionActive.d()
                val service = (activity as MainActivity).musicService
                val isPaused = service?.playbackInfo()?.pausedLive?.d() as Boolean?
                if (index != -1) {
                    // The body runs once per new index: after 4 is stored, a second emission of 4
                    // is skipped, while a later 5 runs it again.
                    if ((activity as MainActivity).lastRestoredIndex != index || (activity as MainActivity).lastRestoredIndex == -1) {
                        (activity as MainActivity).lastRestoredIndex = index
                        // True when any item is checked or playing; an empty itemStates list gives
                        // false and skips the forced selection.
                        val shouldForceSelection = (activity as MainActivity).mainViewModel.itemStates.any { it == ItemState.IS_CHECKED || it == ItemState.IS_PLAYING }
                        if (shouldForceSelection) {
                            // With an active mix, the service is synced and the notification
                            // updated before item states are refreshed, and the notification is
                            // updated again after the refresh.
                            if ((activity as MainActivity).mainViewModel.hasActiveMix) {
                                (activity as MainActivity).musicService?.syncPlayback()
                                // The service is copied to a local so the null check and the call
                                // use the same reference; the mutable property cannot be
                                // smart-cast.
                                val boundService = (activity as MainActivity).musicService
                                if (boundService != null) {
                                    val other = StringDecoder.decode(-298963488772316L)
                                    // brainWaveIndex must hold a number here; a null or
                                    // non-numeric value makes the cast throw.
                                    boundService.updateNotification(((activity as MainActivity).controlViewModel.brainWaveIndex.value as Number).toInt(), other)
                                }
                            }
                            (activity as MainActivity).mainViewModel.refreshItemStates()
                            val boundService = (activity as MainActivity).musicService
                            if (boundService != null) {
                                val other = StringDecoder.decode(-299152467333340L)
                                boundService.updateNotification(((activity as MainActivity).controlViewModel.brainWaveIndex.value as Number).toInt(), other)
                            }
                            (activity as MainActivity).musicService?.syncPlayback()
                            (activity as MainActivity).controlViewModel.setPlayButtonIcon(ButtonIcon.PAUSE_ICON)
                        }
                        // Nothing below runs when there is no playback or when it is already
                        // PLAYING.
                        if ((activity as MainActivity).stateViewModel.playbackState.d() != PlaybackState.NON_EXISTENT) {
                            val state = (activity as MainActivity).stateViewModel.playbackState.d()
                            if (state != PlaybackState.PLAYING) {
                                // Any playbackMode other than 3 shows and updates the
                                // notification, marks the state PLAYING, shows the pause icon,
                                // resumes background audio and returns, so only mode 3 reaches the
                                // brain wave handling below.
                                if ((activity as MainActivity).playbackMode != 3) {
                                    (activity as MainActivity).musicService?.showNotification(((activity as MainActivity).controlViewModel.brainWaveIndex.value as Number).toInt(), StringDecoder.decode(-299350035828956L))
                                    (activity as MainActivity).musicService?.updateNotification(((activity as MainActivity).controlViewModel.brainWaveIndex.value as Number).toInt(), StringDecoder.decode(-299547604324572L))
                                    (activity as MainActivity).stateViewModel.playbackState.l(PlaybackState.PLAYING)
                                    (activity as MainActivity).controlViewModel.setPlayButtonIcon(ButtonIcon.PAUSE_ICON)
                                    StringDecoder.decode(-299745172820188L)
                                    (activity as MainActivity).resumeBackgroundAudio()
                                    return
                                }
                                // A finished, active or paused session restarts the selected brain wave
                                val shouldRestart = (activity as MainActivity).stateViewModel.playbackState.d() == PlaybackState.IS_FINISHED ||
                                    (activity as MainActivity).accountViewModel.sessionActive.d() == true ||
                                    (activity as MainActivity).musicService?.playbackInfo()?.pausedLive?.d() == true
                                // A restart needs a restart condition and a current brain wave of
                                // type 3; a null brain wave gives a null type, which never equals
                                // 3. The paused flag is cleared before the wave is loaded and its
                                // settings applied. BrainWaveStartBlock runs on lifecycleScope, so
                                // it is cancelled when the activity is destroyed.
                                if (shouldRestart && (activity as MainActivity).controlViewModel.currentBrainWave.d()?.type == 3) {
                                    (activity as MainActivity).musicService?.playbackInfo()?.pausedLive?.l(false)
                                    (activity as MainActivity).musicService?.loadBrainWave(((activity as MainActivity).controlViewModel.brainWaveIndex.value as Number).toInt())
                                    (activity as MainActivity).musicService?.applyBrainWaveSettings((activity as MainActivity).brainWaveSettings)
                                    (activity as MainActivity).sendServiceAction(StringDecoder.decode(-299874021839068L))
                                    (activity as MainActivity).lifecycleScope.launch(block = BrainWaveStartBlock(activity as MainActivity, null))
                                    (activity as MainActivity).stateViewModel.playbackState.i(PlaybackState.PLAYING)
                                    val account = (activity as MainActivity).accountViewModel
                                    account.sessionStarted.i(true)
                                    (activity as MainActivity).mainViewModel.refreshItemStates()
                                    val boundService = (activity as MainActivity).musicService
                                    if (boundService != null) {
                                        val other3 = StringDecoder.decode(-300024345694428L)
                                        boundService.updateNotification(((activity as MainActivity).controlViewModel.brainWaveIndex.value as Number).toInt(), other3)
                                    }
                                    (activity as MainActivity).musicService?.syncPlayback()
                                    (activity as MainActivity).controlViewModel.setPlayButtonIcon(ButtonIcon.PAUSE_ICON)
                                    StringDecoder.decode(-300213324255452L)
                                    (activity as MainActivity).resumeBackgroundAudio()
                                    // Returning here keeps the type-3 fallback below from also
                                    // running after a restart.
                                    return
                                }
                                // Reached in mode 3 when no restart condition holds. A type-3 wave
                                // restarts the existing playback and starts the session timer
                                // without reloading the wave; any other type leaves playback
                                // unchanged.
                                if ((activity as MainActivity).controlViewModel.currentBrainWave.d()?.type == 3) {
                                    (activity as MainActivity).musicService?.restartPlayback()
                                    (activity as MainActivity).startSessionTimer()
                                    (activity as MainActivity).musicService?.updateNotification(((activity as MainActivity).controlViewModel.brainWaveIndex.value as Number).toInt(), StringDecoder.decode(-300393712881884L))
                                    (activity as MainActivity).stateViewModel.playbackState.i(PlaybackState.PLAYING)
                                    (activity as MainActivity).controlViewModel.setPlayButtonIcon(ButtonIcon.PAUSE_ICON)
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                // The value must be a Boolean; isOnline is written only when it differs from the
                // incoming value.
                val online = value as Boolean
                if ((activity as MainActivity).isOnline != online) {
                    (activity as MainActivity).isOnline = online
                }
                // Going online clears both pause flags. It creates a BreathPlayerHelper only if
                // none exists, so repeated true emissions reuse the same instance.
                if (online) {
                    (activity as MainActivity).wasPausedByUser = false
                    (activity as MainActivity).isAmbientPaused = false
                    if ((activity as MainActivity).breathPlayerHelper == null) {
                        (activity as MainActivity).breathPlayerHelper = BreathPlayerHelper(activity as MainActivity)
                    }
                    // A currentTimerMode of 0 starts foreground playback; any other value,
                    // including a negative one, sends a service action instead.
                    if ((activity as MainActivity).currentTimerMode == 0) {
                        (activity as MainActivity).startForegroundPlayback(StringDecoder.decode(-169611958718684L))
                    } else {
                        (activity as MainActivity).sendServiceAction(StringDecoder.decode(-169762282574044L))
                    }
                    // The breath pattern is loaded only when a service is bound and the pattern is
                    // not null; if either is missing, nothing is loaded.
                    val boundService = (activity as MainActivity).musicService
                    if (boundService != null) {
                        val pattern = (activity as MainActivity).playbackViewModel.breathPattern.d()
                        if (pattern != null) {
                            boundService.loadBreathPattern(pattern)
                        }
                    }
                } else {
                    (activity as MainActivity).wasPausedByUser = true
                    (activity as MainActivity).breathPlayerHelper?.release()
                    (activity as MainActivity).breathPlayerHelper = null
                    // Session playback is stopped only while a sound is still loading.
                    if ((activity as MainActivity).isSoundLoading) {
                        (activity as MainActivity).stopSessionPlayback()
                    }
                    // The service's beat state is reset to empty values only when bound. If
                    // isServiceBound is true but musicService is null, the safe call skips the
                    // reset.
                    if ((activity as MainActivity).isServiceBound) {
                        (activity as MainActivity).musicService?.apply {
                            isBreathworkActive = false
                            currentBeatIndex = 0
                            beatDurationMs = 0L
                            beats = emptyList()
                            beatDurationSeconds = 0
                        }
                    }
                    (activity as MainActivity).clearBreathworkPlayer()
                    // A timer mode of 0 stops the service and logs to Crashlytics. A positive mode
                    // sends one of two actions. A negative mode does neither.
                    val timerMode = (activity as MainActivity).currentTimerMode
                    if (timerMode == 0) {
                        (activity as MainActivity).tryStopService()
                        FirebaseCrashlytics.getInstance().log(StringDecoder.decode(-38104355082460L))
                    } else if (timerMode > 0) {
                        // The action sent depends on whether the play button currently shows the
                        // play icon.
                        val isPausedAction = (activity as MainActivity).controlViewModel.playButtonIcon.value == ButtonIcon.PLAY_ICON
                        (activity as MainActivity).sendServiceAction(if (isPausedAction) StringDecoder.decode(-38353463185628L) else StringDecoder.decode(-38508082008284L))
                    }
                }
            }
            2 -> {
                // A false emission does nothing; every true emission registers the observers
                // again.
                val isReady = value as Boolean
                if (isReady) {
                    (activity as MainActivity).registerServiceObservers()
                }
            }
            3 -> {
                // The Boolean goes straight to the nav menu update, with no other state change.
                val fullscreenOverlayVisible = value as Boolean
                (activity as MainActivity).updateNavMenuVisibility(fullscreenOverlayVisible)
            }
            else -> {
                // Any mode other than 0 to 3 arrives here, and the value must be numeric. It
                // becomes the activity's timer mode and, when a service is bound, the service's
                // itemCount.
                val timerValue = (value as Number).toInt()
                (activity as MainActivity).currentTimerMode = timerValue
                val boundService = (activity as MainActivity).musicService
                if (boundService != null) {
                    boundService.itemCount = timerValue
                }
                val binding = (activity as MainActivity).binding
                if (binding != null) {
                    // The label is the number followed by a decoded suffix, and it is set only
                    // when the binding exists.
                    binding.timerLabel.setText(timerValue.toString() + StringDecoder.decode(-147600251326684L))
                }
                // A positive value starts the service if it is not running, or otherwise updates
                // the title when bound. A zero value with a bound service goes to the pause and
                // stop handling. A negative value skips this block.
                if (timerValue > 0) {
                    if (!(activity as MainActivity).isServiceRunning()) {
                        val info = (activity as MainActivity).buildPlaybackInfo(StringDecoder.decode(-147638906032348L))
                        val type = info.first
                        val title = info.second
                        val pauseLabel = StringDecoder.decode(-147806409756892L)
                        StringDecoder.decode(-147956733612252L)
                        (activity as MainActivity).startPlaybackService(pauseLabel, title)
                    } else if ((activity as MainActivity).isServiceBound) {
                        StringDecoder.decode(-148081287663836L)
                        (activity as MainActivity).updateTitleText(timerValue)
                    }
                } else if (timerValue == 0 && (activity as MainActivity).isServiceBound) {
                    // onPlaybackPaused runs only when the button shows the play icon and the
                    // player is prepared and not buffering. A null in either LiveData counts as
                    // not ready, because each value is compared with an explicit true or false.
                    val isPlayIcon = (activity as MainActivity).controlViewModel.playButtonIcon.value == ButtonIcon.PLAY_ICON
                    val isPausedAction = (activity as MainActivity).playbackViewModel.isBuffering.d() == false && (activity as MainActivity).playbackViewModel.isPrepared.d() == true
                    if (isPlayIcon && isPausedAction) {
                        (activity as MainActivity).onPlaybackPaused()
                    }
                    // Readiness is computed again after onPlaybackPaused, so the choice reflects
                    // the state after that call. If ready, the title is updated with 0; otherwise,
                    // the stop action is handled.
                    val isPausedActionNow = (activity as MainActivity).playbackViewModel.isBuffering.d() == false && (activity as MainActivity).playbackViewModel.isPrepared.d() == true
                    if (isPausedActionNow) {
                        StringDecoder.decode(-148296036028636L)
                        (activity as MainActivity).updateTitleText(timerValue)
                    } else {
                        (activity as MainActivity).handleStopAction(StringDecoder.decode(-148510784393436L))
                    }
                }
                // A positive value with a started activity updates card visibility. If the
                // activity is not started, the card fades in unless the current destination is one
                // of the listed screens. A null navController gives a null destId, which passes
                // every check and fades the card in.
                if (timerValue > 0) {
                    if ((activity as MainActivity).isStarted) {
                        (activity as MainActivity).updateCardVisibility()
                    } else {
                        val destId = (activity as MainActivity).navController?.currentDestination?.id
                        if (destId != R.id.shuffleFragment && destId != R.id.setUpPageFragment_1 && destId != R.id.setUpPageFragment_2 && destId != R.id.dashboardFragment && destId != R.id.settingsFragment && destId != R.id.deepLearningFragment && destId != R.id.downloadsFragment && destId != R.id.loopMakerFragment && destId != R.id.binaural && destId != R.id.sleeptimer && destId != R.id.breatheFragment && destId != R.id.sessionDetailFragment) {
                            (activity as MainActivity).fadeInCardIfReady()
                        }
                    }
                } else {
                    (activity as MainActivity).updateCardVisibility()
                }
                (activity as MainActivity).refreshBrainWaveStatus()
            }
        }
    }
}
