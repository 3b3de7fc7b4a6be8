/*
 * Applies each frame of a colour ValueAnimator to text in a MixSheetDialog's binding, and position
 * chooses which view is recoloured. The animated value is read as an Int colour, so the animator
 * must produce integers, such as the ones ArgbEvaluator produces. If the binding or the target
 * view is null, the frame is skipped without error.
 */
package app.bell

import strings.StringDecoder
import android.animation.ValueAnimator

class ColorAnimationListener(
    val fragment: MixSheetDialog,
    val position: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        with(MixSheetDialog.companion) {
            when (position) {
                0 -> {
                    val TAG = StringDecoder.decode(-68199190925532L)
                    val color = StringDecoder.decode(-68229255696604L)
                    // Positions 0 and 2 both recolour the mix name; SheetStateAction attaches this
                    // listener with position 2 during its layout crossfade.
                    fragment.binding?.mixNameText?.setTextColor(animator.animatedValue as Int)
                }

                1 -> {
                    val TAG = StringDecoder.decode(-69423256604892L)
                    val color = StringDecoder.decode(-69453321375964L)
                    // The status-text branches also rewrite the text on every frame, so the
                    // content stays fixed while only its colour changes.
                    fragment.binding?.statusText?.setTextColor(animator.animatedValue as Int)
                    fragment.binding?.statusText?.text = StringDecoder.decode(-69698134511836L)
                }

                2 -> {
                    val TAG = StringDecoder.decode(-67924313018588L)
                    val color = StringDecoder.decode(-67954377789660L)
                    fragment.binding?.mixNameText?.setTextColor(animator.animatedValue as Int)
                }

                else -> {
                    fragment.binding?.statusText?.setTextColor(animator.animatedValue as Int)
                    fragment.binding?.statusText?.text = StringDecoder.decode(-78597306749148L)
                }
            }
        }
    }
}
