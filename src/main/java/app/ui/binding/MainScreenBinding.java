package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import app.beat.data.MediaEventHandler;

/**
 * Single-layout binding with no idx. getRoot always returns rootLayout.
 */
public final class MainScreenBinding implements ViewBinding {
    public final CoordinatorLayout rootLayout;

    public final View thirdDivider;

    public final RecyclerView fifthList;

    public final TextView footerText;

    public final TextView statusText;

    public final MediaEventHandler mediaHandler;

    public final TextView fourthLabel;

    public final View secondDivider;

    public final ImageView firstIcon;

    public final View firstDivider;

    public final RecyclerView sixthList;

    public final TextView secondLabel;

    public final ImageView secondIcon;

    public final TextView fourthText;

    public final TextView titleText;

    public final ScrollView scrollView;

    public final ConstraintLayout contentLayout;

    public final View overlay;

    public final TextView thirdLabel;

    public final MaterialButton actionButton;

    public final RecyclerView firstList;

    public final TextView firstLabel;

    public final RecyclerView secondList;

    public final RecyclerView thirdList;

    public final RecyclerView fourthList;

    /**
     * Callers pass 25 arguments by position, in an order unlike the field declarations. Six
     * RecyclerViews, eight TextViews, two ImageViews and several plain Views share types, so a
     * swapped pair still compiles and binds the wrong view. Check each argument against its
     * parameter name when editing.
     */
    public MainScreenBinding(CoordinatorLayout rootView, TextView titleText, TextView statusText,
            ScrollView scrollView, MaterialButton actionButton, RecyclerView firstList,
            TextView firstLabel, TextView secondLabel, RecyclerView secondList,
            TextView thirdLabel, RecyclerView thirdList, RecyclerView fourthList,
            TextView fourthLabel, RecyclerView fifthList, ImageView firstIcon,
            ImageView secondIcon, RecyclerView sixthList, View firstDivider,
            View secondDivider, View thirdDivider, MediaEventHandler mediaHandler,
            TextView fourthText, TextView footerText, ConstraintLayout contentLayout,
            View overlay) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.statusText = statusText;
        this.scrollView = scrollView;
        this.actionButton = actionButton;
        this.firstList = firstList;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.secondList = secondList;
        this.thirdLabel = thirdLabel;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.fourthLabel = fourthLabel;
        this.fifthList = fifthList;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.sixthList = sixthList;
        // The three dividers are plain Views in consecutive slots, and only their order decides
        // which field gets which.
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.mediaHandler = mediaHandler;
        this.fourthText = fourthText;
        this.footerText = footerText;
        this.contentLayout = contentLayout;
        this.overlay = overlay;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
