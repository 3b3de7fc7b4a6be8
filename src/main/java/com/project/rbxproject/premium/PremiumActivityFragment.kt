/*
 * Runs the premium paywall screen. It shows a review carousel that scrolls itself, underlined
 * terms, privacy and restore links, and two mirrored sets of monthly and yearly plan cards, and
 * nearly every other control calls the shared SubscriptionViewModel to buy selectedPackage. The
 * purchasable packages come from MainActivity in onViewCreated. updatePlanSelection turns the
 * chosen period into a package and restyles the cards, and it runs both on card clicks and on each
 * billingStatus emission. Fragment arguments are read in onCreate and compared in onViewCreated to
 * decide whether to set the PrefsHelper cached flag. onDestroyView stops the carousel coroutine
 * and releases the binding, in that order.
 */
package com.project.rbxproject.premium

import app.ambient.listener.PlaylistAdapter
import app.analytics.AnalyticsLogger
import app.analytics.BillingPeriod
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import app.ui.binding.PlayerControlsBinding
import java.math.BigDecimal
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.onboarding.ui.ReviewObject
import app.playback.PrefsHelper
import app.subscription.SubscriptionViewModel
import util.StringDecoder

class PremiumActivityFragment : Fragment() {
    
    /**
     * Non-null only from onCreateView until the end of onDestroyView; every later view access goes
     * through ?. so callbacks that fire after teardown do nothing.
     */
    var binding: PlayerControlsBinding? = null
    var adapter: PlaylistAdapter? = null

    /**
     * The carousel loop runs on its own CoroutineScope rather than the view lifecycle, so this
     * handle is the only way it gets stopped.
     */
    var collectJob: Job? = null

    var headerText = StringDecoder.decode(-288415049093340)
    /**
     * Yearly is highlighted by default; the billingStatus observer reapplies whatever value this
     * holds.
     */
    var selectedPeriod = BillingPeriod.YEARLY
    /**
     * These defaults are replaced in onCreate when arguments are present, and offerSubtitle and
     * offerFooter are compared in onViewCreated.
     */
    var offerTitle: String? = StringDecoder.decode(-288419344060636)
    var offerSubtitle: String? = StringDecoder.decode(-288423639027932)
    var offerFooter: String? = StringDecoder.decode(-288427933995228)

    init {
        StringDecoder.decode(-288432228962524)
        StringDecoder.decode(-288436523929820)
    }

    var titleText = StringDecoder.decode(-288440818897116)

    val viewModel: SubscriptionViewModel by activityViewModels()

    init {
        StringDecoder.decode(-288539603144924)
        StringDecoder.decode(-288565372948700)
    }

    var primaryButtonText = StringDecoder.decode(-288595437719772)
    var secondaryButtonText = StringDecoder.decode(-288737171640540)

    /**
     * Stays empty when the host activity is not MainActivity; updatePlanSelection then always
     * leaves selectedPackage null.
     */
    var products: List<Package> = emptyList()

