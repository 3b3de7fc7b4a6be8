/*
 * Shows a bottom sheet that describes one breathing technique, chosen by the "breathworkTitle"
 * argument read in onCreate. onCreateView inflates the layout and binds five required child views
 * into lateinit fields, throwing if any is missing. onStart opens the sheet at full height, and
 * onViewCreated makes both buttons dismiss it and fills the title and descriptions from the chosen
 * key. The fields must be bound in onCreateView before onViewCreated reads them.
 */
package app.bell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.project.rbxproject.R

class BreathworkDialog : BottomSheetDialogFragment() {

    /**
     * These are assigned only in onCreateView once every view is found, and reading one before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var titleText: TextView
    lateinit var description1: TextView
    lateinit var description2: TextView
    lateinit var saveButton: MaterialButton
    lateinit var closeButton: ImageView
    /**
     * Key that selects the text shown; it stays "Box" when there are no arguments.
     */
    var breathworkTitle : String = "Box"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The two-argument getString returns "Box" when the key is absent or holds null.
            breathworkTitle = it.getString("breathworkTitle", "Box")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.breathwork_dialog_layout, container, false)
        // Id of the required child view being looked up, reported if it is missing
        var missingId = R.id.breathwork_title
        // The lookups run in a fixed order, and each success moves missingId on, so the first
        // absent view is the one reported; e.g. if description_1 is found but description_2 is
        // not, the chain falls through with missingId set to description_2.
        val titleText = ViewBindings.findChildViewById<View>(view, R.id.breathwork_title) as TextView?
        if (titleText != null) {
            missingId = R.id.description_1
            val description1 = ViewBindings.findChildViewById<View>(view, R.id.description_1) as TextView?
            if (description1 != null) {
                missingId = R.id.description_2
                val description2 = ViewBindings.findChildViewById<View>(view, R.id.description_2) as TextView?
                if (description2 != null) {
                    missingId = R.id.mix_editable_layout_save_button
                    val saveButton = ViewBindings.findChildViewById<View>(view, R.id.mix_editable_layout_save_button) as MaterialButton?
                    if (saveButton != null) {
                        missingId = R.id.bottomsheet_dialog_close
                        val closeButton = ViewBindings.findChildViewById<View>(view, R.id.bottomsheet_dialog_close) as ImageView?
                        if (closeButton != null) {
                            // The cast needs the layout root to be a ConstraintLayout; any other
                            // root throws ClassCastException.
                            val layout = view as ConstraintLayout
                            // The local vals shadow the fields, so "this." is needed to store
                            // them.
                            this.titleText = titleText
                            this.description1 = description1
                            this.description2 = description2
                            this.saveButton = saveButton
                            this.closeButton = closeButton
                            return layout
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its "package:type/entry" name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        // The dialog exists only once the fragment shows it, and the lookup finds the Material
        // bottom-sheet container inside it; the "!!" below throws if it is not there.
        val dialog = dialog
        val bottomSheet =
            dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
        // Expanding replaces the sheet's default collapsed state.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Neither button stores anything; both only dismiss the sheet.
        closeButton.setOnClickListener{
            this.dismiss()
        }

        saveButton.setOnClickListener{
            this.dismiss()
        }

        // Matching is exact and case-sensitive, e.g. "New1" shows "7-11 Breathing"; an unknown key
        // leaves all three views with the layout's own text.
        if (breathworkTitle == "Box") {
            titleText.text = "Box Breathing"
            description1.text = getString(R.string.breathwork_desc_box)
            description2.text = getString(R.string.breathwork_desc_box_details)
        } else if (breathworkTitle == "Relax") {
            titleText.text = "Relaxation Breath"
            description1.text = getString(R.string.breathwork_desc_relax)
            description2.text = getString(R.string.breathwork_desc_box_details)
        } else if (breathworkTitle == "CO2") {
            titleText.text = "C02 Breathing"
            description1.text = getString(R.string.breathwork_desc_co2)
            description2.text = getString(R.string.breathwork_desc_box_details)
        } else if (breathworkTitle == "Anchor") {
            titleText.text = "Anchor Breathing"
            description1.text = getString(R.string.breathwork_desc_anchor)
            description2.text = getString(R.string.breathwork_desc_box_details)
        } else if (breathworkTitle == "New1") {
            titleText.text = "7-11 Breathing"
            description1.text = getString(R.string.breathwork_desc_7)
            description2.text = getString(R.string.breathwork_desc_box_details)
        } else if (breathworkTitle == "New2") {
            titleText.text = "Coherent Breathing"
            description1.text = getString(R.string.breathwork_desc_coherent)
            description2.text = getString(R.string.breathwork_desc_box_details)
        }
    }
}
