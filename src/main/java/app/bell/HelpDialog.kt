/*
 * A bottom-sheet help dialog with close, dismiss and renew buttons. onCreateView inflates the
 * layout, checks that each required child exists and wraps the found buttons in a
 * HelpDialogBinding; onViewCreated then gives each button a SheetClickListener2 whose index picks
 * the action. onStart opens the sheet fully expanded and onDestroyView drops the binding.
 */
package app.bell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.binding.HelpDialogBinding
import app.views.ViewFinder
import com.google.android.material.R as MaterialR
import com.project.rbxproject.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

class HelpDialog : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var helpBinding: HelpDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTopTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131493087, container, false)
        // Every required child must be present; otherwise report the missing view's resource name.
        var id = 2131296583
        val closeIcon = ViewFinder.findChildView(2131296583, view) as ImageView?
        if (closeIcon != null) {
            id = 2131296659
            val dismissButton = ViewFinder.findChildView(2131296659, view) as MaterialButton?
            if (dismissButton != null) {
                id = 2131296863
                // This child and some later ones are only checked for presence, not kept in the
                // binding.
                if (ViewFinder.findChildView(2131296863, view) as ImageView? != null) {
                    id = 2131297503
                    val renewButton = ViewFinder.findChildView(2131297503, view) as MaterialButton?
                    if (renewButton != null) {
                        id = 2131297529
                        if (ViewFinder.findChildView(2131297529, view) as TextView? != null) {
                            id = 2131297609
                            if (ViewFinder.findChildView(2131297609, view) as TextView? != null) {
                                id = 2131297614
                                if (ViewFinder.findChildView(2131297614, view) != null) {
                                    // The inflated root must be a FrameLayout for this cast to
                                    // succeed.
                                    val layout = view as FrameLayout
                                    helpBinding = HelpDialogBinding(layout, closeIcon, dismissButton, renewButton, 4)
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable resource name for the exception
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        helpBinding = null
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        val bottomSheet = dialog?.findViewById<View>(MaterialR.id.design_bottom_sheet)

        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The parent is the sheet container the dialog placed this layout in, so the background covers
     * the whole sheet; then each button is wired, where indexes 0 and 2 only dismiss and 1 also
     * asks the activity for the renewal prompt.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view.parent as View).setBackgroundResource(R.drawable.accent_background)

        helpBinding?.closeButton?.setOnClickListener(SheetClickListener2(this, 0))

        helpBinding?.renewButton?.setOnClickListener(SheetClickListener2(this, 1))

        helpBinding?.dismissButton?.setOnClickListener(SheetClickListener2(this, 2))
    }
}
