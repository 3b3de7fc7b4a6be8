/*
 * Pairs a ConstraintLayout root with one RecyclerView, tagged by an idx that the caller passes in.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
    // Tells which layout this binding was created for
    public final int idx;

    public final ConstraintLayout rootLayout;

    public final RecyclerView recyclerView;

    public RecyclerBinding(ConstraintLayout rootView, RecyclerView recyclerView, int idx) {
        this.idx = idx;
        this.rootLayout = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        // getRoot returns rootLayout whatever idx holds, so idx only tells callers which layout
        // was bound.
        switch (idx) {
        case 0:
            return rootLayout;
        default:
            return rootLayout;
        }
    }

}
