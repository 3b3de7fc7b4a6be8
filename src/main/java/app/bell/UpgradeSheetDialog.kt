/*
 * A bottom-sheet dialog that opens fully expanded, wires a close button and two action buttons,
 * and reacts to billing status. It shares one SubscriptionViewModel with its host activity. The
 * layout is inflated in `onCreateView`. Then `onViewCreated` finds the views through `rootView`,
 * attaches SheetClickListeners with indices 0 to 2, and observes `billingStatus` through
 * UpgradeSheetPriceObserver. `onDestroyView` drops the view references, and the next
 * `onViewCreated` rebuilds them.
 */
package app.bell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.analytics.AnalyticsLogger
import androidx.fragment.app.activityViewModels
import app.subscription.SubscriptionViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.project.rbxproject.premium.MyApplication

class UpgradeSheetDialog : BottomSheetDialogFragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity that use
     * `activityViewModels` get the same instance and the same billing state.
     */
    val viewModel: SubscriptionViewModel by activityViewModels()

    var rootView: View? = null
    var primaryButton: MaterialButton? = null
    var secondaryButton: MaterialButton? = null
    var closeButton: ImageView? = null
    var premiumRepository: AnalyticsLogger? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment's normal style, and the second argument is a theme resource
        // id.
        setStyle(0, 2132017465)
    }

    /**
     * The inflated root is stored because `onViewCreated` looks up its children through
     * `rootView`, not through the `view` parameter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? { rootView = inflater.inflate(2131493022, container, false)
 return rootView}

    override fun onDestroyView() {
        // Cleared before `super.onDestroyView` so the fragment doesn't keep the destroyed view
        // hierarchy reachable while it lives on without a view.
        primaryButton = null
        secondaryButton = null
        closeButton = null
        rootView = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val bottomSheet =
            dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // The `!!` throws NullPointerException if the dialog is absent or lacks the standard
        // bottom-sheet container.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if the running Application is not MyApplication.
        premiumRepository = (requireActivity().application as MyApplication).analyticsLogger()
val error = rootView?.findViewById<MaterialButton>(2131297503)
        primaryButton = error
        secondaryButton =
            rootView?.findViewById<MaterialButton>(2131296659)
        closeButton = rootView?.findViewById<ImageView>(2131296583)
        rootView?.findViewById<TextView>(2131297609)
        rootView?.findViewById<TextView>(2131297529)

        // Each listener gets this fragment and its own index: 0 for the close image, 1 for the
        // secondary button, 2 for the primary button.
        closeButton?.setOnClickListener(
            SheetClickListener(
                this,
                0
            )
        )

        secondaryButton?.setOnClickListener(
            SheetClickListener(
                this,
                1
            )
        )

        primaryButton?.setOnClickListener(
            SheetClickListener(
                this,
                2
            )
        )

        // Bound to `viewLifecycleOwner`, so updates stop when the view is destroyed and never
        // reach the views nulled in `onDestroyView`.
        viewModel.billingStatus.observe(
            viewLifecycleOwner,
            UpgradeSheetPriceObserver(this)
        )
    }
}
