/*
 * Binds one of two card grid layouts by looking up each required child view by resource id and
 * packing the found views into final fields. bind and bindAlternate walk the same fixed sequence
 * of fifteen lookups. Each method stops at the first lookup that returns null and throws with that
 * id's resource name. The two methods differ only in the ids used at eleven of those steps and in
 * the idx they set. Both fill the same fields, so code reading a field gets the matching view from
 * whichever layout was bound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;



/**
 * Two card layouts share this class. bind sets idx 0 and bindAlternate sets idx 1. Every child is
 * found through ViewBindings, and a null result counts as missing.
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
     * No view is checked here; the bind methods reject nulls before calling. They pass view1 to
     * cardOne, layout to layoutTwo, view5 to cardView, view8 to cardTwo, layout1 to layoutThree,
     * and the TextViews in lookup order to textOne through textSix.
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
        // i holds the id of the lookup in progress and is reassigned just before each
        // findChildViewById call. When a lookup returns null, the code after the nested ifs can
        // therefore name exactly the view that was absent.
        int i = 2131297026;
        // This view must exist for binding to succeed, though no field keeps it; three later
        // lookups work the same way.
        if ((TextView) ViewBindings.findChildViewById(view, 2131297026) != null) {
            i = 2131297030;
            // Lookups run in this fixed order and the first null ends the chain. When several
            // views are absent, only the earliest one in this order is reported.
            MaterialCardView view1 = (MaterialCardView) ViewBindings.findChildViewById(view, 2131297030);
            if (view1 != null) {
                i = 2131297032;
                ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131297032);
                if (layout != null) {
                    i = 2131297038;
                    TextView view2 = (TextView) ViewBindings.findChildViewById(view, 2131297038);
                    if (view2 != null) {
                        i = 2131297040;
                        if ((TextView) ViewBindings.findChildViewById(view, 2131297040) != null) {
                            i = 2131297102;
                            TextView view3 = (TextView) ViewBindings.findChildViewById(view, 2131297102);
                            if (view3 != null) {
                                i = 2131297129;
                                TextView view4 = (TextView) ViewBindings.findChildViewById(view, 2131297129);
                                if (view4 != null) {
                                    i = 2131297302;
                                    // Cast to CardView rather than MaterialCardView. A non-null
                                    // view of an unrelated type under this id throws
                                    // ClassCastException instead of the missing-view error.
                                    CardView view5 = (CardView) ViewBindings.findChildViewById(view, 2131297302);
                                    if (view5 != null) {
                                        i = 2131297304;
                                        TextView view6 = (TextView) ViewBindings.findChildViewById(view, 2131297304);
                                        if (view6 != null) {
                                            i = 2131297374;
                                            TextView view7 = (TextView) ViewBindings.findChildViewById(view, 2131297374);
                                            if (view7 != null) {
                                                i = 2131297733;
                                                MaterialCardView view8 = (MaterialCardView) ViewBindings.findChildViewById(view, 2131297733);
                                                if (view8 != null) {
                                                    i = 2131297735;
                                                    ConstraintLayout layout1 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131297735);
                                                    if (layout1 != null) {
                                                        i = 2131297741;
                                                        TextView view9 = (TextView) ViewBindings.findChildViewById(view, 2131297741);
                                                        if (view9 != null) {
                                                            i = 2131297743;
                                                            // The last two lookups are presence checks only;
                                                            // when both succeed, the method returns at once
                                                            // without reaching the throw.
                                                            if ((TextView) ViewBindings.findChildViewById(view, 2131297743) != null) {
                                                                i = 2131297748;
                                                                if ((TextView) ViewBindings.findChildViewById(view, 2131297748) != null) {
                                                                    // The root itself is cast to ConstraintLayout, so a
                                                                    // root of another type throws ClassCastException
                                                                    // even when every child exists. idx 0 marks the
                                                                    // result as the first layout.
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
        // Reached only after some lookup returned null. Example: if the first four lookups succeed
        // and the fifth returns null, i still holds the id assigned just before that fifth call,
        // so getResourceName yields that view's name.
        String resourceName = view.getResources().getResourceName(i);
        // The failure surfaces as an unchecked NullPointerException whose message ends with the
        // resource name. Callers need no throws clause, and an absent view ends the call unless
        // caught.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Binds the second of the two card layouts; throws if a required child view is missing
    public static CardGridBinding bindAlternate(View view) {
        // Same chain as bind, with the same order and fail-fast handling. Steps one, five, six and
        // fourteen reuse bind's ids; every other step uses a different id.
        int i = 2131297026;
        // Presence check only, with the same id as bind's first step.
        if ((TextView) ViewBindings.findChildViewById(view, 2131297026) != null) {
            i = 2131297029;
            MaterialCardView view1 = (MaterialCardView) ViewBindings.findChildViewById(view, 2131297029);
            if (view1 != null) {
                i = 2131297031;
                ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131297031);
                if (layout != null) {
                    i = 2131297037;
                    TextView view2 = (TextView) ViewBindings.findChildViewById(view, 2131297037);
                    if (view2 != null) {
                        i = 2131297040;
                        // Shares bind's id at this step; as in bind, the view must exist but is
                        // not kept.
                        if ((TextView) ViewBindings.findChildViewById(view, 2131297040) != null) {
                            i = 2131297102;
                            TextView view3 = (TextView) ViewBindings.findChildViewById(view, 2131297102);
                            if (view3 != null) {
                                i = 2131297128;
                                TextView view4 = (TextView) ViewBindings.findChildViewById(view, 2131297128);
                                if (view4 != null) {
                                    i = 2131297301;
                                    CardView view5 = (CardView) ViewBindings.findChildViewById(view, 2131297301);
                                    if (view5 != null) {
                                        i = 2131297303;
                                        TextView view6 = (TextView) ViewBindings.findChildViewById(view, 2131297303);
                                        if (view6 != null) {
                                            i = 2131297373;
                                            TextView view7 = (TextView) ViewBindings.findChildViewById(view, 2131297373);
                                            if (view7 != null) {
                                                i = 2131297732;
                                                MaterialCardView view8 = (MaterialCardView) ViewBindings.findChildViewById(view, 2131297732);
                                                if (view8 != null) {
                                                    i = 2131297734;
                                                    ConstraintLayout layout1 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131297734);
                                                    if (layout1 != null) {
                                                        i = 2131297740;
                                                        TextView view9 = (TextView) ViewBindings.findChildViewById(view, 2131297740);
                                                        if (view9 != null) {
                                                            i = 2131297743;
                                                            if ((TextView) ViewBindings.findChildViewById(view, 2131297743) != null) {
                                                                i = 2131297747;
                                                                if ((TextView) ViewBindings.findChildViewById(view, 2131297747) != null) {
                                                                    // Apart from idx 1, the result has the same shape as
                                                                    // bind's: this layout's views sit in the same field
                                                                    // slots.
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
        // As in bind, i names the id of the lookup that returned null.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        // idx 0 and every other value return rootLayout, so getRoot behaves the same for both
        // layouts.
        switch (idx) {
        case 0:
            return rootLayout;
        default:
            return rootLayout;
        }
    }

}
