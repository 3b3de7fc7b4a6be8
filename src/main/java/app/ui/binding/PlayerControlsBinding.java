/*
 * Inflates one controls layout and checks 22 direct child lookups in ascending id order, binding
 * nested layouts as it goes. Three containers become nested bindings kept in fields: the first
 * panel through CardGridBinding.bindAlternate, the second through CardGridBinding.bind and an item
 * row through CardListItemBinding.bind. Two more containers go through ImageStripBinding's checks
 * and their results are dropped. A missing view at the top level or inside a nested binding ends
 * construction with a NullPointerException naming its id. Otherwise the constructor stores the
 * root, the three nested bindings and ten views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the controls layout.
 */
public final class PlayerControlsBinding implements ViewBinding {
    /**
     * When the binding comes from inflate, every field is non-null, because the constructor runs
     * only after each lookup it depends on has succeeded.
     */
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final TextView titleView;
    @NonNull public final CardGridBinding firstPanel;
    @NonNull public final MaterialButton primaryButton;
    /**
     * firstPanel and secondPanel come from different CardGridBinding factories, bindAlternate and
     * bind respectively, and itemRow is always variant 0 because it comes from
     * CardListItemBinding.bind.
     */
    @NonNull public final CardGridBinding secondPanel;
    @NonNull public final CardListItemBinding itemRow;
    @NonNull public final MaterialButton secondaryButton;
    @NonNull public final MaterialButton tertiaryButton;
    @NonNull public final TextView captionView;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView footerView;
    @NonNull public final MaterialButton actionButton;
    @NonNull public final RecyclerView listView;
    @NonNull public final TextView badgeView;

