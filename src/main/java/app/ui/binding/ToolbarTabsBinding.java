/*
 * Holds the views of one of two toolbar layouts in shared fields, and the constructor overload
 * chosen sets idx. Variant 0 has a scroll view, tabs, a toolbar and a pager; variant 1 is made of
 * buttons and one image. The fields are typed loosely enough to take either variant's widget, so a
 * caller must check idx before casting.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class ToolbarTabsBinding implements ViewBinding {
    // Tells which layout this binding was created for
    public final int idx;

    public final ConstraintLayout rootLayout;

    /**
     * firstText and the other text fields are TextViews in both variants, because MaterialButton
     * is a TextView subclass.
     */
    public final TextView firstText;

    public final ImageView imageView;

    /**
     * Despite its name, pager is a NestedScrollView in variant 0 and a MaterialButton in variant
     * 1; variant 0's ViewPager2 is held in fourthView.
     */
    public final View pager;

    public final TextView secondText;

    public final View thirdView;

    public final View tabs;

    /**
     * toolbar is a MaterialToolbar in variant 0 and a plain Button in variant 1.
     */
    public final View toolbar;

    public final TextView thirdText;

    public final TextView fourthText;

    public final View fourthView;

    public ToolbarTabsBinding(ConstraintLayout rootView, TextView firstText, ImageView imageView,
            NestedScrollView pager, TextView secondText, View thirdView, TabLayout tabs,
            MaterialToolbar toolbar, TextView thirdText, TextView fourthText, ViewPager2 fourthView) {
        this.idx = 0;
        this.rootLayout = rootView;
        this.firstText = firstText;
        this.imageView = imageView;
        this.pager = pager;
        this.secondText = secondText;
        this.thirdView = thirdView;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fourthView = fourthView;
    }

    /**
     * Arguments are stored as given; this overload's parameter order differs from variant 0's, so
     * callers must match it by position.
     */
    public ToolbarTabsBinding(ConstraintLayout rootView, MaterialButton firstText, ImageView imageView,
            MaterialButton secondText, MaterialButton thirdText, MaterialButton fourthText,
            MaterialButton pager, MaterialButton thirdView, MaterialButton tabs, Button toolbar,
            MaterialButton fourthView) {
        this.idx = 1;
        this.rootLayout = rootView;
        this.firstText = firstText;
        this.imageView = imageView;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.pager = pager;
        this.thirdView = thirdView;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.fourthView = fourthView;
    }

    @Override
    public View getRoot() {
        // Returns rootLayout for both variants.
        switch (idx) {
        case 0:
            return rootLayout;
        default:
            return rootLayout;
        }
    }
}
