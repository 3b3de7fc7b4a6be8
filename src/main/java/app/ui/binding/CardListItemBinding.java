/*
 * Holds the views of one list-item card in a single class, with an int variant that records which
 * layout shape produced it; getRoot casts the shared root according to that variant. The static
 * bind checks a LinearLayout-rooted hierarchy and returns variant 0. The static inflate builds a
 * MaterialCardView-rooted layout and returns variant 3 through the nine-view constructor. The
 * LinearLayout constructor fixes variant 1, and the general constructor takes its variant from the
 * caller. Both factories look children up one id at a time and record the current id, so a failure
 * names the exact view that was absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/** Binding for small list item card. */
public final class CardListItemBinding implements ViewBinding {
    /**
     * Selects the cast in getRoot: 0 and 1 mean a LinearLayout root, 2 a ConstraintLayout, and any
     * other value a MaterialCardView. Each constructor sets it once.
     */
    public final int variant;
    @NonNull public final ViewGroup rootCard;
    /**
     * Most slots are typed View so that one field can hold a different widget per variant;
     * seekBar, for example, holds a SeekBar from inflate but a LinearLayout from bind.
     */
    public final View seekBar;
    @NonNull public final TextView titleView;
    public final View cardLayout;
    public final View subtitleView;
    public final View imageOne;
    public final TextView secondCard;
    public final View imageTwo;
    public final View footerView;

    /**
     * The caller picks the variant and must supply a root whose class matches the cast getRoot
     * makes for it, or getRoot throws ClassCastException. Arguments are stored under the fields of
     * the same names, and imageTwo and footerView must be TextViews even though their fields are
     * plain Views.
     */
    public CardListItemBinding(@NonNull final ViewGroup rootCard,
                               @NonNull final View seekBar,
                               @NonNull final View cardLayout,
                               @NonNull final View subtitleView,
                               @NonNull final View imageOne,
                               @NonNull final TextView titleView,
                               @NonNull final TextView secondCard,
                               @NonNull final TextView imageTwo,
                               @NonNull final TextView footerView,
                               final int version) {
        this.variant = version;
        this.rootCard = rootCard;
        this.seekBar = seekBar;
        this.cardLayout = cardLayout;
        this.subtitleView = subtitleView;
        this.imageOne = imageOne;
        this.titleView = titleView;
        this.secondCard = secondCard;
        this.imageTwo = imageTwo;
        this.footerView = footerView;
    }

    /**
     * Fixes variant 3 and reorders its arguments for the general constructor. imageUp goes to
     * cardLayout, imageDown to subtitleView, view1 to imageOne, captionText to secondCard,
     * secondaryText to imageTwo and artistText to footerView. inflate passes the root card as
     * view1, so imageOne and rootCard then refer to the same view.
     */
    public CardListItemBinding(@NonNull final MaterialCardView root, @NonNull final SeekBar seekBar, @NonNull final TextView titleText, @NonNull final ImageView imageUp, @NonNull final ImageView imageDown, @NonNull final MaterialCardView view1, @NonNull final TextView captionText, @NonNull final TextView secondaryText, @NonNull final TextView artistText) {
        this(root, seekBar, imageUp, imageDown, view1, titleText, captionText, secondaryText, artistText, 3);
    }

    /**
     * Fixes variant 1 and assigns fields directly instead of delegating; the LinearLayout root
     * matches the cast getRoot makes for variant 1.
     */
    public CardListItemBinding(@NonNull final LinearLayout root, @NonNull final CardView heartButton, @NonNull final ConstraintLayout durationLayout, @NonNull final ImageView background, @NonNull final RecyclerView textView, @NonNull final ImageView playIcon, @NonNull final CardView cardView, @NonNull final TextView titleText, @NonNull final TextView artistText) {
        this.variant = 1;
        this.rootCard = root;
        this.seekBar = heartButton;
        this.cardLayout = durationLayout;
        this.subtitleView = background;
        this.imageOne = textView;
        this.imageTwo = playIcon;
        this.footerView = cardView;
        this.titleView = titleText;
        this.secondCard = artistText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Example: a binding from inflate has variant 3, falls to default and returns its
        // MaterialCardView root; one from bind has variant 0 and returns the root as a
        // LinearLayout.
        int version = this.variant;
        switch (version) {
            case 0: return (LinearLayout) this.rootCard;
            case 1: return (LinearLayout) this.rootCard;
            case 2: return (ConstraintLayout) this.rootCard;
            default: return (MaterialCardView) this.rootCard;
        }
    }

