/*
 * Holds the views of one of two number-entry layouts in shared View-typed fields. The first
 * constructor takes five image controls and two texts and sets idx 0. The second takes a save
 * button, two EditTexts, two number pickers, a close button and a title, and sets idx 1. bind
 * finds variant 1's views by id and fills both the shared fields and named aliases. The alias
 * fields are set only in variant 1 and stay null otherwise.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.shawnlin.numberpicker.NumberPicker;
import com.project.rbxproject.R;

public final class EditNumberBinding implements ViewBinding {
    // Tells which layout this binding was created for
    public final int idx;

    public final ConstraintLayout rootLayout;

    /**
     * The five controls are typed as View so that both variants fit. They are ImageViews in
     * variant 0, and a button, two EditTexts and two pickers in variant 1.
     */
    public final View firstControl;

    public final View secondControl;

    public final View thirdControl;

    public final View fourthControl;

    public final View fifthControl;

    public final TextView valueText;

    public final TextView labelText;

    public EditNumberBinding(ConstraintLayout rootView, ImageView firstControl,
            ImageView secondControl, ImageView thirdControl,
            ImageView fourthControl, ImageView fifthControl,
            TextView valueText, TextView labelText) {
        this.idx = 0;
        this.rootLayout = rootView;
        this.firstControl = firstControl;
        this.secondControl = secondControl;
        this.thirdControl = thirdControl;
        this.fourthControl = fourthControl;
        this.fifthControl = fifthControl;
        this.valueText = valueText;
        this.labelText = labelText;
    }

    /**
     * Variant 1 (idx 1): valueText receives okButton and labelText receives cancelButton, which is
     * a MaterialButton. Code reading either field must check idx to know which widget it holds.
     */
    // Variant 1's views under the names the custom timer reads them by.
    public TextView titleText;
    public EditText hoursEdit, hoursInput, minutesEdit, minutesInput;
    public NumberPicker hoursPicker, minutesPicker;
    public MaterialButton saveButton, confirmButton;

    /** Variant 1: binds the custom timer (edit_number). */
    public static EditNumberBinding bind(View root) {
        // Uses plain findViewById, so an absent id yields a null field instead of an exception.
        // Casting root to ConstraintLayout throws ClassCastException for a root of another type.
        // The view found at edit_number_close goes in as cancelButton, and the title goes in as
        // okButton.
        return new EditNumberBinding((ConstraintLayout) root, (MaterialButton) root.findViewById(R.id.edit_number_save),
                (EditText) root.findViewById(R.id.edit_number_hours), (EditText) root.findViewById(R.id.edit_number_minutes),
                (NumberPicker) root.findViewById(R.id.edit_number_hours_picker),
                (NumberPicker) root.findViewById(R.id.edit_number_minutes_picker),
                (MaterialButton) root.findViewById(R.id.edit_number_close), (TextView) root.findViewById(R.id.edit_number_title));
    }

    public EditNumberBinding(ConstraintLayout rootView, MaterialButton firstField,
            EditText secondField, EditText thirdField,
            NumberPicker fourthField, NumberPicker fifthField,
            MaterialButton cancelButton, TextView okButton) {
        // As a result, confirmButton and labelText both hold the view bind found at
        // edit_number_close, while titleText and valueText both hold the title.
        this.idx = 1;
        this.rootLayout = rootView;
        this.firstControl = firstField;
        this.secondControl = secondField;
        this.thirdControl = thirdField;
        this.fourthControl = fourthField;
        this.fifthControl = fifthField;
        this.valueText = okButton;
        this.labelText = cancelButton;
        this.titleText = okButton;
        this.hoursEdit = this.hoursInput = secondField;
        this.minutesEdit = this.minutesInput = thirdField;
        this.hoursPicker = fourthField;
        this.minutesPicker = fifthField;
        this.saveButton = firstField;
        this.confirmButton = cancelButton;
    }

    @Override
    public View getRoot() {
        // Both cases return rootLayout, so getRoot gives the same view whatever idx holds.
        switch (idx) {
        case 0:
            return rootLayout;
        default:
            return rootLayout;
        }
    }
}
