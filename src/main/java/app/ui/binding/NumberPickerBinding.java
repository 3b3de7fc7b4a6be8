/*
 * Holds the views of a time-picking panel, with hour and minute pickers, a save button and a
 * switch, as final fields passed in already found, and returns the outer layout as root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.shawnlin.numberpicker.NumberPicker;

public final class NumberPickerBinding implements ViewBinding {
    /**
     * getRoot returns rootView; contentLayout is a second ConstraintLayout field and is never
     * returned as the root.
     */
    public final ConstraintLayout rootView;

    public final SwitchCompat toggleSwitch;

    public final NumberPicker minutePicker;

    public final View dividerEnd;

    public final ImageView iconStart;

    public final ImageView iconEnd;

    public final TextView titleText;

    public final View dividerStart;

    public final TextView descriptionText;

    public final ImageView iconAlt;

    public final ConstraintLayout contentLayout;

    public final NumberPicker hourPicker;

    public final MaterialButton saveButton;

    /**
     * Stores each view as given. Callers must follow the parameter order, not the field order:
     * contentLayout comes second and toggleSwitch last.
     */
    public NumberPickerBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, ImageView iconStart,
            View dividerStart, ImageView iconEnd, View dividerEnd, ImageView iconAlt, TextView titleText,
            NumberPicker hourPicker, NumberPicker minutePicker, MaterialButton saveButton,
            TextView descriptionText, SwitchCompat toggleSwitch) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.iconStart = iconStart;
        this.dividerStart = dividerStart;
        this.iconEnd = iconEnd;
        this.dividerEnd = dividerEnd;
        this.iconAlt = iconAlt;
        this.titleText = titleText;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.saveButton = saveButton;
        this.descriptionText = descriptionText;
        this.toggleSwitch = toggleSwitch;
    }

    @Override
    public View getRoot() {
        // Returns rootView, not contentLayout.
        return rootView;
    }
}