    @NonNull
    public static CardListItemBinding bind(@NonNull final View root) {
        // i1 is reassigned just before each lookup, so when a lookup returns null it already holds
        // the failing id and the exception below reports that resource's name.
        int i1 = 2131296407;
        LinearLayout button = (LinearLayout) ViewBindings.findChildViewById(root, 2131296407);
        if (button != null) {
            i1 = 2131296408;
            LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(root, 2131296408);
            if (contentContainer != null) {
                i1 = 2131296409;
                LinearLayout mainContainer = (LinearLayout) ViewBindings.findChildViewById(root, 2131296409);
                if (mainContainer != null) {
                    i1 = 2131296410;
                    LinearLayout headerContainer = (LinearLayout) ViewBindings.findChildViewById(root, 2131296410);
                    if (headerContainer != null) {
                        // The root itself must be a LinearLayout; any other class throws
                        // ClassCastException here, after the four containers have already been
                        // found.
                        final LinearLayout imageView = (LinearLayout) root;
                        i1 = 2131297228;
                        TextView textViewHD = (TextView) ViewBindings.findChildViewById(root, 2131297228);
                        if (textViewHD != null) {
                            i1 = 2131297229;
                            TextView topicTextView = (TextView) ViewBindings.findChildViewById(root, 2131297229);
                            if (topicTextView != null) {
                                i1 = 2131297230;
                                TextView textViewEN = (TextView) ViewBindings.findChildViewById(root, 2131297230);
                                if (textViewEN != null) {
                                    i1 = 2131297231;
                                    TextView textViewLinkList = (TextView) ViewBindings.findChildViewById(root, 2131297231);
                                    if (textViewLinkList != null) {
                                        // The four containers fill seekBar, cardLayout,
                                        // subtitleView and imageOne, and the four text views fill
                                        // titleView, secondCard, imageTwo and footerView, as
                                        // variant 0.
                                        return new CardListItemBinding(imageView, button, contentContainer, mainContainer, headerContainer, textViewHD, topicTextView, textViewEN, textViewLinkList, 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a lookup returned null; getResourceName turns the recorded id into
        // the resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i1));
    }

    @NonNull
    public static CardListItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        // attachToRoot is false, so the inflated view comes back unattached for the caller to add.
        // parent is still passed so the layout parameters are resolved against it.
        final View root = inflater.inflate(2131493058, parent, false);
        int i = 2131296390;
        final SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(root, 2131296390);
        if (seekBar != null) {
            i = 2131296391;
            final TextView textView = (TextView) ViewBindings.findChildViewById(root, 2131296391);
            if (textView != null) {
                i = 2131296566;
                final ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, 2131296566);
                if (imageView != null) {
                    i = 2131296567;
                    // This ConstraintLayout must be present for binding to succeed, but it is only
                    // checked and no field receives it.
                    if ((ConstraintLayout) ViewBindings.findChildViewById(root, 2131296567) != null) {
                        i = 2131296946;
                        final ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(root, 2131296946);
                        if (imageView2 != null) {
                            // A root that is not a MaterialCardView throws ClassCastException here
                            // rather than the missing-view exception.
                            final MaterialCardView rootView = (MaterialCardView) root;
                            i = 2131297089;
                            final TextView author = (TextView) ViewBindings.findChildViewById(root, 2131297089);
                            if (author != null) {
                                i = 2131297553;
                                final TextView likeText = (TextView) ViewBindings.findChildViewById(root, 2131297553);
                                if (likeText != null) {
                                    i = 2131297609;
                                    final TextView levelText = (TextView) ViewBindings.findChildViewById(root, 2131297609);
                                    if (levelText != null) {
                                        // rootView fills both the root and the view1 position, so
                                        // through the nine-view constructor the result is variant
                                        // 3.
                                        return new CardListItemBinding(rootView, seekBar, textView, imageView, imageView2, rootView, author, likeText, levelText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
    }

    // The benefits screen (variant 2) reads its buttons under these names.
    public View getBackButton() { return seekBar; }
    public View getMeditationButton() { return cardLayout; }
    public View getFocusButton() { return subtitleView; }
    public View getSleepButton() { return imageOne; }
    /**
     * titleView and secondCard are returned as plain Views here, so callers that need TextView
     * methods read the fields instead.
     */
    public View getPainButton() { return titleView; }
    public View getStressButton() { return secondCard; }
    public View getActionButton() { return imageTwo; }
    public View getOtherButton() { return footerView; }
}
