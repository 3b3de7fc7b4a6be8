/*
 * One Animation.AnimationListener serves four kinds of target, chosen by the id given to the
 * constructor. When an animation ends it hides a MaterialCardView (0), re-enables a
 * ReminderSheetFragment's binding root (1), re-enables a CustomCreationFragment's toggleSwitch
 * (2), or dismisses an AppDialog (any other id). The start and repeat callbacks do nothing for
 * every id. The caller must pair each id with a target of the matching type, since onAnimationEnd
 * casts f$0 without checking it.
 */
package app.playback;

import android.view.View;
import android.view.animation.Animation;

import app.analytics.AppDialog;
import app.bell.ReminderSheetFragment;
import app.ui.binding.PlayerBinding;
import com.google.android.material.card.MaterialCardView;
import com.project.rbxproject.Fragments.CustomCreationFragment;

public final class AnimationEndListener implements Animation.AnimationListener {
    /**
     * Selects the branch in onAnimationEnd. Only 0, 1 and 2 have their own cases; every other
     * value, negative ones included, takes the AppDialog branch.
     */
    public final int $r8$classId;
    /**
     * The object acted on when the animation ends. Its required type depends on $r8$classId, and a
     * mismatch fails at the cast.
     */
    public final Object f$0;

    public AnimationEndListener(Object target, int classId) {
        this.$r8$classId = classId;
        this.f$0 = target;
    }

    // Unused no-op callbacks.
    private final void ignoreCardRepeat(Animation animation) {}

    private final void ignoreCardStart(Animation animation) {}

    private final void ignoreSheetRepeat(Animation animation) {}

    private final void ignoreSheetStart(Animation animation) {}

    private final void ignoreCreationRepeat(Animation animation) {}

    private final void ignoreCreationStart(Animation animation) {}

    private final void ignoreDialogRepeat(Animation animation) {}

    private final void ignoreDialogStart(Animation animation) {}

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        View view;
        int classId = this.$r8$classId;
        Object target = this.f$0;
        switch (classId) {
            case 0:
                MaterialCardView materialCardView = (MaterialCardView) target;
                if (materialCardView != null) {
                    // 8 is View.GONE, so the card also stops taking layout space instead of only
                    // becoming invisible.
                    materialCardView.setVisibility(8);
                    break;
                }
                break;
            case 1:
                PlayerBinding playerBinding = ((ReminderSheetFragment) target).binding;
                // Either the binding or its root may be null. In that case nothing is re-enabled
                // and no exception is raised.
                if (playerBinding != null && (view = playerBinding.root) != null) {
                    view.setEnabled(true);
                    break;
                }
                break;
            case 2:
                View view2 = ((CustomCreationFragment) target).toggleSwitch;
                if (view2 != null) {
                    view2.setEnabled(true);
                    break;
                }
                break;
            // Reached by every id other than 0, 1 and 2.
            default:
                ((AppDialog) target).dismiss();
                break;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        // The switch has no cases, so no id gets repeat handling.
        switch (this.$r8$classId) {
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        // The switch has no cases, so no id reacts to the start of an animation.
        switch (this.$r8$classId) {
        }
    }
}
