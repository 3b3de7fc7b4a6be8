package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import util.ViewFinder;

/**
 * Two card layouts share this class. bind sets idx 0 and bindAlternate sets idx 1. Every child is
 * found through ViewFinder, and a null result counts as missing.
 */
public final class CardGridBinding implements ViewBinding {
    // Tells which layout this binding was created for
    public final int idx;

    public final ConstraintLayout rootLayout;

    public final ConstraintLayout layoutTwo;

    public final MaterialCardView cardTwo;

    public final TextView textThree;

    public final MaterialCardView cardOne;

    public final TextView textFour;

    public final CardView cardView;

    public final TextView textTwo;

    public final TextView textOne;

    public final ConstraintLayout layoutThree;

    public final TextView textFive;

    public final TextView textSix;

    /**
     * Arguments are positional: the results of bind map, in order, to cardOne, layoutTwo, textOne,
     * textTwo, textThree, cardView, textFour, textFive, cardTwo, layoutThree and textSix. Adjacent
     * TextViews mean a swap still compiles.
     */
    public CardGridBinding(ConstraintLayout rootView, MaterialCardView cardOne, ConstraintLayout layoutTwo,
            TextView textOne, TextView textTwo, TextView textThree, CardView cardView, TextView textFour,
            TextView textFive, MaterialCardView cardTwo, ConstraintLayout layoutThree, TextView textSix,
            int idx) {
        this.idx = idx;
        this.rootLayout = rootView;
        this.cardOne = cardOne;
        this.layoutTwo = layoutTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.cardView = cardView;
        this.textFour = textFour;
        this.textFive = textFive;
        this.cardTwo = cardTwo;
        this.layoutThree = layoutThree;
        this.textSix = textSix;
    }

