/*
 * Holds the views of one of two detail layouts in shared View-typed fields, and the constructor
 * overload chosen sets idx. Variant 0 has a ConstraintLayout root with image, tab and pager views;
 * variant 1 has a NestedScrollView root with a button and text views. Only the first overload also
 * fills the typed alias fields, so those stay null in variant 1. getRoot casts rootView back to
 * the root type that idx names.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class DetailPanelBinding implements ViewBinding {
    // Tells which layout this binding was created for
    public final int idx;

    /**
     * Declared as ViewGroup so that either variant's root type fits.
     */
    public final ViewGroup rootView;

    /**
     * Generic View fields take whichever widget each variant passes, so callers cast by idx. For
     * example, eighthView is a ConstraintLayout in variant 0 and a TextView in variant 1, and
     * ninthView is a TabLayout in variant 0 and a TextView in variant 1.
     */
    public final View eighthView;

    public final View seventhView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final View ninthView;

    public final View tenthView;

    public final ImageView imageView;

    public final View thirdView;

    public final View fourthView;

    public final View fifthView;

    public final View sixthView;

    // Variant 0's views under the names the breathwork screen reads them by.
    public ImageView backgroundImage, contentView, nextButton, nextIcon, previousButton, previousIcon;
    public TextView countText, timerText;
    public ConstraintLayout leftCard, rightCard;
    public TabLayout tabLayout, tabs;
    public ViewPager2 viewPager, pager;

    public DetailPanelBinding(ConstraintLayout rootView, ImageView imageView, TextView titleText,
            TextView subtitleText, ImageView thirdView, ImageView fourthView, ImageView fifthView,
            ImageView sixthView, ConstraintLayout seventhView, ConstraintLayout eighthView,
            TabLayout ninthView, ViewPager2 tenthView) {
        this.idx = 0;
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.tenthView = tenthView;
        // Some aliases share one view: backgroundImage and contentView are both imageView,
        // tabLayout and tabs are the same TabLayout, and viewPager and pager are the same
        // ViewPager2.
        this.backgroundImage = this.contentView = imageView;
        this.countText = titleText;
        this.timerText = subtitleText;
        this.nextButton = thirdView;
        this.nextIcon = fourthView;
        this.previousButton = fifthView;
        this.previousIcon = sixthView;
        this.leftCard = seventhView;
        this.rightCard = eighthView;
        this.tabLayout = this.tabs = ninthView;
        this.viewPager = this.pager = tenthView;
    }

    /**
     * Leaves every alias field null. seventhView here holds a MaterialButton, unlike the
     * ConstraintLayout it holds in variant 0.
     */
    public DetailPanelBinding(NestedScrollView rootView, ImageView imageView, MaterialButton seventhView,
            TextView titleText, TextView subtitleText, TextView eighthView, TextView thirdView,
            TextView fourthView, TextView fifthView, TextView sixthView, TextView ninthView,
            TextView tenthView) {
        this.idx = 1;
        this.rootView = rootView;
        this.imageView = imageView;
        this.seventhView = seventhView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.eighthView = eighthView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.ninthView = ninthView;
        this.tenthView = tenthView;
    }

    @Override
    public View getRoot() {
        // idx is final and set only by the overload, so each branch's cast matches the root that
        // overload received: a ConstraintLayout for 0 and a NestedScrollView otherwise.
        switch (idx) {
        case 0:
            return (ConstraintLayout) rootView;
        default:
            return (NestedScrollView) rootView;
        }
    }
}
