/*
 * Verifies that a card layout contains a fixed set of child views and, if it does, wraps only the
 * root MaterialCardView together with a variant number. bind requires 34 children and yields
 * variant 0, while bindSimple requires 11 others and yields variant 1. Each method walks its ids
 * in a fixed order and reassigns the tracked id before every lookup, so the NullPointerException
 * it throws names the first missing child. PlayerControlsBinding discards the returned objects, so
 * there these methods act as presence checks whose only effect is that exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only the root card and the variant are stored, so callers must find any child view again from
 * getRoot.
 */
public final class ImageStripBinding implements ViewBinding {
    /**
     * 0 when built by bind and 1 when built by bindSimple; getRoot returns the same card for both,
     * so the value only records which check the card passed.
     */
    public final int variant;
    @NonNull public final MaterialCardView cardView;

    /**
     * Performs no checks, so a binding made directly here carries the given variant without its
     * children having been verified.
     */
    public ImageStripBinding(@NonNull MaterialCardView root, int version) {
        variant = version;
        cardView = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        int version = variant;
        // Every branch, including default, returns cardView, so getRoot ignores the variant.
        switch (version) {
            case 0:
            default: return cardView;
            case 1: return cardView;
        }
    }

    @NonNull
    public static ImageStripBinding bind(@NonNull View root) {
        // i starts at the first id and is updated before each lookup, and the nested ifs stop at
        // the first null. Example: if the view for 2131296708 is absent, i was set to 2131296708
        // one line earlier, the chain exits, and the message reports that resource's name.
        int i = 2131296588;
        // The cast runs before the null comparison, so a child that exists but is not a TextView
        // throws ClassCastException instead of the missing-view exception; a null passes the cast
        // and fails the comparison.
        if ((TextView) ViewBindings.findChildViewById(root, 2131296588) != null) {
            i = 2131296708;
            // Begins a run of eight consecutive ImageView ids, 2131296708 through 2131296715,
            // checked in ascending order.
            if ((ImageView) ViewBindings.findChildViewById(root, 2131296708) != null) {
                i = 2131296709;
                if ((ImageView) ViewBindings.findChildViewById(root, 2131296709) != null) {
                    i = 2131296710;
                    if ((ImageView) ViewBindings.findChildViewById(root, 2131296710) != null) {
                        i = 2131296711;
                        if ((ImageView) ViewBindings.findChildViewById(root, 2131296711) != null) {
                            i = 2131296712;
                            if ((ImageView) ViewBindings.findChildViewById(root, 2131296712) != null) {
                                i = 2131296713;
                                if ((ImageView) ViewBindings.findChildViewById(root, 2131296713) != null) {
                                    i = 2131296714;
                                    if ((ImageView) ViewBindings.findChildViewById(root, 2131296714) != null) {
                                        i = 2131296715;
                                        if ((ImageView) ViewBindings.findChildViewById(root, 2131296715) != null) {
                                            i = 2131296774;
                                            if ((TextView) ViewBindings.findChildViewById(root, 2131296774) != null) {
                                                i = 2131296997;
                                                // A second run of eight consecutive ImageView ids,
                                                // 2131296997 through 2131297004.
                                                if ((ImageView) ViewBindings.findChildViewById(root, 2131296997) != null) {
                                                    i = 2131296998;
                                                    if ((ImageView) ViewBindings.findChildViewById(root, 2131296998) != null) {
                                                        i = 2131296999;
                                                        if ((ImageView) ViewBindings.findChildViewById(root, 2131296999) != null) {
                                                            i = 2131297000;
                                                            if ((ImageView) ViewBindings.findChildViewById(root, 2131297000) != null) {
                                                                i = 2131297001;
                                                                if ((ImageView) ViewBindings.findChildViewById(root, 2131297001) != null) {
                                                                    i = 2131297002;
                                                                    if ((ImageView) ViewBindings.findChildViewById(root, 2131297002) != null) {
                                                                        i = 2131297003;
                                                                        if ((ImageView) ViewBindings.findChildViewById(root, 2131297003) != null) {
                                                                            i = 2131297004;
                                                                            if ((ImageView) ViewBindings.findChildViewById(root, 2131297004) != null) {
                                                                                i = 2131297205;
                                                                                if ((TextView) ViewBindings.findChildViewById(root, 2131297205) != null) {
                                                                                    i = 2131297340;
                                                                                    // These seven lookups have no cast, so a view of any
                                                                                    // type satisfies them; only its presence is
                                                                                    // required.
                                                                                    if (ViewBindings.findChildViewById(root, 2131297340) != null) {
                                                                                        i = 2131297341;
                                                                                        if (ViewBindings.findChildViewById(root, 2131297341) != null) {
                                                                                            i = 2131297342;
                                                                                            if (ViewBindings.findChildViewById(root, 2131297342) != null) {
                                                                                                i = 2131297343;
                                                                                                if (ViewBindings.findChildViewById(root, 2131297343) != null) {
                                                                                                    i = 2131297344;
                                                                                                    if (ViewBindings.findChildViewById(root, 2131297344) != null) {
                                                                                                        i = 2131297345;
                                                                                                        if (ViewBindings.findChildViewById(root, 2131297345) != null) {
                                                                                                            i = 2131297346;
                                                                                                            if (ViewBindings.findChildViewById(root, 2131297346) != null) {
                                                                                                                i = 2131297558;
                                                                                                                // The last eight lookups, 2131297558 through
                                                                                                                // 2131297565, must all be TextViews.
                                                                                                                if ((TextView) ViewBindings.findChildViewById(root, 2131297558) != null) {
                                                                                                                    i = 2131297559;
                                                                                                                    if ((TextView) ViewBindings.findChildViewById(root, 2131297559) != null) {
                                                                                                                        i = 2131297560;
                                                                                                                        if ((TextView) ViewBindings.findChildViewById(root, 2131297560) != null) {
                                                                                                                            i = 2131297561;
                                                                                                                            if ((TextView) ViewBindings.findChildViewById(root, 2131297561) != null) {
                                                                                                                                i = 2131297562;
                                                                                                                                if ((TextView) ViewBindings.findChildViewById(root, 2131297562) != null) {
                                                                                                                                    i = 2131297563;
                                                                                                                                    if ((TextView) ViewBindings.findChildViewById(root, 2131297563) != null) {
                                                                                                                                        i = 2131297564;
                                                                                                                                        if ((TextView) ViewBindings.findChildViewById(root, 2131297564) != null) {
                                                                                                                                            i = 2131297565;
                                                                                                                                            if ((TextView) ViewBindings.findChildViewById(root, 2131297565) != null) {
                                                                                                                                                // Reached only after all 34 lookups succeed; root
                                                                                                                                                // must itself be a MaterialCardView or this cast
                                                                                                                                                // throws ClassCastException.
                                                                                                                                                return new ImageStripBinding((MaterialCardView) root, 0);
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

        // Reached only after a null lookup; getResourceName resolves i to the resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
    }

    /**
     * Uses the same scheme as bind over a shorter chain of 11 ids: four ImageViews followed by
     * seven TextViews.
     */
    @NonNull
    public static ImageStripBinding bindSimple(@NonNull View root) {
        // Example: if the views for 2131297206 through 2131297209 exist but 2131297210 is absent,
        // i holds 2131297210 when the chain exits, and that name appears in the exception.
        int i = 2131297206;
        if ((ImageView) ViewBindings.findChildViewById(root, 2131297206) != null) {
            i = 2131297207;
            if ((ImageView) ViewBindings.findChildViewById(root, 2131297207) != null) {
                i = 2131297208;
                if ((ImageView) ViewBindings.findChildViewById(root, 2131297208) != null) {
                    i = 2131297209;
                    if ((ImageView) ViewBindings.findChildViewById(root, 2131297209) != null) {
                        i = 2131297210;
                        if ((TextView) ViewBindings.findChildViewById(root, 2131297210) != null) {
                            i = 2131297211;
                            if ((TextView) ViewBindings.findChildViewById(root, 2131297211) != null) {
                                i = 2131297212;
                                if ((TextView) ViewBindings.findChildViewById(root, 2131297212) != null) {
                                    i = 2131297574;
                                    if ((TextView) ViewBindings.findChildViewById(root, 2131297574) != null) {
                                        i = 2131297575;
                                        if ((TextView) ViewBindings.findChildViewById(root, 2131297575) != null) {
                                            i = 2131297576;
                                            if ((TextView) ViewBindings.findChildViewById(root, 2131297576) != null) {
                                                i = 2131297577;
                                                if ((TextView) ViewBindings.findChildViewById(root, 2131297577) != null) {
                                                    // Variant 1; as in bind, root must be a
                                                    // MaterialCardView for this cast.
                                                    return new ImageStripBinding((MaterialCardView) root, 1);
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

        // The id sets of bind and bindSimple do not overlap, so a card that passes one check tells
        // nothing about the other.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
    }

}
