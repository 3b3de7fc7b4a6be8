/*
 * Attached to an Animation, it sets the target view's visibility at either the start or the end of
 * the animation, depending on the kind given to the constructor, and ignores repeats. For example,
 * kind 3 sets VISIBLE in onAnimationStart and does nothing at the end, while kind 1 does nothing
 * at the start and sets INVISIBLE in onAnimationEnd.
 */
package app.playback;

import android.view.View;
import android.view.animation.Animation;

// Kinds 0 and 2 hide the target when the animation ends, kind 1 makes it invisible;
// any other kind shows the target when the animation starts.
public final class VisibilityAnimationListener implements Animation.AnimationListener {
    /**
     * Selects the behaviour; every value other than 0, 1 and 2 behaves the same way.
     */
    public final int kind;
    public final View target;

    public VisibilityAnimationListener(int kind, View target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                target.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0:
            {
                View v = target;
                // Kind 0 is the only branch that skips the change when the target is null.
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
                break;
            }
            case 1:
                target.setVisibility(View.INVISIBLE);
                break;
            case 2:
                target.setVisibility(View.GONE);
                break;
            default:
        }
    }

}
