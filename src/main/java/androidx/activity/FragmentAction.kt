/*
 * Runs one of several no-argument actions chosen by kind, and casts component to the type that
 * action needs. Kind 0 reports the activity fully drawn and returns null. Kinds 3 and 4 return a
 * new AnalyticsLogger, and the last branch returns a computed SerialFieldsSupport result. Kind 1
 * starts or resumes a breathwork session, and kinds 2, 5 and 6 re-enable buttons; these four
 * return Unit. A kind paired with a component of the wrong type throws ClassCastException.
 */
package androidx.activity

import app.analytics.AnalyticsLogger
import app.playback.PlaybackIcon
import app.serial.SerialFieldsSupport
import com.project.rbxproject.Fragments.BreathworkPlayPageFragment
import com.project.rbxproject.Fragments.PremiumFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.audio.MusicService
import com.project.rbxproject.premium.MyApplication
import com.project.rbxproject.premium.PremiumActivityFragment
import com.project.rbxproject.premium.SpecialOfferActivityFragment
import kotlin.jvm.functions.Function0

class FragmentAction(val component: Any, val kind: Int) : Function0<Any?> {
    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                val activity = component as ComponentActivity
                activity.reportFullyDrawn()
                return null
            }
            1 -> {
                val fragmentBreathworkPlayPageBinding = component as com.project.rbxproject.Fragments.BreathworkPlayPageFragment
                fragmentBreathworkPlayPageBinding.isVoiceOn = true
                val data = fragmentBreathworkPlayPageBinding.viewModel.isPlaying
                data.value =  true
                BreathworkPlayPageFragment.fadeOut(fragmentBreathworkPlayPageBinding.binding.primaryText)
                // Fresh start: start the countdown with the fragment's duration
                if (!fragmentBreathworkPlayPageBinding.isCompleted && !fragmentBreathworkPlayPageBinding.pendingResume) {
                    (fragmentBreathworkPlayPageBinding.activity as? MainActivity)?.timerActive = true
                    (fragmentBreathworkPlayPageBinding.activity as? MainActivity)?.setUpCountDownTimer(
                        fragmentBreathworkPlayPageBinding.timerDuration ?: 120000L,
                        "setUpCountDownTimer() in Breathwork"
                    )
                }
                // Resuming: restart the countdown with the remaining time and restore the music
                if (fragmentBreathworkPlayPageBinding.pendingResume && !fragmentBreathworkPlayPageBinding.isCompleted) {
                    // This cast requires the host to be MainActivity, unlike the safe casts in the
                    // fresh-start branch.
                    val mainActivity = fragmentBreathworkPlayPageBinding.activity as MainActivity
                    // Both branches restart the timer from remainingTime. Only session type 3 also
                    // reapplies the audio level from audioViewModel.
                    if (mainActivity.sessionType != 3) {
                        mainActivity.setUpCountDownTimer(mainActivity.remainingTime, strings.StringDecoder.decode(-38890334097628L))
                    } else {
                        mainActivity.setUpCountDownTimer(mainActivity.remainingTime, strings.StringDecoder.decode(-38997708280028L))
                        val service = mainActivity.musicService
                        if (service != null) {
                            service.applyLevel(mainActivity.audioViewModel.level.value)
                        }
                    }
                    val service = mainActivity.musicService
                    if (service != null) {
                        // The playlist is restored only when both the service and the track list
                        // are non-null.
                        val list = mainActivity.playlistViewModel.tracks.value
                        if (list != null) {
                            service.setPlaylist(list)
                        }
                    }
                    // Clearing the flag makes the next call take the fresh-start path, unless
                    // isCompleted is set.
                    fragmentBreathworkPlayPageBinding.pendingResume = false
                    if (fragmentBreathworkPlayPageBinding.playerViewModel.playerIcon.value != PlaybackIcon.PAUSE_ICON) {
                        (fragmentBreathworkPlayPageBinding.activity as MainActivity).pauseMusic()
                    }
                }
            }
            2 -> {
                val fragmentPremiumBinding = component as PremiumFragment
                // Safe calls make this a no-op when the binding is null, for example after the
                // view has been destroyed.
                fragmentPremiumBinding.binding?.primaryButton?.setEnabled(true)
                fragmentPremiumBinding.binding?.secondaryButton?.setEnabled(true)
            }
            3 -> {
                return AnalyticsLogger(component as com.project.rbxproject.audio.MusicService)
            }
            4 -> {
                return AnalyticsLogger(component as com.project.rbxproject.premium.MyApplication)
            }
            5 -> {
                val fragmentActivityPremiumBinding = component as PremiumActivityFragment
                fragmentActivityPremiumBinding.binding?.actionButton?.setEnabled(true)
            }
            6 -> {
                val specialOfferBinding = component as SpecialOfferActivityFragment
                specialOfferBinding.binding?.footerView?.setEnabled(true)
            }
            else -> {
                // Any kind not listed above lands here.
                val viewModel = component as app.viewmodel.SerialFieldsHolder
                return SerialFieldsSupport.compute(viewModel, viewModel.parameters)
            }
        }
        return Unit
    }
}
