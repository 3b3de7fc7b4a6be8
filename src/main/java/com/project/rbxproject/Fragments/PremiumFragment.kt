/*
 * Shows the premium paywall: onViewCreated fills a review carousel, underlines three link labels,
 * and attaches click handlers to period cards, purchase and restore buttons and FAQ items, then
 * waits on the shared view model's billing status. Click handlers change selectedPeriod and
 * eligibleForTrial and repaint the cards through highlightPeriod. startPurchase reads that state
 * to pick a package from the list taken from MainActivity, logs analytics, disables the purchase
 * buttons and hands the package to MainActivity.purchasePackage. binding exists only between
 * onCreateView and onDestroyView, and analytics must be assigned in onViewCreated before
 * startPurchase runs.
 */
package com.project.rbxproject.Fragments

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.analytics.EventTracker
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ambient.listener.PlaylistAdapter
import app.analytics.AnalyticsLogger
import app.analytics.BillingPeriod
import app.onboarding.ui.ReviewObject
import app.subscription.SubscriptionViewModel
import app.ui.binding.MultiStateBinding
import app.fragment.support.PremiumClickListener
import kotlin.lazy
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import decoder.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.math.BigDecimal

class PremiumFragment : Fragment() {
    companion object {
        /** The offline guard PremiumClickListener's purchase actions use (the same check as the member). */
        fun isInternetAvailable(context: Context): Boolean {
            val connectivityManager =
                context.applicationContext.getSystemService(StringDecoder.decode(-111269122969820L)) as ConnectivityManager
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            // True only means the active network reports NET_CAPABILITY_INTERNET; no request is
            // made to confirm that traffic actually gets through.
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }

    lateinit var analytics: AnalyticsLogger

    /**
     * Called only from the footer restore handler in this class, and it repeats the companion's
     * steps, so a change to the offline rule has to be made in both places.
     */
    private fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.applicationContext.getSystemService(StringDecoder.decode(-111269122969820L)) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    // Strips the price text down to a number and normalises the decimal separator
    fun parsePrice(price: String): BigDecimal {
        // Every match of the decoded pattern is replaced by the second decoded string before any
        // parsing happens.
        val cleaned = Regex(StringDecoder.decode(-116268464902364L))
            .replace(price, StringDecoder.decode(-116298529673436L))
        // If the cleaned text contains the decoded marker it is parsed as is; otherwise one
        // decoded substring is swapped for another first. In both paths BigDecimal throws
        // NumberFormatException when the result is empty or not a number, and nothing here catches
        // it.
        if (cleaned.contains(StringDecoder.decode(-116302824640732L))) {
            return BigDecimal(cleaned)
        }
        return BigDecimal(
            cleaned.replace(StringDecoder.decode(-116311414575324L), StringDecoder.decode(-116320004509916L))
        )
    }

    /**
     * Written into titleView by every monthly-selection handler; as a var, a new value only
     * appears on the next such click.
     */
    var titleText = StringDecoder.decode(-108030717628636L)

    // Decoded eagerly; the value is not kept
    init {
        StringDecoder.decode(-108035012595932L)
    }

    /**
     * Starts at YEARLY, but no card is highlighted until one is clicked, because highlightPeriod
     * is only called from click handlers.
     */
    var selectedPeriod: BillingPeriod = BillingPeriod.YEARLY
    /**
     * Only ever set to false in this class, so after the first monthly selection startPurchase
     * takes the non-trial analytics branch even if the user goes back to a yearly card.
     */
    var eligibleForTrial = true

    var subtitleText: String = StringDecoder.decode(-108039307563228L)
    var footerText: String = StringDecoder.decode(-108181041483996L)

    /**
     * Scoped to the activity, so fragments of the same activity that use activityViewModels share
     * this instance and its billing status.
     */
    val viewModel: SubscriptionViewModel by activityViewModels()

    // Decoded eagerly; the value is not kept
    init {
        StringDecoder.decode(-108318480437468L)
    }

    /**
     * Label for both purchase buttons, cardAlt and imageLeft; startPurchase also logs cardAlt's
     * text as an event parameter.
     */
    var buttonText: String = StringDecoder.decode(-108322775404764L)

    /**
     * Filled once in onViewCreated from MainActivity.soundNames and not reassigned afterwards, so
     * the refresh that startPurchase triggers on an empty list does not change this list while the
     * view lives.
     */
    private var packages: List<Package> = emptyList()
    /**
     * Set by startPurchase just before purchasePackage is called; never cleared.
     */
    private var selectedPackage: Package? = null

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses ?. so handlers that
     * fire late do nothing instead of crashing.
     */
    var binding: MultiStateBinding? = null
    private var adapter: PlaylistAdapter? = null
    /**
     * Runs on a scope not tied to any lifecycle, so onDestroyView cancels it and onViewCreated
     * cancels any earlier one before launching again.
     */
    private var loadJob: Job? = null

    init {
        lazy { }
    }

    // 3. Inflate using the generated binding class
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // binding is built from that same root view.
        return inflater.inflate(R.layout.multi_state, container, false).also {
            binding = MultiStateBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter has to happen before binding is nulled, since the RecyclerView is
        // only reachable through it.
        binding?.imageExtra2?.adapter = null
        adapter = null
        loadJob?.cancel()
        binding = null
    }

    // 4. Setup logic inside onViewCreated
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned here and nowhere else; startPurchase uses analytics, so calling it before
        // onViewCreated throws UninitializedPropertyAccessException.
        analytics =
            (requireActivity().application as MyApplication).analyticsLogger
        analytics.logEvent(StringDecoder.decode(-110191086178524L))
        analytics.logEvent(StringDecoder.decode(-110332820099292L))
        // Falls back to an empty list when the host is not MainActivity or its list is null, which
        // sends startPurchase down its empty-packages path.
        packages = (activity as? MainActivity)?.soundNames.orEmpty()

        // Review data
        val reviewList = listOf(
            ReviewObject(
                getString(R.string.review_1_quote),
                resources.getString(R.string.review_1_author)
            ),
            ReviewObject(
                getString(R.string.review_2_quote),
                resources.getString(R.string.review_2_author)
            ),
            ReviewObject(
                getString(R.string.review_3_quote),
                resources.getString(R.string.review_3_author)
            ),
            ReviewObject(
                getString(R.string.review_4_quote),
                resources.getString(R.string.review_4_author)
            ),
            ReviewObject(
                getString(R.string.review_5_quote),
                resources.getString(R.string.review_5_author)
            ),
            ReviewObject(
                getString(R.string.review_6_quote),
                resources.getString(R.string.review_6_author)
            ),
            ReviewObject(
                getString(R.string.review_7_quote),
                resources.getString(R.string.review_7_author)
            ),
            ReviewObject(
                getString(R.string.review_8_quote),
                resources.getString(R.string.review_8_author)
            ),
            ReviewObject(
                getString(R.string.review_9_quote),
                resources.getString(R.string.review_9_author)
            ),
            ReviewObject(
                getString(R.string.review_10_quote),
                resources.getString(R.string.review_10_author)
            )
        ).toMutableList()

        // 2. SETUP ADAPTER
        adapter = PlaylistAdapter(reviewList, true)

        binding?.imageExtra2?.apply {
            val llm = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            layoutManager = llm
            adapter = this@PremiumFragment.adapter
        }


        // Int.MAX_VALUE / 2 is 1073741823, so the carousel starts at that adapter position; which
        // review it shows depends on how PlaylistAdapter, built with true, counts and binds
        // positions.
        binding?.imageExtra2?.let { rv ->
            rv.scrollToPosition(Int.MAX_VALUE / 2)
        }


        // Restart the background job on the main dispatcher
        loadJob?.cancel()
        loadJob = CoroutineScope(Dispatchers.Main).launch {

        }

        // Underlined link texts
        val firstLabel = StringDecoder.decode(-115473895952604L)
        val secondLabel = StringDecoder.decode(-115529730527452L)
        val thirdLabel = StringDecoder.decode(-115594155036892L)

        val firstSpannable = SpannableString(firstLabel)
        val secondSpannable = SpannableString(secondLabel)
        val thirdSpannable = SpannableString(thirdLabel)

        // Each span covers the whole label, from index 0 to its length, with flags 0.
        firstSpannable.setSpan(UnderlineSpan(), 0, firstSpannable.length, 0)
        secondSpannable.setSpan(UnderlineSpan(), 0, secondSpannable.length, 0)
        thirdSpannable.setSpan(UnderlineSpan(), 0, thirdSpannable.length, 0)

        binding?.imageExtra?.text = firstSpannable
        binding?.imageBottom?.text = secondSpannable
        binding?.imageTwo?.text = thirdSpannable


        // Every monthly-selection handler does the same four things: clears eligibleForTrial, puts
        // titleText and subtitleText on screen, sets MONTHLY and repaints the cards, so a change
        // to that behaviour has to be copied into each of them.
        binding?.cardView?.setOnClickListener {
            eligibleForTrial = false

            binding?.titleView?.text = titleText
            binding?.subtitleView?.text = subtitleText

            selectedPeriod = BillingPeriod.MONTHLY
            highlightPeriod(selectedPeriod)

        }

        binding?.imageExtra?.setOnClickListener {
            eligibleForTrial = false
            binding?.titleView?.text = titleText
            binding?.subtitleView?.text = subtitleText

            selectedPeriod = BillingPeriod.MONTHLY
            highlightPeriod(selectedPeriod)
        }

        binding?.imageBottom?.setOnClickListener {
            eligibleForTrial = false
            binding?.titleView?.text = titleText
            binding?.subtitleView?.text = subtitleText

            selectedPeriod = BillingPeriod.MONTHLY
            highlightPeriod(selectedPeriod)
        }

        // Unlike the footer restore, this one runs without the internet check.
        binding?.actionButton?.setOnClickListener {
            (activity as? MainActivity)?.restorePurchases()
        }

        binding?.imageTwo?.setOnClickListener {
            eligibleForTrial = false
            binding?.titleView?.text = titleText
            binding?.subtitleView?.text = subtitleText

            selectedPeriod = BillingPeriod.MONTHLY
            highlightPeriod(selectedPeriod)
        }

        // 3. Setup Main Purchase Button (Bottom Text)
        binding?.cardAlt?.text = buttonText
        binding?.imageLeft?.text = buttonText

        binding?.titleView?.text = subtitleText
        binding?.subtitleView?.text = subtitleText

        // Setup Card Clicks
        binding?.primaryText?.cardView?.setOnClickListener {
            eligibleForTrial = false

            binding?.titleView?.text = titleText
            binding?.subtitleView?.text = subtitleText

            selectedPeriod = BillingPeriod.MONTHLY
            highlightPeriod(selectedPeriod)
        }

        binding?.secondaryText?.cardView?.setOnClickListener {
            eligibleForTrial = false

            binding?.titleView?.text = titleText
            binding?.subtitleView?.text = subtitleText

            selectedPeriod = BillingPeriod.MONTHLY
            highlightPeriod(selectedPeriod)
        }

        // Yearly handlers change only the period and the highlight; titles and eligibleForTrial
        // are left as they are.
        binding?.primaryText?.cardExtra?.setOnClickListener {
            selectedPeriod =
                BillingPeriod.YEARLY
            highlightPeriod(selectedPeriod)
        }
        binding?.secondaryText?.cardExtra?.setOnClickListener {
            selectedPeriod =
                BillingPeriod.YEARLY
            highlightPeriod(selectedPeriod)
        }

        // 4. PURCHASE TRIGGERS
        binding?.seekBar?.rootCard?.setOnClickListener {
            startPurchase()
        }

        binding?.seekBar?.subtitleView?.setOnClickListener {
            (activity as? MainActivity)?.refreshCustomerInfo()
        }

        binding?.seekBar?.imageTwo?.setOnClickListener {
            (activity as? MainActivity)?.refreshCustomerInfo()
        }

        binding?.seekBar?.footerView?.setOnClickListener {
            // Offline taps return silently with no message; online taps ask MainActivity to
            // restore.
            if (!isInternetAvailable(requireContext())) {
                return@setOnClickListener
            }

            (activity as? MainActivity)?.restorePurchases()
        }

        binding?.cardAlt?.setOnClickListener {
            startPurchase()
        }

        binding?.imageLeft?.setOnClickListener {
            startPurchase()
        }

        // The FAQ questions, support e-mail, terms, privacy and promo code go through
        // PremiumClickListener (actions 0, 6, 7, 8 toggle the four answers).
        for ((id, action) in listOf(R.id.pw_faq_one to 0, R.id.pw_faq_two to 6, R.id.pw_faq_three to 7,
                R.id.pw_faq_four to 8, R.id.pw_support to 9, R.id.pw_terms to 10, R.id.pw_privacy to 11,
                R.id.pw_promo to 13)) {
            // findViewById searches the fragment's root view, so each id must be in that view
            // tree, otherwise setOnClickListener is called on a null result and fails.
            view.findViewById<View>(id).setOnClickListener(PremiumClickListener(this, action))
        }

        // Needs analytics to be assigned, which is why it comes after the logger is read from
        // MyApplication.
        EventTracker.track(
            StringDecoder.decode(-110594813104348L),
            StringDecoder.decode(-110616287940828L),
            analytics,
            StringDecoder.decode(-110500323823836L)
        )

        // Start off having nothing hit all at once
        binding?.subtitleView?.text = getString(R.string.loading_billing)
        // Both views show the loading text until the observer sees a Loaded status, when they
        // switch to subtitleText and the button labels are reset as well.
        binding?.titleView?.text = getString(R.string.loading_billing)

        // Observe billing status
        viewModel.billingStatus.observe(
            viewLifecycleOwner
        ) { status ->
            if (status is BillingStatus.Loaded) {
                binding?.titleView?.text = subtitleText
                binding?.subtitleView?.text = subtitleText
                binding?.cardAlt?.text = buttonText
                binding?.imageLeft?.text = buttonText
            }
        }

    }

