/*
 * Holds a panel's title, two buttons, a list and a seek bar as final fields. inflate builds
 * variant 0 from the breathing sheet layout by looking up each view by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.project.rbxproject.R;

public final class SeekBarPanelBinding implements ViewBinding {
    // Tells which layout this binding was created for
    public final int idx;

    public final ConstraintLayout rootLayout;

    public final MaterialButton secondButton;

    public final TextView titleText;

    public final MaterialButton actionButton;

    public final SeekBar seekBar;

    public final RecyclerView listView;

    /**
     * Stores each view as given, with idx supplied by the caller; no lookup or check happens here.
     */
    public SeekBarPanelBinding(ConstraintLayout rootView, TextView titleText, MaterialButton actionButton,
            RecyclerView listView, MaterialButton secondButton, SeekBar seekBar, int idx) {
        this.idx = idx;
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.listView = listView;
        this.secondButton = secondButton;
        this.seekBar = seekBar;
    }

    /** Inflates the breathing sheet (variant 0). */
    public static SeekBarPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.breathing_sheet, parent, attachToParent);
        // Each findViewById result takes its parameter's type through generic inference, and an
        // absent id leaves that field null. The close button goes into secondButton and the volume
        // control into seekBar. This method always passes idx 0.
        return new SeekBarPanelBinding((ConstraintLayout) root, root.findViewById(R.id.breathing_sheet_title),
                root.findViewById(R.id.breathing_sheet_save), root.findViewById(R.id.breathing_sheet_list),
                root.findViewById(R.id.breathing_sheet_close), root.findViewById(R.id.breathing_sheet_volume), 0);
    }

    @Override
    public View getRoot() {
        // Every idx returns the same rootLayout.
        switch (idx) {
        case 0:
            return rootLayout;
        default:
            return rootLayout;
        }
    }
}