    lateinit var billingManager: AnalyticsLogger
    /**
     * Null until updatePlanSelection first runs; purchase clicks pass it to the view model
     * unchanged, even when null.
     */
    var selectedPackage: Package? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retrieve arguments
        arguments?.apply {
            // Bundle.getString(key, default) returns the default when the key is absent or maps to
            // null, so these fields never end up null from here.
            offerTitle = getString(StringDecoder.decode(-288780121313500), StringDecoder.decode(-288801596149980))
            offerSubtitle = getString(StringDecoder.decode(-288805891117276), StringDecoder.decode(-288840250855644))
            offerFooter = getString(StringDecoder.decode(-288844545822940), StringDecoder.decode(-288896085430492))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PlayerControlsBinding.inflate(inflater, container!!)
        return binding!!.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The adapter is detached before the binding is dropped so the RecyclerView no longer
        // holds it.
        binding?.listView?.adapter = null
        adapter = null

        // Without this the loop would keep waking every 3 seconds after the view is gone.
        collectJob?.cancel()

        // Runs only when the view is torn down while the fragment and activity stay alive. The
        // post defers the activity call until the current teardown pass finishes.
        if (!isRemoving &&
            !requireActivity().isFinishing &&
            !requireActivity().isDestroyed) {
            val mainActivity = activity as? MainActivity
            mainActivity?.let { activity ->
                Handler(Looper.getMainLooper()).post {
                    activity.triggerPlaybackUpdate(this)
                }
            }
        }

        // Cleared last because the adapter detach above still needs listView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val application = requireActivity().application as MyApplication
        val activity = activity as? MainActivity
        // Each selection looks its package up in this list, so it has to be filled before any plan
        // card or billingStatus update runs.
        products = activity?.soundNames ?: emptyList()

        val reviewList = arrayListOf<ReviewObject>().apply {
            add(ReviewObject(getString(R.string.bottom_review_1_title), resources.getString(R.string.bottom_review_1)))
            add(ReviewObject(getString(R.string.bottom_review_2_title), resources.getString(R.string.bottom_review_2)))
            add(ReviewObject(getString(R.string.bottom_review_3_title), resources.getString(R.string.bottom_review_3)))
            add(ReviewObject(getString(R.string.bottom_review_4_title), resources.getString(R.string.bottom_review_4)))
            add(ReviewObject(getString(R.string.bottom_review_5_title), resources.getString(R.string.bottom_review_5)))
            add(ReviewObject(getString(R.string.bottom_review_6_title), resources.getString(R.string.bottom_review_6)))
            add(ReviewObject(getString(R.string.bottom_review_7_title), resources.getString(R.string.bottom_review_7)))
            add(ReviewObject(getString(R.string.bottom_review_8_title), resources.getString(R.string.bottom_review_8)))
            add(ReviewObject(getString(R.string.bottom_review_9_title), resources.getString(R.string.bottom_review_9)))
            add(ReviewObject(getString(R.string.bottom_review_10_title), resources.getString(R.string.bottom_review_10)))
        }

        adapter = PlaylistAdapter(reviewList, true)

        binding?.listView?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding?.listView?.adapter = adapter

        // Start in the middle of the list
        val startPosition = Integer.MAX_VALUE / 2
        // Integer.MAX_VALUE / 2 is 1073741823, which leaves the carousel a very large range in
        // both directions.
        binding?.listView?.scrollToPosition(startPosition)

        collectJob?.cancel()

        // Keeps the review carousel moving while the view exists
        collectJob = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                delay(3000)
                binding?.listView?.let { it.smoothScrollBy(it.width, 0) }
            }
        }

        val purchaseManager = application.analyticsLogger
        // billingManager is lateinit, so it is assigned here before any logging call uses it.
        billingManager = purchaseManager
        getString(R.string.firestore_collection)
        val productId = StringDecoder.decode(-291176713064668)
        billingManager.logEvent(productId)

        val fullText = StringDecoder.decode(-293672089063644)
        val priceText = StringDecoder.decode(-293727923638492)
        val durationText = StringDecoder.decode(-293792348147932)

        val fullSpanString = SpannableString(fullText)
        val priceSpanString = SpannableString(priceText)
        val durationSpanString = SpannableString(durationText)

        // Each link text is underlined over its full length, from 0 to length, with no span flags.
        fullSpanString.setSpan(UnderlineSpan(), 0, fullSpanString.length, 0)
        priceSpanString.setSpan(UnderlineSpan(), 0, priceSpanString.length, 0)
        durationSpanString.setSpan(UnderlineSpan(), 0, durationSpanString.length, 0)

        binding?.badgeView?.text = fullSpanString
        binding?.captionView?.text = priceSpanString
        binding?.footerView?.text = durationSpanString

        // Going back through the dispatcher lets any registered back callbacks handle it before
        // the default back action.
        binding?.secondaryButton?.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        binding?.badgeView?.setOnClickListener { activity?.openTermsOfUse() }
        binding?.captionView?.setOnClickListener { activity?.openPrivacyPolicy() }
        binding?.actionButton?.setOnClickListener { viewModel.purchaseSelectedPackage(requireActivity(), selectedPackage) }
        // The footer link restores earlier purchases rather than buying one.
        binding?.footerView!!.setOnClickListener { viewModel.restorePurchases() }

        binding?.titleView?.text = primaryButtonText
        binding?.tertiaryButton?.text = titleText

        // The two panels mirror each other. selectedPeriod is set before restyling so that later
        // billingStatus emissions keep this choice.
        binding?.firstPanel?.cardOne?.setOnClickListener { selectedPeriod = BillingPeriod.MONTHLY; updatePlanSelection(BillingPeriod.MONTHLY) }
        binding?.secondPanel?.cardOne?.setOnClickListener { selectedPeriod = BillingPeriod.MONTHLY; updatePlanSelection(BillingPeriod.MONTHLY) }

        binding?.firstPanel?.cardTwo?.setOnClickListener { selectedPeriod = BillingPeriod.YEARLY; updatePlanSelection(BillingPeriod.YEARLY) }
        binding?.secondPanel?.cardTwo?.setOnClickListener { selectedPeriod = BillingPeriod.YEARLY; updatePlanSelection(BillingPeriod.YEARLY) }

        // All of these controls, and the ones below, trigger the same purchase of whatever package
        // is currently selected.
        binding?.itemRow?.imageOne?.setOnClickListener { viewModel.purchaseSelectedPackage(requireActivity(), selectedPackage) }
        binding?.itemRow?.titleView?.setOnClickListener { viewModel.purchaseSelectedPackage(requireActivity(), selectedPackage) }

        binding?.itemRow?.seekBar?.setOnClickListener { viewModel.purchaseSelectedPackage(requireActivity(), selectedPackage) }
        binding?.itemRow?.footerView?.setOnClickListener { viewModel.purchaseSelectedPackage(requireActivity(), selectedPackage) }

        binding?.tertiaryButton?.setOnClickListener { viewModel.purchaseSelectedPackage(requireActivity(), selectedPackage) }
        binding?.primaryButton?.setOnClickListener { viewModel.purchaseSelectedPackage(requireActivity(), selectedPackage) }

        // The cached flag is set only when both argument values match;
        // SpecialOfferActivityFragment clears it again when its view is created.
        if (offerSubtitle == StringDecoder.decode(-291275497312476) &&
            offerFooter == StringDecoder.decode(-291322741952732)
        ) {
            PrefsHelper.setCachedOn(requireActivity(), true)
        }
        val logger = billingManager
        val eventName = StringDecoder.decode(-291528900382940)
        // Logs a screen event with a single key/value parameter.
        logger.logEvent(eventName, mapOf(StringDecoder.decode(-291623389663452) to StringDecoder.decode(-291644864499932)))


        // The status value itself is ignored; each emission just re-resolves selectedPackage from
        // products and restyles the cards.
        viewModel.billingStatus.observe(viewLifecycleOwner) { status ->
            updatePlanSelection(selectedPeriod)
        }
    }

    /**
     * Picks the package whose type matches the period, then pairs each card with its selection
     * button for both periods across both panels. Each card background is cleared and its button
     * gets the selected drawable only for the requested period. For example, MONTHLY marks both
     * layoutTwo buttons selected and both layoutThree buttons unselected. With no matching
     * package, the cards still update and selectedPackage becomes null.
     */
    fun updatePlanSelection(period: BillingPeriod) {
        val selected = ContextCompat.getDrawable(requireContext(), R.drawable.button_selected)
        val unselected = ContextCompat.getDrawable(requireContext(), R.drawable.button_not_selected)
        // The purchase controls buy the offering's package of the highlighted period.
        selectedPackage = products.firstOrNull { it.packageType == if (period == BillingPeriod.MONTHLY) PackageType.MONTHLY else PackageType.ANNUAL }

        val panels = mapOf(
            BillingPeriod.MONTHLY to listOf(
                binding?.firstPanel?.cardOne to binding?.firstPanel?.layoutTwo,
                binding?.secondPanel?.cardOne to binding?.secondPanel?.layoutTwo
            ),
            BillingPeriod.YEARLY to listOf(
                binding?.firstPanel?.cardTwo to binding?.firstPanel?.layoutThree,
                binding?.secondPanel?.cardTwo to binding?.secondPanel?.layoutThree
            )
        )

        panels.forEach { (key, views) ->
            val isSelected = key == period
            views.forEach { (card, button) ->
                card?.setCardBackgroundColor(Color.TRANSPARENT)
                button?.background = if (isSelected) selected else unselected
            }
        }
    }


    /**
     * Strips the price string with a regex, then parses it as a BigDecimal either directly or
     * after one substring replacement, depending on a contains check. BigDecimal throws
     * NumberFormatException if what remains is empty or not numeric.
     */
    companion object {
        @JvmStatic
        fun parsePrice(priceString: String): BigDecimal {
            val numericValue =
                Pattern.compile(StringDecoder.decode(-294256204615900)).matcher(priceString).replaceAll(StringDecoder.decode(-294286269386972))

            return if (numericValue.contains(StringDecoder.decode(-294290564354268))) {
                BigDecimal(numericValue)
            } else {
                BigDecimal(
                    numericValue.replace(StringDecoder.decode(-294299154288860), StringDecoder.decode(-294307744223452))
                )
            }
        }
    }
}
