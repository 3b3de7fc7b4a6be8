/*
 * Holds a blurred card's views as final fields, passed in already found, and returns the outer
 * ConstraintLayout as the binding's root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import eightbitlab.com.blurview.BlurView;

public final class BlurCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView subtitleText;

    public final ConstraintLayout innerLayout;

    public final ImageView imageTwo;

    public final ImageView imageFour;

    public final TextView labelOne;

    public final ImageView imageThree;

    public final BlurView blurView;

    public final TextView titleText;

    public final MaterialCardView card;

    public final TextView labelTwo;

    public final ImageView iconImage;

    public final ImageView imageOne;

    /**
     * Parameter names do not match the fields they fill. color5 becomes iconImage, color6 and
     * color7 become labelOne and labelTwo, color8 becomes card and color4 becomes innerLayout.
     * fontText, color3, color and color2 become imageOne to imageFour in that order. Callers must
     * follow this parameter order, not the field order.
     */
    public BlurCardBinding(ConstraintLayout rootView, TextView titleText,
            TextView subtitleText, BlurView blurView,
            ImageView color5, TextView color6, TextView color7,
            MaterialCardView color8, ConstraintLayout color4,
            ImageView fontText, ImageView color3,
            ImageView color, ImageView color2) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.blurView = blurView;
        this.iconImage = color5;
        this.labelOne = color6;
        this.labelTwo = color7;
        this.card = color8;
        this.innerLayout = color4;
        this.imageOne = fontText;
        this.imageTwo = color3;
        this.imageThree = color;
        this.imageFour = color2;
    }

    /**
     * Returns rootView, the outermost layout, never innerLayout or the card.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
