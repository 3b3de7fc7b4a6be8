/*
 * Holds three screen layouts in one class. The constructor used fixes the variant (0, 1 or 2) and
 * places that layout's views into a shared set of fields, and getRoot casts the root by variant.
 * bind inspects the inflated view and dispatches to bindPaywall when the paywall's reviews view is
 * present; otherwise it builds variant 1 from same-named ids. bindPaywall assembles variant 2 from
 * the paywall's ids plus nested bindings: two CardGridBinding plan pairs built by plans and one
 * CardListItemBinding for the buy row. Lookups use findViewById without presence checks.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBinding;

import com.project.rbxproject.R;

/**
 * Generic binding holder used for different layout variants.
 */
public final class MultiStateBinding implements ViewBinding {
    public final int variant;
    @NonNull public final ViewGroup rootLayout;
    @NonNull public final TextView titleView;
    public final View imageLeft;
    public final View imageRight;
    public final View imageTop;
    public final View cardView;
    public final TextView subtitleView;
    /**
     * seekBar, primaryText and secondaryText are typed Object because their contents depend on the
     * variant. In variant 2, seekBar holds a CardListItemBinding and the text fields hold
     * CardGridBinding instances. In variant 0 they hold a SeekBar, a BlurView and a
     * BottomNavigationView, and in variant 1 a SeekBar and two TextViews. Callers cast them
     * according to variant.
     */
    public final Object seekBar;
    @Nullable public final Object primaryText;
    @Nullable public final Object secondaryText;
    public final View imageBottom;
    public final View cardAlt;
    public final View imageExtra;
    public final View imageExtra2;
    public final View actionButton;

    /**
     * Variant 0 is the only one with a RelativeLayout root; getRoot's case 0 relies on that.
     */
    public MultiStateBinding(@NonNull RelativeLayout rootView,
                             @NonNull BlurView blurView,
                             @NonNull BottomNavigationView bottomNav,
                             @NonNull SeekBar seekBar,
                             @NonNull MaterialCardView cardLayout,
                             @NonNull ImageView imgPrev,
                             @NonNull ImageView imgNext,
                             @NonNull MaterialCardView cardTrack,
                             @NonNull TextView titleGroup,
                             @NonNull ImageButton btnPlay,
                             @NonNull TextView subtitleText,
                             @NonNull ImageView imgTrack,
                             @NonNull ImageView imgPlayer,
                             @NonNull ImageView imgEq,
                             @NonNull ImageView imgBlur) {
        this.rootLayout = rootView;
        variant = 0;
        this.primaryText = blurView;
        this.secondaryText = bottomNav;
        this.seekBar = seekBar;
        this.cardView = cardLayout;
        this.imageLeft = imgPrev;
        this.imageRight = imgNext;
        this.cardAlt = cardTrack;
        this.titleView = titleGroup;
        this.actionButton = btnPlay;
        this.subtitleView = subtitleText;
        this.imageTop = imgTrack;
        this.imageBottom = imgPlayer;
        this.imageExtra = imgEq;
        this.imageExtra2 = imgBlur;
    }

    /**
     * Variant 2; the right and left CardGridBindings fill primaryText and secondaryText, and
     * cardSeq fills seekBar. Several View fields receive MaterialButtons, a ProgressBar or a
     * RecyclerView, so in this variant their names do not describe what they hold.
     */
    public MultiStateBinding(@NonNull ConstraintLayout rootView,
                             @NonNull TextView title,
                             @NonNull TextView back,
                             @NonNull CardGridBinding right,
                             @NonNull CardGridBinding left,
                             @NonNull CardListItemBinding cardSeq,
                             @NonNull MaterialButton ended,
                             @NonNull MaterialButton like,
                             @NonNull MaterialButton play,
                             @NonNull TextView showingText,
                             @NonNull ProgressBar progressBar,
                             @NonNull TextView author,
                             @NonNull MaterialButton edit,
                             @NonNull RecyclerView commentsRecycler,
                             @NonNull TextView username) {
        variant = 2;
        this.rootLayout = rootView;
        this.titleView = title;
        this.subtitleView = back;
        this.primaryText = right;
        this.secondaryText = left;
        this.seekBar = cardSeq;
        this.cardView = ended;
        this.cardAlt = like;
        this.imageLeft = play;
        this.imageRight = showingText;
        this.imageTop = progressBar;
        this.imageBottom = author;
        this.imageExtra = edit;
        this.imageExtra2 = commentsRecycler;
        this.actionButton = username;
    }

    /**
     * Variant 1. Parameter names are swapped against the fields they fill: imageTop goes to
     * imageLeft, imageBottom to imageRight, imageLeft to imageTop and imageRight to imageBottom.
     * bind passes ids in matching positions, so the view with id imageLeft still ends up in field
     * imageLeft. secondaryText is the only parameter allowed to be null.
     */
    public MultiStateBinding(@NonNull ConstraintLayout rootView,
                             @NonNull TextView titleView,
                             @NonNull ImageView imageTop,
                             @NonNull ImageView imageBottom,
                             @NonNull ImageView imageLeft,
                             @NonNull MaterialCardView cardLayout,
                             @NonNull TextView subtitleText,
                             @NonNull SeekBar seekBar,
                             @NonNull TextView primaryText,
                             @Nullable TextView secondaryText,
                             @NonNull ImageView imageRight,
                             @NonNull ConstraintLayout cardAlt,
                             @NonNull ImageView imgPrev,
                             @NonNull ImageView imgNext,
                             @NonNull ImageView imgPlayer) {
        this.rootLayout = rootView;
        variant = 1;
        this.titleView = titleView;
        this.imageLeft = imageTop;
        this.imageRight = imageBottom;
        this.imageTop = imageLeft;
        this.cardView = cardLayout;
        this.subtitleView = subtitleText;
        this.seekBar = seekBar;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.imageBottom = imageRight;
        this.cardAlt = cardAlt;
        this.imageExtra = imgPrev;
        this.imageExtra2 = imgNext;
        this.actionButton = imgPlayer;
    }

