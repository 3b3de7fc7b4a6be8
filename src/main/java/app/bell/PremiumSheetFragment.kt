/*
 * Wires each of the sheet's three controls to a LockedItemClickListener with its own mode (0, 1,
 * 2) and closes the sheet once billing turns active. Views are found after inflation and kept in
 * nullable fields. Those fields are cleared in onDestroyView, so the fragment keeps no destroyed
 * view alive. onStart forces the sheet expanded each time it becomes visible, and the analytics
 * logger is fetched from the application when the view is created.
 */
package app.bell

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsLogger
import app.breathing.PremiumCheck
import app.subscription.SubscriptionViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication

/** Bottom sheet with two action buttons and a close icon, tied to the shared subscription view model. */
class PremiumSheetFragment : BottomSheetDialogFragment() {

    private var rootView: View? = null
    private var primaryButton: MaterialButton? = null
    private var secondaryButton: MaterialButton? = null
    private var iconView: ImageView? = null

    var analyticsLogger: AnalyticsLogger? = null
    /**
     * activityViewModels scopes the view model to the host activity, so a billing change made
     * anywhere in that activity reaches this sheet.
     */
    private val viewModel: SubscriptionViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132017465)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(2131492987, container, false)
        return rootView
    }

    override fun onDestroyView() {
        rootView = null
        primaryButton = null
        secondaryButton = null
        iconView = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val bs =
            dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // The non-null assertion throws if the dialog lacks the standard bottom sheet frame.
        BottomSheetBehavior.from(bs!!).state =
            BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsLogger = (requireActivity().application as MyApplication).analyticsLogger()

        // Lookups go through rootView, which onCreateView sets to the same view passed in here.
        primaryButton = rootView?.findViewById(R.id.primary_button)
        secondaryButton = rootView?.findViewById(R.id.secondary_button)
        iconView = rootView?.findViewById(R.id.closeButton)

        primaryButton?.setOnClickListener(LockedItemClickListener(this, 0))
        secondaryButton?.setOnClickListener(LockedItemClickListener(this, 1))
        iconView?.setOnClickListener(LockedItemClickListener(this, 2))

        // Observing with viewLifecycleOwner ties the observer to the view, so no callback arrives
        // after onDestroyView has nulled the fields.
        viewModel.billingStatus.observe(viewLifecycleOwner) { status ->
                if (PremiumCheck.isPremium()) dismiss()
            }
    }

}
