package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FrameRecyclerBinding implements ViewBinding {
    // Tells which layout this binding was created for
    public final int idx;

    public final FrameLayout rootLayout;

    public final RecyclerView listView;

    public final TextView titleText;

    /**
     * The two constructors differ only in argument order. (RecyclerView, TextView) sets idx 0 and
     * (TextView, RecyclerView) sets idx 1, so reordering the arguments at a call site changes idx.
     */
    public FrameRecyclerBinding(FrameLayout rootView, RecyclerView listView, TextView titleText) {
        this.idx = 0;
        this.rootLayout = rootView;
        this.listView = listView;
        this.titleText = titleText;
    }

    public FrameRecyclerBinding(FrameLayout rootView, TextView titleText, RecyclerView listView) {
        this.idx = 1;
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.listView = listView;
    }

    @Override
    public View getRoot() {
        switch (idx) {
        case 0:
            return rootLayout;
        default:
            return rootLayout;
        }
    }

    /** The list, under the name Kotlin callers read (recyclerView). */
    public RecyclerView getRecyclerView() { return listView; }

    /** The text shown when the list is empty (emptyView). */
    public TextView getEmptyView() { return titleText; }

    /** Inflates the list page (the layout the beats page uses) and binds its list and empty text. */
    public static FrameRecyclerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        View view = inflater.inflate(com.project.rbxproject.R.layout.compose_saver_dialog, parent, attach);
        return new FrameRecyclerBinding((FrameLayout) view,
                (RecyclerView) view.findViewById(com.project.rbxproject.R.id.audio_research_view),
                (TextView) view.findViewById(com.project.rbxproject.R.id.session_home_scene));
    }
}
