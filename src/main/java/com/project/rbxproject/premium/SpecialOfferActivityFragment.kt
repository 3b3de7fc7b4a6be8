/*
 * Runs the special-offer screen. When its view is created it clears the PrefsHelper cached flag,
 * logs an analytics event and picks selectedPackage from the three- or six-month packages that
 * MainActivity provides. panelView buys that package directly, and iconView opens a confirmation
 * dialog whose positive button buys the same package. Each billingStatus emission sets panelView
 * enabled again, and MainActivity is notified through onOfferViewCreated once setup is done.
 */
package com.project.rbxproject.premium

import app.analytics.AnalyticsLogger
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.revenuecat.purchases.PackageType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.revenuecat.purchases.Package
import app.ui.binding.HeaderPanelBinding
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import java.math.BigDecimal
import java.util.regex.Pattern
import app.playback.PrefsHelper
import app.subscription.SubscriptionViewModel
import android.widget.TextView
import util.StringDecoder

class SpecialOfferActivityFragment : Fragment() {

    lateinit var billingManager: AnalyticsLogger
    var selectedPackage: Package? = null

    /**
     * Valid only between onCreateView and onDestroyView; all uses after setup go through ?. so
     * late callbacks do nothing.
     */
    var _binding: HeaderPanelBinding? = null

    val viewModel: SubscriptionViewModel by activityViewModels()

    var products: List<Package> = emptyList()

    init {
        // A discarded lazy {} (support.DefaultInitializer) stood here.
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = HeaderPanelBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        // Cleared before super so no later step reaches the destroyed views.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears the flag that PremiumActivityFragment may have set, each time this view is
        // created.
        PrefsHelper.setCachedOn(requireActivity(), false)

        val application = requireActivity().application as MyApplication
        // billingManager is lateinit and must be assigned here before the logEvent call below.
        billingManager = application.analyticsLogger
        val productId = StringDecoder.decode(-282921785921756)
        billingManager.logEvent(productId)
        val activity = activity as? MainActivity

        products = activity?.soundNames ?: emptyList()
        // The special offer is the package whose price the page shows as the offer: the
        // six- or three-month package, the last of them, as the pricing takes it.
        selectedPackage = products.lastOrNull { it.packageType == PackageType.SIX_MONTH || it.packageType == PackageType.THREE_MONTH }

        (_binding?.extraView as TextView?)?.text = StringDecoder.decode(-283020570169564)
        (_binding?.avatarView as TextView?)?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

        _binding?.iconView?.setOnClickListener { showDialog() }

        val thumbnailSpan = SpannableString(StringDecoder.decode(-283140829253852))
        val cardSpan = SpannableString(StringDecoder.decode(-283196663828700))

        // Both link texts are underlined over their full length with no span flags.
        thumbnailSpan.setSpan(UnderlineSpan(), 0, thumbnailSpan.length, 0)
        cardSpan.setSpan(UnderlineSpan(), 0, cardSpan.length, 0)

        (_binding?.thumbnailView as TextView?)?.text = thumbnailSpan
        (_binding?.cardView as TextView?)?.text = cardSpan

        _binding?.thumbnailView?.setOnClickListener { activity?.openTermsOfUse() }
        _binding?.cardView?.setOnClickListener { activity?.openPrivacyPolicy() }
        _binding?.panelView?.setOnClickListener { viewModel.purchaseSelectedPackage(requireActivity(), selectedPackage) }

        // Called only after all views and listeners above are set up.
        activity?.onOfferViewCreated()

        viewModel.billingStatus.observe(viewLifecycleOwner) { status ->
            _binding?.panelView?.isEnabled = true
        }

    }
    /**
     * Builds and shows a confirmation dialog. The isAdded check guards the requireContext and
     * requireActivity calls, which throw once the fragment is detached.
     */
    fun showDialog() {
        if (isAdded) {
            val builder = DialogBuilder(requireContext(), R.style.RoundedCornersAlertDialog)
            val inflater = LayoutInflater.from(requireContext())
            val rootView = _binding?.rootLayout?.findViewById<ViewGroup>(android.R.id.content)
            // attachToRoot is false; the dialog builder adds the view to the dialog's own window.
            val dialogView = inflater.inflate(R.layout.dialog_layout, rootView, false)

            builder.setView(dialogView)
            val alertDialog = builder.create()
            StringDecoder.decode(-283089289646300)

            val positiveButton = dialogView.findViewById<Button>(R.id.dialogPositiveButton)
            val negativeButton = dialogView.findViewById<Button>(R.id.dialogNegativeButton)

            positiveButton.setOnClickListener {
                // The dialog is dismissed before the purchase starts so it does not stay over the
                // purchase flow.
                alertDialog.dismiss()
                viewModel.purchaseSelectedPackage(requireActivity(), selectedPackage)
            }

            // Handle negative button click
            negativeButton.setOnClickListener { alertDialog.dismiss() }

            // Show the dialog
            try {
                // show() can throw, for example a WindowManager.BadTokenException when the
                // activity window is gone. Such errors are sent to Crashlytics instead of crashing
                // the app.
                alertDialog.show()
                // Window styling comes after show(). The transparent background inset by 24 px
                // lets the rounded dialog layout draw its own shape.
                alertDialog.window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 24))
                alertDialog.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }


    companion object {
        @JvmStatic
        fun parsePrice(priceString: String): BigDecimal {
            val numericValue =
                Pattern.compile(StringDecoder.decode(-286405004398812)).matcher(priceString).replaceAll(StringDecoder.decode(-286435069169884))

            return if (numericValue.contains(StringDecoder.decode(-286439364137180))) {
                BigDecimal(numericValue)
            } else {
                BigDecimal(
                    numericValue.replace(StringDecoder.decode(-286447954071772), StringDecoder.decode(-286456544006364))
                )
            }
        }
    }

}
