/*
 * Applies each ValueAnimator frame to the BeatLibraryFragment header. Type 0 colors the toolbar
 * and its background, type 1 fades the toolbar title and subtitle, and other types fade the header
 * title and subtitle.
 */
package app.fragment.support

import android.animation.ValueAnimator
import com.google.android.material.appbar.MaterialToolbar
import com.project.rbxproject.Fragments.BeatLibraryFragment
import app.ui.binding.*

class HeaderAnimationListener(val fragment: BeatLibraryFragment, val type: Int) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animator: ValueAnimator) {
    when (type) {
      0 -> {
        // Expects an Int here but a Float in the other branches, so a mismatched animator throws
        // ClassCastException; a null binding skips the frame.
        val color = animator.animatedValue as Int
        (fragment.binding?.toolbar as MaterialToolbar?)?.setBackgroundColor(color)
        fragment.binding?.toolbarBackground?.setBackgroundColor(color)
      }
      1 -> {
        val alpha = animator.animatedValue as Float
        fragment.binding?.toolbarTitle?.alpha = alpha
        fragment.binding?.toolbarSubtitle?.alpha = alpha
      }
      else -> {
        val alpha = animator.animatedValue as Float
        fragment.binding?.headerTitle?.alpha = alpha
        fragment.binding?.headerSubtitle?.alpha = alpha
      }
    }
  }
}
