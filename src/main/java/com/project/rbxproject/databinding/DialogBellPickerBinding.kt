/*
 * Holds typed references to the bell picker dialog's views, so the dialog reads its list, volume
 * slider, value text and buttons without repeated lookups; inflate creates the root and finds each
 * child by ID.
 */
package com.project.rbxproject.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.project.rbxproject.R

/** View binding of dialog_bell_picker (BellPickerDialogFragment). */
class DialogBellPickerBinding(
    private val rootView: View,
    val bellList: RecyclerView,
    val volumeSeekBar: SeekBar,
    val valueText: TextView,
    val saveButton: MaterialButton,
    val cancelButton: MaterialButton,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): DialogBellPickerBinding {
            // attachToRoot is false: parent only supplies layout params, and the caller attaches
            // the view itself.
            val root = inflater.inflate(R.layout.dialog_bell_picker, parent, false)
            // A missing ID makes findViewById return null, which fails at these non-null
            // parameters.
            return DialogBellPickerBinding(
                root, root.findViewById(R.id.bellList), root.findViewById(R.id.bellVolumeSeekBar),
                root.findViewById(R.id.bellVolumeText), root.findViewById(R.id.bellSaveButton),
                root.findViewById(R.id.bellCancelButton)
            )
        }
    }
}
