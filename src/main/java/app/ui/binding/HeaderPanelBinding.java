/*
 * Holds header layouts of four shapes in one class. Each of the four constructors fixes a variant
 * (0, 1, 2 or 3) and spreads its views over the same ten fields, and getRoot casts the root back
 * to the class that constructor requires. The static inflate builds variant 0 from a layout
 * resource with plain findViewById lookups and passes the views straight to the variant 0
 * constructor. Fields are typed View or ImageView, so a single slot can hold, for example, a
 * TextView in one variant and a FloatingActionButton in another.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding container for different header layout versions.
 */
public final class HeaderPanelBinding implements ViewBinding {
    /**
     * 0 to 2 mean a ConstraintLayout root and 3 a LinearLayout root; only the constructors set it.
     */
    public final int variant;
    @NonNull public final ViewGroup rootLayout;
    @NonNull public final View titleView;
    public final ImageView iconView;
    public final View panelView;
    public final View subtitleView;
    public final View cardView;
    public final View extraView;
    public final View thumbnailView;
    public final View avatarView;
    public final View overlayView;

    /** The special-offer paywall's layout as variant 0 (SpecialOfferActivityFragment). */
    @NonNull
    public static HeaderPanelBinding inflate(@NonNull android.view.LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast below assumes root is the inflated ConstraintLayout. LayoutInflater returns the
        // parent itself when attachToParent is true and parent is non-null, so with attachment the
        // cast and lookups act on the parent.
        View root = inflater.inflate(com.project.rbxproject.R.layout.special_offer, parent, attachToParent);
        // These lookups have no presence check, so each field receives whatever findViewById
        // returns. offerTitle goes to titleView, offerInfo to iconView, offerBuy to panelView,
        // offerSubtitle to subtitleView, offerPrivacy to cardView, offerPrice to extraView,
        // offerTerms to thumbnailView, offerOriginalPrice to avatarView and offerBadge to
        // overlayView.
        return new HeaderPanelBinding((ConstraintLayout) root,
                (TextView) root.findViewById(com.project.rbxproject.R.id.offerTitle),
                (ImageView) root.findViewById(com.project.rbxproject.R.id.offerInfo),
                (MaterialButton) root.findViewById(com.project.rbxproject.R.id.offerBuy),
                (TextView) root.findViewById(com.project.rbxproject.R.id.offerSubtitle),
                (TextView) root.findViewById(com.project.rbxproject.R.id.offerPrivacy),
                (TextView) root.findViewById(com.project.rbxproject.R.id.offerPrice),
                (TextView) root.findViewById(com.project.rbxproject.R.id.offerTerms),
                (TextView) root.findViewById(com.project.rbxproject.R.id.offerOriginalPrice),
                (TextView) root.findViewById(com.project.rbxproject.R.id.offerBadge));
    }

    /**
     * Variant 0; the MaterialButton fills panelView and the six trailing text views fill
     * subtitleView through overlayView in order.
     */
    public HeaderPanelBinding(@NonNull ConstraintLayout rootLayout,
                              @NonNull TextView appTitle,
                              @NonNull ImageView donate,
                              @NonNull MaterialButton settings,
                              @NonNull TextView buttonText1,
                              @NonNull TextView buttonText2,
                              @NonNull TextView buttonText3,
                              @NonNull TextView buttonText4,
                              @NonNull TextView buttonText5,
                              @NonNull TextView buttonText6) {
        variant = 0;
        this.rootLayout = rootLayout;
        this.titleView = appTitle;
        this.iconView = donate;
        this.panelView = settings;
        this.subtitleView = buttonText1;
        this.cardView = buttonText2;
        this.extraView = buttonText3;
        this.thumbnailView = buttonText4;
        this.avatarView = buttonText5;
        this.overlayView = buttonText6;
    }

    /**
     * Variant 3 is the only one with a LinearLayout root, which is why getRoot's default branch
     * casts to LinearLayout. title and subtitle come last here but fill titleView and
     * subtitleView, and overlayImage fills panelView.
     */
    public HeaderPanelBinding(@NonNull LinearLayout rootView,
                              @NonNull ImageView icon,
                              @NonNull ImageView cardImage,
                              @NonNull BlurView blurView,
                              @NonNull ImageView thumbnail,
                              @NonNull CircleImageView avatar,
                              @NonNull MaterialCardView card,
                              @NonNull ImageView overlayImage,
                              @NonNull TextView title,
                              @NonNull TextView subtitle) {
        variant = 3;
        this.rootLayout = rootView;
        this.iconView = icon;
        this.cardView = cardImage;
        this.extraView = blurView;
        this.thumbnailView = thumbnail;
        this.avatarView = avatar;
        this.overlayView = card;
        this.panelView = overlayImage;
        this.titleView = title;
        this.subtitleView = subtitle;
    }

    /**
     * Variant 1; the RelativeLayout fills panelView and the trailing TextView fills titleView, so
     * field order does not follow parameter order.
     */
    public HeaderPanelBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ImageView btnCommunity,
                              @NonNull ImageView donate,
                              @NonNull BlurView appTitle,
                              @NonNull CircleImageView buttonText1,
                              @NonNull ImageView buttonText2,
                              @NonNull ImageView settings,
                              @NonNull BlurView buttonText3,
                              @NonNull RelativeLayout guideline,
                              @NonNull TextView themePicker) {
        variant = 1;
        this.rootLayout = rootView;
        this.iconView = btnCommunity;
        this.subtitleView = donate;
        this.cardView = appTitle;
        this.extraView = buttonText1;
        this.thumbnailView = buttonText2;
        this.avatarView = settings;
        this.overlayView = buttonText3;
        this.panelView = guideline;
        this.titleView = themePicker;
    }

    /**
     * Variant 2; titleView receives a FloatingActionButton, which fits because the field is typed
     * View. iconView receives another one, which fits because FloatingActionButton is an ImageView
     * subclass.
     */
    public HeaderPanelBinding(@NonNull ConstraintLayout rootView,
                              @NonNull FloatingActionButton btnDonPayPal,
                              @NonNull MaterialTextView prevTitle,
                              @NonNull FloatingActionButton btnKo,
                              @NonNull FloatingActionButton btnDiscord,
                              @NonNull MaterialTextView txtKo,
                              @NonNull MaterialTextView txtDiscord,
                              @NonNull ViewPager pagerBottomOverlay,
                              @NonNull FloatingActionButton buttonText1,
                              @NonNull TabLayout guideline) {
        variant = 2;
        this.rootLayout = rootView;
        this.titleView = btnDonPayPal;
        this.subtitleView = prevTitle;
        this.cardView = btnKo;
        this.extraView = btnDiscord;
        this.thumbnailView = txtKo;
        this.avatarView = txtDiscord;
        this.overlayView = pagerBottomOverlay;
        this.iconView = buttonText1;
        this.panelView = guideline;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Example: a binding from inflate has variant 0 and returns a ConstraintLayout; one from
        // the LinearLayout constructor has variant 3 and takes the default branch.
        switch (variant) {
            case 0: return (ConstraintLayout) rootLayout;
            case 1: return (ConstraintLayout) rootLayout;
            case 2: return (ConstraintLayout) rootLayout;
            default: return (LinearLayout) rootLayout;
        }
    }
}
