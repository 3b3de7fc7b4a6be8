/*
 * A bottom-sheet dialog whose icon and action button both simply close it. onCreateView inflates
 * the layout into rootView, onViewCreated looks up the two views from it and sets their click
 * handlers, onStart opens the sheet fully expanded, and onDestroyView drops the references.
 */
package app.bell

import android.os.Bundle
import com.project.rbxproject.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ActionSheet : BottomSheetDialogFragment() {

    var rootView: View? = null

    var icon: ImageView? = null
    var actionButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.sheet_action, container, false)
        rootView = root
        return root
    }

    override fun onDestroyView() {
        // References are cleared before super so the fragment keeps nothing from the destroyed
        // view hierarchy after this point.
        actionButton = null

        icon = null

        rootView = null

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        val bottomSheet = dialog?.findViewById<View>(MaterialR.id.design_bottom_sheet)

        // The Material container holding the layout is present only once the dialog is showing,
        // which super.onStart has ensured; expanding skips the peek height.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        icon = rootView?.findViewById(R.id.icon_sheet)
        actionButton = rootView?.findViewById(R.id.button_action)

        icon?.setOnClickListener {
            dismiss()
        }

        actionButton?.setOnClickListener {
            dismiss()
        }
    }
}
