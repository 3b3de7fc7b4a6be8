/*
 * Holds the home screen's views as final fields, all passed in already found except two remote-mix
 * views that the constructor looks up under the root itself. The getters at the end return
 * existing fields under the names other screens use, so they add no lookups. The included card is
 * kept as its own binding rather than as a single view.
 */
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

import cards.IncludedCardBinding;

public final class MainScreenBinding implements ViewBinding {
    public final CoordinatorLayout rootLayout;

    public final View mixSpace;

    public final RecyclerView categoryList;

    public final TextView greetingText;

    public final TextView dateText;

    /**
     * A nested binding for an included layout; that layout's views are reached through it, not
     * through this class.
     */
    public final IncludedCardBinding premiumCard;

    public final TextView mixTitle;

    public final View footerSpace;

    public final ImageView shortcutIcon;

    public final View sectionSpace;

    public final RecyclerView brainwaveList;

    public final TextView quoteText;

    public final ImageView actionIcon;

    public final TextView premiumNote;

    public final TextView modeText;

    public final ScrollView scrollView;

    public final ConstraintLayout contentLayout;

    public final View headerSpace;

    public final TextView recentTitle;

    public final MaterialButton recommendationButton;

    public final RecyclerView recentMixesList;

    public final TextView subtitleText;

    public final RecyclerView recentList;

    public final RecyclerView soundsList;

    public final RecyclerView mixList;

    /** The remote mixes' list (HomeListRefreshTask attaches HomeFragment.itemDecoration to it). */
    public final RecyclerView recyclerView;

    /** The remote mixes' title, shown with their list. */
    public final View headerView;

    public MainScreenBinding(CoordinatorLayout rootLayout, TextView modeText, TextView dateText,
            ScrollView scrollView, MaterialButton recommendationButton, RecyclerView recentMixesList,
            TextView subtitleText, TextView quoteText, RecyclerView recentList,
            TextView recentTitle, RecyclerView soundsList, RecyclerView mixList,
            TextView mixTitle, RecyclerView categoryList, ImageView shortcutIcon,
            ImageView actionIcon, RecyclerView brainwaveList, View sectionSpace,
            View footerSpace, View mixSpace, IncludedCardBinding premiumCard,
            TextView premiumNote, TextView greetingText, ConstraintLayout contentLayout,
            View headerSpace) {
        this.rootLayout = rootLayout;
        this.modeText = modeText;
        this.dateText = dateText;
        this.scrollView = scrollView;
        this.recommendationButton = recommendationButton;
        this.recentMixesList = recentMixesList;
        this.subtitleText = subtitleText;
        this.quoteText = quoteText;
        this.recentList = recentList;
        this.recentTitle = recentTitle;
        this.soundsList = soundsList;
        this.mixList = mixList;
        this.mixTitle = mixTitle;
        this.categoryList = categoryList;
        this.shortcutIcon = shortcutIcon;
        this.actionIcon = actionIcon;
        this.brainwaveList = brainwaveList;
        this.sectionSpace = sectionSpace;
        this.footerSpace = footerSpace;
        this.mixSpace = mixSpace;
        this.premiumCard = premiumCard;
        this.premiumNote = premiumNote;
        this.greetingText = greetingText;
        this.contentLayout = contentLayout;
        this.headerSpace = headerSpace;
        // Looked up after every passed field is set, by calling findViewById on the root. If the
        // layout has no such id, these two fields are null rather than failing; a view of the
        // wrong type under the id throws ClassCastException.
        this.recyclerView = rootLayout.findViewById(com.project.rbxproject.R.id.home_remote_mixes_list);
        this.headerView = rootLayout.findViewById(com.project.rbxproject.R.id.home_remote_mixes_title);
    }

    @Override
    public View getRoot() {
        // The root is the CoordinatorLayout, not the inner contentLayout or scrollView.
        return rootLayout;
    }

    /** The premium card, as the price observer names it (HomeFragmentCallback 1). */
    public IncludedCardBinding getSpecialOfferViews() {
        // Returns the same IncludedCardBinding instance on every call, so changes made through it
        // act on the one included layout.
        return premiumCard;
    }

    /** The note under the premium card, as the price observer names it. */
    public TextView getPriceNote() {
        return premiumNote;
    }

    /** Where the home screen scrolls when opened to show the mixes: the mixes-for-you title. */
    public View getMixesAnchor() {
        return mixTitle;
    }

    /** The recent-activity list, hidden while nothing was played. */
    public View getRecentSection() {
        // Returns the RecyclerView field recentList itself, typed as View.
        return recentList;
    }

    /** The recent-activity title, shown with the list. */
    public View getMixesEmptyState() {
        // Despite its name, this returns recentTitle, the same object as the recentTitle field,
        // not a separate empty-state view.
        return recentTitle;
    }
}
