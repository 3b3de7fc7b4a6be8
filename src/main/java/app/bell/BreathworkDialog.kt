package app.bell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.z_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.view.ViewFinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.project.rbxproject.R

/**
 * Bottom sheet describing one breathwork technique, chosen by the "breathworkTitle" argument.
 */
class BreathworkDialog : BottomSheetDialogFragment() {

    lateinit var binding: z_2
    var breathworkTitle : String = "Box"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // This defaults to "Box" when there are no arguments or the key is absent.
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
        val titleText = ViewFinder.findChildViewById(R.id.breathwork_title, view) as TextView?
        if (titleText != null) {
            // missingId is advanced before each lookup, so on failure it names the first required
            // view that was not found.
            missingId = R.id.description_1
            val description1 = ViewFinder.findChildViewById(R.id.description_1, view) as TextView?
            if (description1 != null) {
                missingId = R.id.description_2
                val description2 = ViewFinder.findChildViewById(R.id.description_2, view) as TextView?
                if (description2 != null) {
                    missingId = R.id.mix_editable_layout_save_button
                    val saveButton = ViewFinder.findChildViewById(R.id.mix_editable_layout_save_button, view) as MaterialButton?
                    if (saveButton != null) {
                        missingId = R.id.bottomsheet_dialog_close
                        val closeButton = ViewFinder.findChildViewById(R.id.bottomsheet_dialog_close, view) as ImageView?
                        if (closeButton != null) {
                            // The cast assumes the inflated root is a ConstraintLayout. Any other
                            // root throws ClassCastException.
                            val layout = view as ConstraintLayout
                            binding = z_2(layout, titleText, description1, description2, saveButton, closeButton, 2)
                            return layout
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. The view is never returned
        // half-bound.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val bottomSheet =
            dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
        // The sheet opens fully expanded, and this throws if the design_bottom_sheet view is
        // absent.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.g as ImageView).setOnClickListener{
            this.dismiss()
        }

        (binding.f as MaterialButton).setOnClickListener{
            this.dismiss()
        }

        // Matching is exact and case-sensitive. An unlisted title leaves the texts as the layout
        // defines them. Every branch uses the same details string.
        if (breathworkTitle == "Box") {
            (binding.c as TextView).text = "Box Breathing"
            (binding.d as TextView).text = getString(R.string.breathwork_desc_box)
            (binding.e as TextView).text = getString(R.string.breathwork_desc_box_details)
        } else if (breathworkTitle == "Relax") {
            (binding.c as TextView).text = "Relaxation Breath"
            (binding.d as TextView).text = getString(R.string.breathwork_desc_relax)
            (binding.e as TextView).text = getString(R.string.breathwork_desc_box_details)
        } else if (breathworkTitle == "CO2") {
            (binding.c as TextView).text = "C02 Breathing"
            (binding.d as TextView).text = getString(R.string.breathwork_desc_co2)
            (binding.e as TextView).text = getString(R.string.breathwork_desc_box_details)
        } else if (breathworkTitle == "Anchor") {
            (binding.c as TextView).text = "Anchor Breathing"
            (binding.d as TextView).text = getString(R.string.breathwork_desc_anchor)
            (binding.e as TextView).text = getString(R.string.breathwork_desc_box_details)
        } else if (breathworkTitle == "New1") {
            (binding.c as TextView).text = "7-11 Breathing"
            (binding.d as TextView).text = getString(R.string.breathwork_desc_7)
            (binding.e as TextView).text = getString(R.string.breathwork_desc_box_details)
        } else if (breathworkTitle == "New2") {
            (binding.c as TextView).text = "Coherent Breathing"
            (binding.d as TextView).text = getString(R.string.breathwork_desc_coherent)
            (binding.e as TextView).text = getString(R.string.breathwork_desc_box_details)
        }
    }
}
