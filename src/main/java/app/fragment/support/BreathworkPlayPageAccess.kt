/*
 * Lets the helpers in this package read and write the breathwork play page's private state and
 * call its private actions, through internal extension members. Each getter, setter and call goes
 * straight to the matching member of the page's helperAccess. Nothing is cached here, so the page
 * sees a write at once, and a read always gives the page's current value. binding wraps
 * helperAccess.binding in PlayPageViews, which turns the two texts that the binding holds as
 * Object into TextViews.
 */
package app.fragment.support

import android.view.View
import android.widget.TextView
import app.analytics.BreathworkAnimator
import app.ui.binding.MultiStateBinding
import com.project.rbxproject.Fragments.BreathworkPlayPageFragment
import viewmodel.BrainWaveViewModel
import viewmodel.BreathingViewModel

// The breathwork play page's private members under the names its helpers here use
// (BreathworkClickListener, BreathworkPlayObserver, fadeOutCoroutine, PlayPageStateCollector);
// each reads or writes the page's own member through BreathworkPlayPageFragment.helperAccess.

/** The play page's views, with the two texts that MultiStateBinding types as Object typed. */
class PlayPageViews(private val views: MultiStateBinding) {
    val titleView: TextView get() = views.titleView
    /**
     * The cast is unchecked, so it throws ClassCastException if the view bound here is not a
     * TextView; secondaryText works the same way.
     */
    val primaryText: TextView get() = views.primaryText as TextView
    val secondaryText: TextView get() = views.secondaryText as TextView
    val cardView: View get() = views.cardView
    val cardAlt: View get() = views.cardAlt
    val actionButton: View get() = views.actionButton
    val imageTop: View get() = views.imageTop
    val imageExtra: View get() = views.imageExtra
    val imageExtra2: View get() = views.imageExtra2
    val imageBottom: View get() = views.imageBottom
}

/**
 * Each read builds a new PlayPageViews around the binding of that moment. A wrapper kept in a
 * field keeps pointing at the old views after the page's binding is replaced.
 */
internal val BreathworkPlayPageFragment.binding: PlayPageViews get() = PlayPageViews(helperAccess.binding)
/**
 * viewModel and sessionViewModel are two different models, BreathingViewModel and
 * BrainWaveViewModel, so the type shows which state a helper reaches.
 */
internal val BreathworkPlayPageFragment.viewModel: BreathingViewModel get() = helperAccess.viewModel
internal val BreathworkPlayPageFragment.sessionViewModel: BrainWaveViewModel get() = helperAccess.sessionViewModel
internal var BreathworkPlayPageFragment.label: String
    get() = helperAccess.label
    set(value) { helperAccess.label = value }
internal var BreathworkPlayPageFragment.animator: BreathworkAnimator?
    get() = helperAccess.animator
    set(value) { helperAccess.animator = value }
internal var BreathworkPlayPageFragment.isStarted: Boolean
    get() = helperAccess.isStarted
    set(value) { helperAccess.isStarted = value }
internal var BreathworkPlayPageFragment.isSessionActive: Boolean
    get() = helperAccess.isSessionActive
    set(value) { helperAccess.isSessionActive = value }
internal var BreathworkPlayPageFragment.isTimerActive: Boolean
    get() = helperAccess.isTimerActive
    set(value) { helperAccess.isTimerActive = value }
internal var BreathworkPlayPageFragment.isAnimating: Boolean
    get() = helperAccess.isAnimating
    set(value) { helperAccess.isAnimating = value }
internal var BreathworkPlayPageFragment.lastPauseTime: Long?
    get() = helperAccess.lastPauseTime
    set(value) { helperAccess.lastPauseTime = value }
internal var BreathworkPlayPageFragment.isUiVisible: Boolean
    get() = helperAccess.isUiVisible
    set(value) { helperAccess.isUiVisible = value }
internal var BreathworkPlayPageFragment.isVoiceOn: Boolean
    get() = helperAccess.isVoiceOn
    set(value) { helperAccess.isVoiceOn = value }
internal var BreathworkPlayPageFragment.isHapticOn: Boolean
    get() = helperAccess.isHapticOn
    set(value) { helperAccess.isHapticOn = value }
internal fun BreathworkPlayPageFragment.updatePlayPauseIcon() = helperAccess.updatePlayPauseIcon()
internal fun BreathworkPlayPageFragment.updateSoundIcon() = helperAccess.updateSoundIcon()
internal fun BreathworkPlayPageFragment.updateHapticIcon() = helperAccess.updateHapticIcon()
internal fun BreathworkPlayPageFragment.startCountdown() = helperAccess.startCountdown()
internal fun BreathworkPlayPageFragment.endSession() = helperAccess.endSession()
