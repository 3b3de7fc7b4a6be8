package app.playback

import android.view.View
import android.view.animation.AlphaAnimation

/**
 * MainActivity's splash overlay (activity_main's fadeOverlay, the welcome screen's black over the
 * main screen): each fade shows it and fades it out over the given length, after which it is gone
 * (SplashDelayCoroutine runs three).
 */
class FadeOverlayHelper(private val overlay: () -> View?) {
    fun fade(durationMs: Long) {
        val view = overlay() ?: return
        view.visibility = View.VISIBLE
        view.startAnimation(AlphaAnimation(1f, 0f).apply { duration = durationMs })
        view.visibility = View.GONE
    }
}
