package app.playback

import app.analytics.PlaybackState
import com.project.rbxproject.MainActivity
import kotlinx.coroutines.flow.FlowCollector
import strings.StringDecoder
import viewmodel.ButtonIcon

/**
 * MainActivity's collector of the control view model's states; mode says which flow it serves
 * (PlaybackStateCollector2's modes, that class being kept out): 0 the playing saved mix's id
 * (ObserveStateJob, controlViewModel.uiState), 4 the timer's index (CollectStateFlow as
 * NoopShowListener, controlViewModel.controlState).
 */
class ControlStateCollector(private val activity: MainActivity, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (mode == 0) mixStarted((value as Number).toInt()) else timerChanged((value as Number).toInt())
    }

    /** A saved mix started (-1: none): the player shows it playing, a paused session plays again. */
    private fun mixStarted(index: Int) {
        // The same id twice is handled once; the id is recorded before any work runs.
        if (index == -1 || activity.lastRestoredIndex == index) return
        activity.lastRestoredIndex = index
        val service = activity.musicService
        val item = activity.currentTimerMode
        // While a sound of the mix is picked, the service's notification follows and the button shows pause.
        if (activity.mainViewModel.items.value.orEmpty().any { it.isPlaying }) {
            if (activity.mainViewModel.isActive.value == true) service?.syncPlayback()
            activity.mainViewModel.refresh()
            service?.updateNotification(item, StringDecoder.decode(-299152467333340L))
            activity.controlViewModel.setButtonIcon(ButtonIcon.PAUSE_ICON)
        }
        // Nothing more while no playback state exists, or while it already plays.
        val state = activity.stateViewModel.playbackState.value
        if (state == PlaybackState.NON_EXISTENT || state == PlaybackState.PLAYING) return
        if (activity.playbackMode != 3) {
            service?.showNotification(item, StringDecoder.decode(-299350035828956L))
            activity.stateViewModel.playbackState.value = PlaybackState.PLAYING
            activity.controlViewModel.setButtonIcon(ButtonIcon.PAUSE_ICON)
            activity.resumeBackgroundAudio()
            return
        }
        // A custom session that finished or was paused plays again from its start; otherwise it resumes.
        if (state == PlaybackState.IS_FINISHED || service?.sessionViewModel?.pausedLive?.value == true) {
            service?.getOrCreateSessionState()?.pausedLive?.value = false
            service?.restartSession(item)
            activity.accountViewModel.sessionStarted.value = true
            activity.resumeBackgroundAudio()
        } else {
            service?.resumeSessionBeat()
            service?.setPlaybackPlaying(item, StringDecoder.decode(-300393712881884L))
        }
        activity.stateViewModel.playbackState.value = PlaybackState.PLAYING
        activity.controlViewModel.setButtonIcon(ButtonIcon.PAUSE_ICON)
    }

    /**
     * The timer's index (0: no timer) goes to the activity and the service, whose notification
     * actions name it; a timer starts the service when it isn't running.
     */
    private fun timerChanged(timerValue: Int) {
        activity.currentTimerMode = timerValue
        val service = activity.musicService
        if (service != null) service.itemCount = timerValue
        if (timerValue > 0) {
            if (service == null) activity.bindMusicServiceIfNeeded()
            else if (activity.isServiceBound) service.updateNotification(timerValue, StringDecoder.decode(-148081287663836L))
        }
    }
}
