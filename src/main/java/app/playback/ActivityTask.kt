/*
 * Runs one of three no-argument actions for the main activity, picked by the kind fixed at
 * construction, and yields a meaningful return value only for kind 0. Kind 0 looks up the
 * connectivity system service, kind 1 stops playback if something is playing, and every other kind
 * refreshes the UI. The stop path resets view-model flags and the timer, clears the music
 * service's beat state, sets a mode-specific button icon and playback state, then either shuts the
 * bound service down or updates its status. It finishes by rewriting the status text and
 * notification, choosing wording from playback mode and session index.
 */
package app.playback

import android.content.Intent
import android.net.ConnectivityManager

import app.analytics.PlaybackState
import viewmodel.ButtonIcon
import app.text.StringDecoder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.project.rbxproject.MainActivity
import com.project.rbxproject.audio.MusicService

internal class ActivityTask(private val activity: MainActivity, private val kind: Int) : Function0<Any?>  {

    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            // The cast throws if the lookup returns null or a service of another type.
            activity.getSystemService(StringDecoder.decode(-41024932843740L)) as ConnectivityManager
        }

        1 -> {
            // Nothing happens unless isPlaying is exactly true; false or null leaves every flag
            // and the service untouched and just returns Unit.
            if (activity.playbackViewModel.isPlaying.value == true) {
                // These flags are assigned directly, so they change immediately within this call,
                // unlike the later postValue of isStopped; LiveData only allows direct assignment
                // on the main thread.
                activity.playbackViewModel.isPlaying.value = false
                activity.playbackViewModel.isRunning.value = false
                activity.playbackViewModel.isStopped.value = true
                activity.playbackViewModel.isActive.value = false
                activity.mainViewModel.stopTimer()
                activity.mainViewModel.resetProgress()

                activity.musicService?.pauseAllAudioPlayers()

                // Beat index, durations and list are zeroed so a later start does not resume from
                // the stopped position.
                activity.musicService?.let { musicService ->
                    musicService.isBreathworkActive = false
                    musicService.currentBeatIndex = 0
                    musicService.beatDurationMs = 0L
                    musicService.beats = emptyList()
                    musicService.beatDurationSeconds = 0
                }
                activity.apply {
                    // Modes 1 and 2 behave the same; mode 3 shows a restart icon and a finished
                    // state, and any other mode leaves icon and state unchanged.
                    when (playbackMode) {
                        1 -> {
                            musicService?.brainwavePlayer?.pause()
                            controlViewModel.setButtonIcon(ButtonIcon.PLAY_ICON)
                            stateViewModel.playbackState.postValue(PlaybackState.PAUSED)
                        }
                        2 -> {
                            musicService?.brainwavePlayer?.pause()
                            controlViewModel.setButtonIcon(ButtonIcon.PLAY_ICON)
                            stateViewModel.playbackState.postValue(PlaybackState.PAUSED)
                        }
                        3 -> {
                            musicService?.sessionViewModel?.pause()
                            controlViewModel.setButtonIcon(ButtonIcon.RESTART_ICON)
                            stateViewModel.playbackState.postValue(PlaybackState.IS_FINISHED)
                        }

                    }
                }
                // Full teardown happens only with timer mode 0 while offline, and only if the
                // service is bound; in that case with no binding, no status update is sent either.
                if (activity.currentTimerMode == 0 && !activity.isOnline) {
                    if (activity.isBound) {
                            activity.musicService?.let {
                                it.setNotificationActive(false)
                                activity.musicService?.onSessionStopped(StringDecoder.decode(-48313492345052L))
                                activity.musicService?.releaseResources(StringDecoder.decode(-48313492345052L))
                                // The service is stopped only after its notification, session and
                                // resources have been released.
                                activity.stopService(
                                    Intent(
                                        activity,
                                        MusicService::class.java
                                    )
                                )
                            }
                    }
                } else {
                    // Session modes other than 3 report status with the session index; mode 3
                    // reports a plain status.
                    if (activity.playbackMode != 3) {
                        activity.musicService
                            ?.updateSessionStatus(
                                activity.controlViewModel.sessionIndex.value,
                                StringDecoder.decode(-48369326919900L)
                            )
                    } else {
                        activity.musicService?.updateStatus(StringDecoder.decode(-48532535677148L))
                    }
                }
                val message = StringDecoder.decode(-48704334368988L)
                // Leaves a breadcrumb in Crashlytics so later crash reports show that a stop
                // occurred.
                FirebaseCrashlytics.getInstance().log(message)
                activity.playbackViewModel.isStopped.postValue(true)
                // This block runs whichever branch was taken above, but only while the activity is
                // bound and holds a service reference.
                if (activity.isBound && activity.musicService != null) {
                    // Example: mode 3 with session index 1 takes this branch, mode 3 with index 2
                    // takes the next one, and mode 3 with index 0 or any other mode falls to the
                    // final branch.
                    if (activity.playbackMode ==3 && activity.controlViewModel.sessionIndex.value == 1) {
                        activity.musicService?.updateStatus(StringDecoder.decode(-48867543126236L))

                        activity.musicService?.apply {
                            updateNotification(
                                (activity?.binding?.titleText?.text.toString()),
                                (StringDecoder.decode(-49052226719964L)),
                                isLooping = true,
                                appBackground = (StringDecoder.decode(-49125241163996L)),
                                state = null,
                                sessionIndex = activity?.controlViewModel?.sessionIndex?.value
                            )
                        }
                        activity.binding?.statusText?.text = (StringDecoder.decode(-49275565019356L))

                    } else if (activity.playbackMode == 3 && activity.controlViewModel.sessionIndex.value > 1) {
                        activity.musicService?.updateStatus(StringDecoder.decode(-49348579463388L))
                        activity.binding?.statusText?.text = (StringDecoder.decode(-49533263057116L))

                        activity.musicService?.apply {
                            updateNotification(
                                (activity?.binding?.titleText?.text.toString()),
                                (StringDecoder.decode(-49597687566556L)),
                                isLooping = true,
                                appBackground = (StringDecoder.decode(-49662112075996L)),
                                state = null,
                                sessionIndex = activity?.controlViewModel?.sessionIndex?.value
                            )
                        }
                    }


                    else {
                        // Only this final branch passes a notification state of 2; the two session
                        // branches pass null.
                        activity.musicService
                            ?.updateSessionStatus(
                                activity.controlViewModel.sessionIndex.value,
                                StringDecoder.decode(-49816730898652L)
                            )
                        activity.binding?.statusText?.text = (StringDecoder.decode(-49992824557788L))

                        activity.musicService?.apply {
                            updateNotification(
                                (activity?.binding?.titleText?.text.toString()),
                                (StringDecoder.decode(-50057249067228L)),
                                isLooping = true,
                                appBackground = (StringDecoder.decode(-50121673576668L)),
                                state = 2,
                                sessionIndex = activity?.controlViewModel?.sessionIndex?.value
                            )
                        }

                    }
                }
            }
            Unit
        }

        else -> {
            // Every kind other than 0 and 1 only refreshes the UI and returns Unit.
            activity.refreshUi()
            Unit
        }
    }
}