    /** Variant 1: binds the breathwork play page (fragment_breathwork_play_page). */
    @NonNull
    public static MultiStateBinding bind(@NonNull View root) {
        // The presence of pw_reviews is the only test that separates the two layouts; a variant 1
        // layout containing a view with that id would be bound as a paywall.
        if (root.findViewById(R.id.pw_reviews) != null) {
            return bindPaywall(root);
        }
        // Each findViewById result is inferred to its parameter's type, so a view of the wrong
        // class throws ClassCastException at this call, while a missing view passes through as
        // null.
        return new MultiStateBinding((ConstraintLayout) root,
                root.findViewById(R.id.titleView),
                root.findViewById(R.id.imageLeft),
                root.findViewById(R.id.imageRight),
                root.findViewById(R.id.imageTop),
                root.findViewById(R.id.cardView),
                root.findViewById(R.id.subtitleView),
                root.findViewById(R.id.seekBar),
                root.findViewById(R.id.primaryText),
                root.findViewById(R.id.secondaryText),
                root.findViewById(R.id.imageBottom),
                root.findViewById(R.id.cardAlt),
                root.findViewById(R.id.imageExtra),
                root.findViewById(R.id.imageExtra2),
                root.findViewById(R.id.actionButton));
    }


    /** Variant 2: binds the paywall (multi_state): two plan-card pairs and the buy/FAQ/restore group. */
    @NonNull
    public static MultiStateBinding bindPaywall(@NonNull View root) {
        // pw_title goes to titleView, pw_subtitle to subtitleView, the top and bottom plan pairs
        // to primaryText and secondaryText, the buy-row binding to seekBar, pw_monthly to cardView
        // and pw_buy to cardAlt. Then pw_buy_bottom, pw_info, pw_progress, pw_link_one,
        // pw_link_two, pw_reviews and pw_restore go to imageLeft, imageRight, imageTop,
        // imageBottom, imageExtra, imageExtra2 and actionButton.
        return new MultiStateBinding((ConstraintLayout) root,
                root.findViewById(R.id.pw_title),
                root.findViewById(R.id.pw_subtitle),
                plans(root.findViewById(R.id.pw_plans_top)),
                plans(root.findViewById(R.id.pw_plans_bottom)),
                new CardListItemBinding(root.findViewById(R.id.pw_buy_row),
                        root.findViewById(R.id.pw_faq_one_answer),
                        root.findViewById(R.id.pw_faq_two_answer),
                        root.findViewById(R.id.pw_refresh),
                        root.findViewById(R.id.pw_faq_three_answer),
                        root.findViewById(R.id.pw_buy_row_text),
                        root.findViewById(R.id.pw_faq_four_answer),
                        root.findViewById(R.id.pw_refresh_two),
                        root.findViewById(R.id.pw_restore_link), 0),
                root.findViewById(R.id.pw_monthly),
                root.findViewById(R.id.pw_buy),
                root.findViewById(R.id.pw_buy_bottom),
                root.findViewById(R.id.pw_info),
                root.findViewById(R.id.pw_progress),
                root.findViewById(R.id.pw_link_one),
                root.findViewById(R.id.pw_link_two),
                root.findViewById(R.id.pw_reviews),
                root.findViewById(R.id.pw_restore));
    }

    // One plan-card pair: monthly card and content, yearly card and content, their titles
    private static CardGridBinding plans(View root) {
        // root must be non-null because findViewById is called on it, so pw_plans_top and
        // pw_plans_bottom must exist in the paywall. The month title view is passed in five
        // positions and the year card in two, so those slots of the result share views.
        TextView month = root.findViewById(R.id.pw_card_month_title);
        MaterialCardView year = root.findViewById(R.id.pw_card_year);
        // The container must be a ConstraintLayout for this cast to succeed.
        return new CardGridBinding((ConstraintLayout) root, year,
                root.findViewById(R.id.pw_card_month_content), month, month, month,
                root.findViewById(R.id.pw_card_month), month, month, year,
                root.findViewById(R.id.pw_card_year_content),
                root.findViewById(R.id.pw_card_year_title), 0);
    }

    @NonNull
    @Override
    public View getRoot() {
        // Example: a binding from bindPaywall has variant 2 and returns a ConstraintLayout; only
        // variant 0 casts to RelativeLayout.
        int v = variant;
        switch (v) {
            case 0: {
                return (RelativeLayout) rootLayout;
            }
            case 1: {
                return (ConstraintLayout) rootLayout;
            }
            case 2: {
                return (ConstraintLayout) rootLayout;
            }
            default: return (ConstraintLayout) rootLayout;
        }
    }
}
