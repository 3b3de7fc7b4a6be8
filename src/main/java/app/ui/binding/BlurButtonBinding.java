/*
 * Holds the views of a blurred screen with an image, a blur view and two buttons, handed in
 * already found, and exposes them as final fields plus getters under other names. No lookup or
 * inflation happens here: the caller chooses idx and passes every view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import eightbitlab.com.blurview.BlurView;

public final class BlurButtonBinding implements ViewBinding {
    // Tells which layout this binding was created for
    public final int idx;

    public final ConstraintLayout rootLayout;

    public final ImageView imageView;

    public final BlurView blurView;

    public final MaterialButton actionButton;

    public final Button cancelButton;

    /**
     * Stores the views as given, with no null checks. idx only tags the instance and changes no
     * field.
     */
    public BlurButtonBinding(ConstraintLayout rootView, ImageView imageView, BlurView blurView,
            MaterialButton actionButton, Button cancelButton, int idx) {
        this.idx = idx;
        this.rootLayout = rootView;
        this.imageView = imageView;
        this.blurView = blurView;
        this.actionButton = actionButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Every idx returns the same rootLayout, including values outside 0 to 4.
        switch (idx) {
        case 0:
            return rootLayout;
        case 1:
            return rootLayout;
        case 2:
            return rootLayout;
        case 3:
            return rootLayout;
        case 4:
            return rootLayout;
        default:
            return rootLayout;
        }
    }

    // The onboarding follow-up screens read the same views under these names.
    public ConstraintLayout getRootView() { return rootLayout; }
    /**
     * Each getter returns a field set once in the constructor. Aliases of one view, such as
     * getPrimaryButton and getMaterialButton, therefore return the same object, and
     * getSecondaryButton, getTextButton and getButton all return cancelButton.
     */
    public ImageView getBackButton() { return imageView; }
    public MaterialButton getPrimaryButton() { return actionButton; }
    public MaterialButton getMaterialButton() { return actionButton; }
    public Button getSecondaryButton() { return cancelButton; }
    public Button getTextButton() { return cancelButton; }
    public Button getButton() { return cancelButton; }
}
