/*
 * Copies each frame of a float animation onto a breathing animator's scale value and onto its
 * view.
 */
package app.analytics

import android.animation.ValueAnimator

class ScaleUpdateListener(
    val target: BreathworkAnimator,
    val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // Both modes do the same thing, and the animator must produce Float values or this
                // cast throws.
                val scale = animation.animatedValue as Float
                target.scale = scale
                target.view.scaleX = scale
                target.view.scaleY = scale
            }
            else -> {
                val scale = animation.animatedValue as Float
                target.scale = scale
                target.view.scaleX = scale
                target.view.scaleY = scale
            }
        }
    }
}