    /**
     * On an empty list it logs an event, asks for a customer-info refresh, shows an overlay and
     * returns; otherwise it picks a package, sends page info and two analytics events, disables
     * the purchase buttons and hands the package to MainActivity.
     */
    fun startPurchase() {

        if (packages.isEmpty()) {
            analytics.logEventWithParams(
                StringDecoder.decode(-111690029764828L),
                mapOf(StringDecoder.decode(-111754454274268L) to StringDecoder.decode(-111818878783708L))
            )

            (activity as? MainActivity)?.refreshCustomerInfo()
            // Show a message overlay via the activity
            (activity as? MainActivity)?.showMessageOverlay(StringDecoder.decode(-112037922115804L))

            return
        }

        // Select the correct package based on the user's toggle
        selectedPackage = packages.first { pkg ->
            if (selectedPeriod == BillingPeriod.MONTHLY) {
                pkg.packageType == PackageType.MONTHLY
            } else {
                pkg.packageType == PackageType.ANNUAL
            }
        }

        (activity as? MainActivity)?.setPageInfo(
            StringDecoder.decode(-112600562831580L),
            StringDecoder.decode(-112673577275612L),
            StringDecoder.decode(-112746591719644L)
        )

        // Both branches send two events; the second carries cardAlt's current label as a value,
        // which is buttonText unless something else changed it.
        if (eligibleForTrial) {
            analytics.logEventWithParams(
                StringDecoder.decode(-112888325640412L),
                mapOf(
                    StringDecoder.decode(-112987109888220L) to StringDecoder.decode(-113025764593884L),
                    StringDecoder.decode(-113055829364956L) to StringDecoder.decode(-113146023678172L)
                )
            )

            analytics.logEventWithParams(
                StringDecoder.decode(-113231923024092L),
                mapOf(
                    StringDecoder.decode(-113365067010268L) to "${binding?.cardAlt?.text}",
                    StringDecoder.decode(-113386541846748L) to StringDecoder.decode(-113442376421596L)
                )
            )
        } else {
            analytics.logEventWithParams(
                StringDecoder.decode(-113541160669404L),
                mapOf(
                    StringDecoder.decode(-113639944917212L) to StringDecoder.decode(-113678599622876L),
                    StringDecoder.decode(-113708664393948L) to StringDecoder.decode(-113798858707164L)
                )
            )

            analytics.logEventWithParams(
                StringDecoder.decode(-113897642954972L),
                mapOf(
                    StringDecoder.decode(-114030786941148L) to "${binding?.cardAlt?.text}",
                    StringDecoder.decode(-114052261777628L) to StringDecoder.decode(-114108096352476L)
                )
            )
        }
        // Temporarily disable purchase buttons to prevent double taps
        binding?.cardAlt?.isEnabled = false
        // The callback below re-enables them; because it uses binding?., it does nothing if the
        // view was destroyed while the purchase ran.
        binding?.imageLeft?.isEnabled = false

        // Kick off purchase in MainActivity
        (activity as? MainActivity)?.purchasePackage(selectedPackage!!) {
            // Re-enable purchase buttons once the purchase flow returns
            binding?.cardAlt?.isEnabled = true
            binding?.imageLeft?.isEnabled = true
        }
    }

