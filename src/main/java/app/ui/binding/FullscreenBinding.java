/*
 * Holds the views of one screen under a ConstraintLayout root: nine text views, seven image views
 * and three further layouts, kept in public final fields. It has no lookup or inflate logic of its
 * own, so whatever builds it must supply every view, and getRoot simply returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** Binding used for the full screen view. */
public final class FullscreenBinding implements ViewBinding {
    /**
     * The only field getRoot uses; it is returned directly, without the variant-based cast the
     * other bindings in this package perform.
     */
    @NonNull public final ConstraintLayout rootLayout;
    public final ImageView iconView;
    public final ConstraintLayout contentLayout;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final TextView textFive;
    public final TextView textSix;
    public final TextView textSeven;
    public final TextView textEight;
    public final TextView textNine;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;
    public final ImageView imageSix;
    /**
     * Filled from the last parameter, overlay1, which is distinct from the content parameter that
     * fills contentLayout.
     */
    public final ConstraintLayout overlayLayout;

    /**
     * Arguments are stored by position, not by name. The nine TextView parameters fill textOne
     * through textNine in order, and the ImageView parameters after btnSettings fill imageOne
     * through imageSix. So btnSettings lands in iconView, seekStart in textOne and thumbnail in
     * imageFive. Callers must keep this order whenever the layout changes.
     */
    public FullscreenBinding(@NonNull ConstraintLayout rootView,
                             @NonNull ImageView btnSettings,
                             @NonNull ConstraintLayout content,
                             @NonNull LinearLayout leftOverlay,
                             @NonNull LinearLayout rightOverlay,
                             @NonNull TextView seekStart,
                             @NonNull TextView seekEnd,
                             @NonNull TextView burger,
                             @NonNull TextView btnBack,
                             @NonNull TextView btnClosePlayer,
                             @NonNull TextView btnCloseBurger,
                             @NonNull TextView btnAddLocalSong,
                             @NonNull TextView btnAddLocalEq,
                             @NonNull TextView btnChangeTheme,
                             @NonNull ImageView btnClose,
                             @NonNull ImageView btnAddEq,
                             @NonNull ImageView btnLocalEq,
                             @NonNull ImageView btnAddLocalEq2,
                             @NonNull ImageView thumbnail,
                             @NonNull ImageView btnShareSong,
                             @NonNull ConstraintLayout overlay1) {
        this.rootLayout = rootView;
        this.iconView = btnSettings;
        this.contentLayout = content;
        this.leftPanel = leftOverlay;
        this.rightPanel = rightOverlay;
        this.textOne = seekStart;
        this.textTwo = seekEnd;
        this.textThree = burger;
        this.textFour = btnBack;
        this.textFive = btnClosePlayer;
        this.textSix = btnCloseBurger;
        this.textSeven = btnAddLocalSong;
        this.textEight = btnAddLocalEq;
        this.textNine = btnChangeTheme;
        this.imageOne = btnClose;
        this.imageTwo = btnAddEq;
        this.imageThree = btnLocalEq;
        this.imageFour = btnAddLocalEq2;
        this.imageFive = thumbnail;
        this.imageSix = btnShareSong;
        this.overlayLayout = overlay1;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
