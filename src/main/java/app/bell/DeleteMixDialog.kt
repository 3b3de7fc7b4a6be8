/*
 * Shows a bottom-sheet confirmation for deleting a mix. onCreate reads the mix name from the
 * arguments, and onCreateView inflates the layout. onViewCreated binds the views, fills in the
 * message and wires the close and delete clicks. onStart then forces the sheet fully open. View
 * references are dropped in onDestroyView, so the fragment holds no views once its view is gone.
 */
package app.bell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.project.rbxproject.R

class DeleteMixDialog : BottomSheetDialogFragment() {

    // Properties to hold references to views inside the dialog
    var rootView: View? = null
    var closeIcon: ImageView? = null
    var messageText: TextView? = null
    var deleteButton: MaterialButton? = null

    // Property to hold the name of the mix to be deleted
    var mixName: String? = null

    var callback: OnDeleteMixListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Apply the custom style to the dialog
        setStyle(STYLE_NORMAL, 2132017465)

        // Retrieve the mix name passed as an argument
        arguments?.let {
            // MIX_NAME is optional: with no arguments or no such key, mixName stays null and the
            // message keeps the text the layout gives it.
            mixName = it.getString("MIX_NAME")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the delete confirmation layout
        rootView = inflater.inflate(2131492909, container, false)
        return rootView
    }

    override fun onDestroyView() {
        // Clear all view references to prevent memory leaks
        rootView = null
        closeIcon = null
        messageText = null
        deleteButton = null
        mixName = null // Clear mix name reference

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Configure the BottomSheet to be fully expanded
        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // Expanding here makes the sheet open at full height rather than peeking; the !! throws if
        // dialog is null or has no design_bottom_sheet view.
        BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize views using findViewById
        closeIcon = rootView?.findViewById(R.id.iv_cancel)
        messageText = rootView?.findViewById(R.id.tv_message)
        deleteButton = rootView?.findViewById(R.id.btn_delete)

        // The integer picks the action of the shared listener: 0 for the close icon, 1 for the
        // delete button.
        closeIcon?.setOnClickListener(DeleteMixClickListener(this, 0))

        // Set message text with the mix name
        mixName?.let {
            messageText?.text =
                "Are you sure you want to delete \"" + it + "\"?"
        }

        deleteButton?.setOnClickListener(DeleteMixClickListener(this, 1))
    }
}
