package app.bell

import android.view.animation.Animation

/**
 * The mix sheet's background crossfade (SheetStateAction 10): once the old cover has faded out, the
 * background shows [imageRes] and [fadeIn] starts on it.
 */
class FadeOutListener(
    private val fragment: MixSheetDialog,
    private val imageRes: Int,
    private val fadeIn: Animation
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        val image = fragment.binding?.backgroundImage ?: return
        image.setImageResource(imageRes)
        image.startAnimation(fadeIn)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