    // Binds the first of the two card layouts; throws if a required child view is missing
    public static CardGridBinding bind(View view) {
        // i always holds the ID of the lookup about to run. When a lookup returns null, control
        // falls through to the throw with i still naming that first missing view, and later
        // lookups never run.
        int i = 2131297026;
        // This view must exist for binding to succeed, but no field keeps it. The same applies to
        // three more check-only lookups below.
        if ((TextView) ViewFinder.findChildViewById(2131297026, view) != null) {
            i = 2131297030;
            MaterialCardView view1 = (MaterialCardView) ViewFinder.findChildViewById(2131297030, view);
            if (view1 != null) {
                i = 2131297032;
                ConstraintLayout layout = (ConstraintLayout) ViewFinder.findChildViewById(2131297032, view);
                if (layout != null) {
                    i = 2131297038;
                    TextView view2 = (TextView) ViewFinder.findChildViewById(2131297038, view);
                    if (view2 != null) {
                        i = 2131297040;
                        // Check-only lookup: the binding fails if this view is absent, although it
                        // is not stored.
                        if ((TextView) ViewFinder.findChildViewById(2131297040, view) != null) {
                            i = 2131297102;
                            TextView view3 = (TextView) ViewFinder.findChildViewById(2131297102, view);
                            if (view3 != null) {
                                i = 2131297129;
                                TextView view4 = (TextView) ViewFinder.findChildViewById(2131297129, view);
                                if (view4 != null) {
                                    i = 2131297302;
                                    CardView view5 = (CardView) ViewFinder.findChildViewById(2131297302, view);
                                    if (view5 != null) {
                                        i = 2131297304;
                                        TextView view6 = (TextView) ViewFinder.findChildViewById(2131297304, view);
                                        if (view6 != null) {
                                            i = 2131297374;
                                            TextView view7 = (TextView) ViewFinder.findChildViewById(2131297374,
                                                    view);
                                            if (view7 != null) {
                                                i = 2131297733;
                                                MaterialCardView view8 = (MaterialCardView) ViewFinder
                                                        .findChildViewById(2131297733, view);
                                                if (view8 != null) {
                                                    i = 2131297735;
                                                    ConstraintLayout layout1 = (ConstraintLayout) ViewFinder
                                                            .findChildViewById(2131297735, view);
                                                    if (layout1 != null) {
                                                        i = 2131297741;
                                                        TextView view9 = (TextView) ViewFinder
                                                                .findChildViewById(2131297741, view);
                                                        if (view9 != null) {
                                                            i = 2131297743;
                                                            // Check-only lookup, required but not stored.
                                                            if ((TextView) ViewFinder.findChildViewById(2131297743,
                                                                    view) != null) {
                                                                i = 2131297748;
                                                                if ((TextView) ViewFinder
                                                                        .findChildViewById(2131297748, view) != null) {
                                                                    // The root is cast without a check, so a root that
                                                                    // is not a ConstraintLayout throws
                                                                    // ClassCastException rather than the missing-view
                                                                    // message. A child of the wrong type fails the same
                                                                    // way at its own cast.
                                                                    return new CardGridBinding((ConstraintLayout) view,
                                                                            view1, layout, view2, view3, view4, view5,
                                                                            view6, view7, view8, layout1, view9, 0);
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
        // Reached only when some lookup returned null. The message names that view's resource.
        String resourceName = view.getResources().getResourceName(i);
        // The failure is reported as NullPointerException, so callers catching by type must catch
        // that class.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Binds the second of the two card layouts; throws if a required child view is missing
    public static CardGridBinding bindAlternate(View view) {
        // Uses the same lookup order and nesting as bind, but most IDs differ. The first ID, the
        // one after textOne's, textTwo's and the second-to-last are shared with bind.
        int i = 2131297026;
        if ((TextView) ViewFinder.findChildViewById(2131297026, view) != null) {
            i = 2131297029;
            MaterialCardView view1 = (MaterialCardView) ViewFinder.findChildViewById(2131297029, view);
            if (view1 != null) {
                i = 2131297031;
                ConstraintLayout layout = (ConstraintLayout) ViewFinder.findChildViewById(2131297031, view);
                if (layout != null) {
                    i = 2131297037;
                    TextView view2 = (TextView) ViewFinder.findChildViewById(2131297037, view);
                    if (view2 != null) {
                        i = 2131297040;
                        if ((TextView) ViewFinder.findChildViewById(2131297040, view) != null) {
                            i = 2131297102;
                            TextView view3 = (TextView) ViewFinder.findChildViewById(2131297102, view);
                            if (view3 != null) {
                                i = 2131297128;
                                TextView view4 = (TextView) ViewFinder.findChildViewById(2131297128, view);
                                if (view4 != null) {
                                    i = 2131297301;
                                    CardView view5 = (CardView) ViewFinder.findChildViewById(2131297301, view);
                                    if (view5 != null) {
                                        i = 2131297303;
                                        TextView view6 = (TextView) ViewFinder.findChildViewById(2131297303, view);
                                        if (view6 != null) {
                                            i = 2131297373;
                                            TextView view7 = (TextView) ViewFinder.findChildViewById(2131297373,
                                                    view);
                                            if (view7 != null) {
                                                i = 2131297732;
                                                MaterialCardView view8 = (MaterialCardView) ViewFinder
                                                        .findChildViewById(2131297732, view);
                                                if (view8 != null) {
                                                    i = 2131297734;
                                                    ConstraintLayout layout1 = (ConstraintLayout) ViewFinder
                                                            .findChildViewById(2131297734, view);
                                                    if (layout1 != null) {
                                                        i = 2131297740;
                                                        TextView view9 = (TextView) ViewFinder
                                                                .findChildViewById(2131297740, view);
                                                        if (view9 != null) {
                                                            i = 2131297743;
                                                            if ((TextView) ViewFinder.findChildViewById(2131297743,
                                                                    view) != null) {
                                                                i = 2131297747;
                                                                if ((TextView) ViewFinder
                                                                        .findChildViewById(2131297747, view) != null) {
                                                                    // Same argument mapping as bind, with idx 1.
                                                                    return new CardGridBinding((ConstraintLayout) view,
                                                                            view1, layout, view2, view3, view4, view5,
                                                                            view6, view7, view8, layout1, view9, 1);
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
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        // Both variants return rootLayout.
        switch (idx) {
        case 0:
            return rootLayout;
        default:
            return rootLayout;
        }
    }

}
