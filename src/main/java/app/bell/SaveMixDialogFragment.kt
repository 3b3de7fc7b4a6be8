/*
 * Shows a bottom sheet asking the user what to do with the current mix. onCreate reads the
 * isLibraryMix flag from the arguments and sets the dialog style. The inflated root view is kept,
 * onViewCreated looks up the text and button views from it and wires the clicks, and onDestroyView
 * drops the references. The save button dismisses and calls mixCallback.saveMix, the new-mix button
 * listener.showCustomFragmentDelayed; close only dismisses. In library-mix mode the texts change.
 */
package app.bell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.project.rbxproject.R

class SaveMixDialogFragment : BottomSheetDialogFragment() {
    /**
     * Called by the new-mix button (mixCallback by the save button); if null, the button only dismisses.
     */
    var listener: CancelCallback? = null
    var mixCallback: ConfirmCallback? = null
    var isLibraryMix: Boolean = false
    /**
     * The views below are looked up from this field rather than from the view passed to
     * onViewCreated; it is nulled in onDestroyView.
     */
    var rootView: View? = null // Root view of the inflated layout
    var saveButton: MaterialButton? = null
    var newMixButton: MaterialButton? = null
    var closeButton: ImageView? = null



    var titleText: TextView? = null
    var messageText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects a dialog created after the call, so it has to run in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, 2132017465)
        arguments?.let {
            isLibraryMix = it.getBoolean("isLibraryMix", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.dialog_save_new_mix, container, false)
        // The !! cannot fail here because rootView was assigned on the line above.
        return rootView!!
    }

    /**
     * The references are cleared before super.onDestroyView(), so the fragment holds none of these
     * views once its view is gone.
     */
    override fun onDestroyView() {
        // Clear view references
        saveButton = null
        newMixButton = null
        closeButton = null
        titleText = null
        messageText = null
        rootView = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // Get the BottomSheet behavior
        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // The !! throws if the dialog has no design_bottom_sheet view.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)

        // Expand the bottom sheet
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Look up views from the stored root
        messageText = rootView?.findViewById(R.id.messageText)

        titleText = rootView?.findViewById(R.id.titleText)
        // Initialize buttons
        saveButton = rootView?.findViewById(R.id.saveButton)
        newMixButton = rootView?.findViewById(R.id.newMixButton)
        closeButton = rootView?.findViewById(R.id.closeButton)

        // Set up button listeners
        saveButton?.setOnClickListener {

            // dismiss is called first, so the sheet is already closing when saveMix runs.
            dismiss()
            mixCallback?.saveMix()

        }

        newMixButton?.setOnClickListener {
            dismiss()
            listener?.showCustomFragmentDelayed()
        }

        closeButton?.setOnClickListener {
            // Closing dismisses without notifying the listener.
            dismiss()
        }

        // Library mix: offer saving the current mix
        if (isLibraryMix) {
            // Outside library mode, the texts defined in the layout stay as they are.
            titleText?.text = "Would you like to save your current mix or create a new one?"
                messageText?.text ="Creating a new mix will reset the sounds in  your current mix."
            saveButton?.text = "Save current mix"
        }
    }

}