    /**
     * secondPanel comes before primaryButton in this parameter list, unlike the field order;
     * inflate passes its arguments in this order.
     */
    public PlayerControlsBinding(
            @NonNull final ConstraintLayout rootLayout,
            @NonNull final TextView titleView,
            @NonNull final CardGridBinding firstPanel,
            @NonNull final CardGridBinding secondPanel,
            @NonNull final MaterialButton primaryButton,
            @NonNull final CardListItemBinding itemRow,
            @NonNull final MaterialButton secondaryButton,
            @NonNull final MaterialButton tertiaryButton,
            @NonNull final TextView captionView,
            @NonNull final ProgressBar progressBar,
            @NonNull final TextView footerView,
            @NonNull final MaterialButton actionButton,
            @NonNull final RecyclerView listView,
            @NonNull final TextView badgeView) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.primaryButton = primaryButton;
        this.itemRow = itemRow;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.captionView = captionView;
        this.progressBar = progressBar;
        this.footerView = footerView;
        this.actionButton = actionButton;
        this.listView = listView;
        this.badgeView = badgeView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PlayerControlsBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent) {
        // Inflated without attaching, so the caller adds getRoot to parent. parent may be null,
        // and then no layout parameters are derived from a parent.
        final View root = inflater.inflate(2131492894, parent, false);

        // i is set before each lookup, so when a lookup returns null and the chain exits, i names
        // the missing view for the exception at the end.
        int i = 2131296392;
        final TextView titleView = (TextView) ViewBindings.findChildViewById(root, 2131296392);
        if (titleView != null) {
            i = 2131296488;
            // This local is not the badgeView field; that field is filled from the later lookup of
            // 2131297554.
            final View badgeView = ViewBindings.findChildViewById(root, 2131296488);
            if (badgeView != null) {
                i = 2131296543;
                final View firstPanel = ViewBindings.findChildViewById(root, 2131296543);
                if (firstPanel != null) {
                    // Bound as soon as its container is found, so a missing view inside the first
                    // panel throws from bindAlternate before any later top-level id is checked;
                    // that exception comes from the nested binding, not from i.
                    final CardGridBinding panel1 = CardGridBinding.bindAlternate(firstPanel);
                    i = 2131296544;
                    final View secondPanel = ViewBindings.findChildViewById(root, 2131296544);
                    if (secondPanel != null) {
                        final CardGridBinding panel2 = CardGridBinding.bind(secondPanel);
                        i = 2131296700;
                        final TextView showingText = (TextView) ViewBindings.findChildViewById(root, 2131296700);
                        if (showingText != null) {
                            i = 2131296728;
                            final MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131296728);
                            if (primaryButton != null) {
                                i = 2131296746;
                                final View itemRow = ViewBindings.findChildViewById(root, 2131296746);
                                if (itemRow != null) {
                                    // CardListItemBinding.bind requires itemRow to be a
                                    // LinearLayout holding four LinearLayouts and four TextViews,
                                    // and returns variant 0.
                                    final CardListItemBinding item = CardListItemBinding.bind(itemRow);
                                    i = 2131296747;
                                    final TextView username = (TextView) ViewBindings.findChildViewById(root, 2131296747);
                                    if (username != null) {
                                        i = 2131296781;
                                        final MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131296781);
                                        if (secondaryButton != null) {
                                            i = 2131297174;
                                            final TextView editText = (TextView) ViewBindings.findChildViewById(root, 2131297174);
                                            if (editText != null) {
                                                i = 2131297195;
                                                final MaterialButton tertiaryButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131297195);
                                                if (tertiaryButton != null) {
                                                    i = 2131297200;
                                                    final View detail = ViewBindings.findChildViewById(root, 2131297200);
                                                    if (detail != null) {
                                                        // Called for its check: it throws if any of its
                                                        // eleven ids is missing under detail, and its return
                                                        // value is not kept.
                                                        ImageStripBinding.bindSimple(detail);
                                                        i = 2131297204;
                                                        final TextView commentsView = (TextView) ViewBindings.findChildViewById(root, 2131297204);
                                                        if (commentsView != null) {
                                                            i = 2131297214;
                                                            final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, 2131297214);
                                                            if (progressBar != null) {
                                                                i = 2131297224;
                                                                final TextView likeText = (TextView) ViewBindings.findChildViewById(root, 2131297224);
                                                                if (likeText != null) {
                                                                    i = 2131297264;
                                                                    final MaterialButton authorButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131297264);
                                                                    if (authorButton != null) {
                                                                        i = 2131297269;
                                                                        final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, 2131297269);
                                                                        if (recyclerView != null) {
                                                                            i = 2131297332;
                                                                            final TextView authorName = (TextView) ViewBindings.findChildViewById(root, 2131297332);
                                                                            if (authorName != null) {
                                                                                i = 2131297554;
                                                                                final TextView time = (TextView) ViewBindings.findChildViewById(root, 2131297554);
                                                                                if (time != null) {
                                                                                    i = 2131297646;
                                                                                    final TextView commentPrefix = (TextView) ViewBindings.findChildViewById(root, 2131297646);
                                                                                    if (commentPrefix != null) {
                                                                                        i = 2131297659;
                                                                                        final TextView emptyText = (TextView) ViewBindings.findChildViewById(root, 2131297659);
                                                                                        if (emptyText != null) {
                                                                                            i = 2131297683;
                                                                                            final View not = ViewBindings.findChildViewById(root, 2131297683);
                                                                                            if (not != null) {
                                                                                                // The last check: ImageStripBinding.bind requires
                                                                                                // its 34 children under this view, and only if it
                                                                                                // returns is the binding built.
                                                                                                ImageStripBinding.bind(not);

                                                                                                // root must be a ConstraintLayout or this cast
                                                                                                // throws ClassCastException. commentsView becomes
                                                                                                // captionView, likeText becomes footerView,
                                                                                                // authorButton becomes actionButton, recyclerView
                                                                                                // becomes listView and time becomes badgeView.
                                                                                                return new PlayerControlsBinding(
                                                                                                        (ConstraintLayout) root,
                                                                                                        titleView,
                                                                                                        panel1,
                                                                                                        panel2,
                                                                                                        primaryButton,
                                                                                                        item,
                                                                                                        secondaryButton,
                                                                                                        tertiaryButton,
                                                                                                        commentsView,
                                                                                                        progressBar,
                                                                                                        likeText,
                                                                                                        authorButton,
                                                                                                        recyclerView,
                                                                                                        time);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The name comes from i, which holds the id whose lookup returned null; exceptions thrown
        // inside the nested bind calls propagate unchanged and never reach this line.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
    }
}