    // 5. Highlight logic (Updates visuals)
    fun highlightPeriod(period: BillingPeriod) {
        // selectedDrawable is null when the fragment has no context, while requireContext below
        // throws in that case, so in practice this method needs an attached fragment.
        val selectedDrawable =
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_selectable_accent_from_bottom_periphery) }
        val unselectedDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_card_accent)


        // MONTHLY owns the cardView and cardContent pair of both included layouts, YEARLY the
        // cardExtra and cardRoot pair.
        val periodCards = mapOf(
            BillingPeriod.MONTHLY to listOf(
                binding?.primaryText?.cardView to binding?.primaryText?.cardContent,
                binding?.secondaryText?.cardView to binding?.secondaryText?.cardContent
            ),
            BillingPeriod.YEARLY to listOf(
                binding?.primaryText?.cardExtra to binding?.primaryText?.cardRoot,
                binding?.secondaryText?.cardExtra to binding?.secondaryText?.cardRoot
            )
        )

        // Example: with period YEARLY the two cardRoot views get the selected drawable and the two
        // cardContent views the unselected one; all four cards become transparent so only the
        // content backgrounds show the choice.
        periodCards.forEach { (thisPeriod, pairs) ->
            val isSelected = thisPeriod == period
            pairs.forEach { (card, content) ->
                card?.setCardBackgroundColor(Color.TRANSPARENT)
                content?.background = if (isSelected) selectedDrawable else unselectedDrawable
            }
        }
    }

}
