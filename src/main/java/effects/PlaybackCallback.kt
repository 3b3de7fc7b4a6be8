package effects

import android.animation.Animator
import com.github.jinatonic.confetti.ConfettiManager

/** The running effects of the premium welcome screen: a pulse animator and the confetti. */
class PlaybackCallback(var holder: Holder?) {
    class Holder(var pulseAnimator: Animator?, var confetti: ConfettiManager?)
}
