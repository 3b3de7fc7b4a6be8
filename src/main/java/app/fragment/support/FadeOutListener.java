/*
 * Animation listener that ignores start, repeat and end events, so attaching it has no effect.
 */
package app.fragment.support;

import android.view.animation.Animation;

public final class FadeOutListener implements Animation.AnimationListener {
   @Override
   public final void onAnimationEnd(Animation animation) {
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationStart(Animation animation) {
   }
}
