package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * Two layouts share these fields. The controls are typed View because variant 0 passes ImageViews
 * and variant 1 passes a MaterialButton, EditTexts and NumberPickers.
 */
public final class EditNumberBinding implements ViewBinding {
    // Tells which layout this binding was created for
    public final int idx;

    public final ConstraintLayout rootLayout;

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
    public EditNumberBinding(ConstraintLayout rootView, MaterialButton firstField,
            EditText secondField, EditText thirdField,
            NumberPicker fourthField, NumberPicker fifthField,
            MaterialButton cancelButton, TextView okButton) {
        this.idx = 1;
        this.rootLayout = rootView;
        this.firstControl = firstField;
        this.secondControl = secondField;
        this.thirdControl = thirdField;
        this.fourthControl = fourthField;
        this.fifthControl = fifthField;
        this.valueText = okButton;
        this.labelText = cancelButton;
    }

    @Override
    public View getRoot() {
        // Both variants return the same rootLayout field.
        switch (idx) {
        case 0:
            return rootLayout;
        default:
            return rootLayout;
        }
    }
}
