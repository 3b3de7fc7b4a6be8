/*
 * Builds a premium subscription screen on top of a view binding. onCreateView stores the binding,
 * and onViewCreated wires click handlers, underlines three captions and fills plan headings and
 * price texts with fixed strings chosen by the issuer id from PrefsHelper. Later calls replace
 * those texts: showPrice and showOffer rewrite the price summary, and updateSavings turns raw
 * price strings into a per-month amount and a savings percentage for both plan groups.
 * highlightPlan swaps card backgrounds for a billing period. Most view writes go through the
 * nullable binding with safe calls, so they do nothing when it is null.
 */
package com.project.rbxproject.premium

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import app.analytics.AnalyticsLogger
import app.analytics.BillingPeriod
import app.analytics.EventTracker
import app.playback.PrefsHelper
import app.premium.PremiumClickHandler
import app.subscription.SubscriptionViewModel
import app.bell.DispatchingLambda
import app.ui.binding.PlayerControlsBinding
import strings.StringDecoder.decode
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.regex.Pattern

class ManagePremiumActivityFragment : Fragment() {

    /**
     * Assigned from the application object in onViewCreated and passed to EventTracker.track
     * there; reading it before onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var billing: AnalyticsLogger
    /**
     * Set in onCreateView and read by every other method in this class; kept nullable, so writes
     * through ?. are skipped while it is null.
     */
    var binding: PlayerControlsBinding? = null

    /**
     * Set to false or true only in the nested issuer branches of onViewCreated; other issuer ids
     * leave it at its initial false.
     */
    var discounted = false
    /**
     * Starts false. showPrice and showOffer read it to decide whether the tertiary button text
     * changes and whether the summary shows offerLabel instead of the offer text.
     */
    var offerActive = false

    var monthlyPriceLabel: String = decode(-269701876584668L)
    var yearlyPriceLabel:  String =  decode(-269706171551964L)

    var selectedPlan = BillingPeriod.YEARLY

    /**
     * Scoped to this fragment's own ViewModelStore and created lazily on first access, which in
     * onViewCreated happens only in the else branch of the issuer switch.
     */
    val viewModel: SubscriptionViewModel by createViewModelLazy(
        SubscriptionViewModel::class,
        { viewModelStore },
        { defaultViewModelCreationExtras },
        { defaultViewModelProviderFactory }
    )

    /**
     * Replaced in each matched issuer branch of onViewCreated; an unmatched issuer id keeps these
     * initial values.
     */
    var planHeading    = decode(-269710466519260L)
    var planSubheading = decode(-269714761486556L)
    /**
     * Shown by showOffer in place of the offer text when offerActive is true.
     */
    var offerLabel     = decode(-269719056453852L)

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedState: Bundle?): View {
        // The binding is kept in a field, so methods called after view creation can reach the same
        // views.
        val b = PlayerControlsBinding.inflate(inflater, container)
        binding = b
        return b.rootLayout
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // The cast throws ClassCastException if the running application is not a MyApplication.
        billing = (requireActivity().application as MyApplication).getAnalyticsLogger()

        // Underlined captions
        val termsText = SpannableString(decode(-277480062357724L))
        val cancelText = SpannableString(decode(-277535896932572L))
        val policyText = SpannableString(decode(-277600321442012L))
        // Each span covers the whole string, from 0 to its length, with no span flags.
        termsText.setSpan(UnderlineSpan(), 0, termsText.length, 0)
        cancelText.setSpan(UnderlineSpan(), 0, cancelText.length, 0)
        policyText.setSpan(UnderlineSpan(), 0, policyText.length, 0)
        binding?.badgeView?.text = termsText
        binding?.captionView?.text = cancelText
        binding?.footerView?.text = policyText

        // Each view gets its own PremiumClickHandler bound to this fragment, with a distinct
        // integer from 0 to 14 across this method.
        binding?.secondaryButton?.setOnClickListener(PremiumClickHandler(this, 0))
        binding?.badgeView?.setOnClickListener(PremiumClickHandler(this, 7))
        binding?.captionView?.setOnClickListener(PremiumClickHandler(this, 8))
        binding?.actionButton?.setOnClickListener(PremiumClickHandler(this, 9))
        // Unlike the lines above, the !! makes this line throw a NullPointerException when the
        // binding or its footer view is null.
        binding?.footerView!!.setOnClickListener(PremiumClickHandler(this, 10))

        // Plan cards
        binding?.primaryPlans?.monthlyCard?.setOnClickListener(PremiumClickHandler(this, 11))
        binding?.secondaryPlans?.monthlyCard?.setOnClickListener(PremiumClickHandler(this, 12))
        binding?.primaryPlans?.yearlyCard?.setOnClickListener(PremiumClickHandler(this, 13))
        binding?.secondaryPlans?.yearlyCard?.setOnClickListener(PremiumClickHandler(this, 14))

        binding?.legalLinks?.apply {
            // Inside apply, this is the legal links binding, so the fragment has to be named with
            // the labelled this.
            firstLink.setOnClickListener(PremiumClickHandler(this@ManagePremiumActivityFragment, 1))
            secondLink.setOnClickListener(PremiumClickHandler(this@ManagePremiumActivityFragment, 2))
            (thirdLink as TextView).setOnClickListener(PremiumClickHandler(this@ManagePremiumActivityFragment, 3))
            (fourthLink as TextView).setOnClickListener(PremiumClickHandler(this@ManagePremiumActivityFragment, 4))
        }

        binding?.tertiaryButton?.setOnClickListener(PremiumClickHandler(this, 5))
        binding?.refreshButton?.setOnClickListener(PremiumClickHandler(this, 6))

        // Plan texts depend on the value from PrefsHelper
        when (PrefsHelper.getIssuerId(requireActivity())) {
            decode(-270620999586012L), decode(-270754143572188L) -> {
                planHeading    = decode(-270801388212444L)
                planSubheading = decode(-270827158016220L)
                binding?.primaryPlans?.monthlyPrice?.text = decode(-270857222787292L)
                binding?.primaryPlans?.yearlyPrice?.text = decode(-270882992591068L)
                binding?.primaryPlans?.yearlyPerMonth?.text = decode(-270913057362140L)
                binding?.secondaryPlans?.monthlyPrice?.text = decode(-270994661740764L)
                binding?.secondaryPlans?.yearlyPrice?.text = decode(-271020431544540L)
                binding?.secondaryPlans?.yearlyPerMonth?.text = decode(-271050496315612L)
                binding?.primaryPlans?.yearlySavings?.text = decode(-271132100694236L)
                binding?.secondaryPlans?.yearlySavings?.text = decode(-271170755399900L)
                binding?.priceSummary?.text  = decode(-271209410105564L)
            }
            decode(-271471403110620L), decode(-271617431998684L) -> {
                planHeading    = decode(-271677561540828L)
                planSubheading = decode(-271703331344604L)
                binding?.primaryPlans?.monthlyPrice?.text = decode(-271733396115676L)
                binding?.primaryPlans?.yearlyPrice?.text = decode(-271759165919452L)
                binding?.primaryPlans?.yearlyPerMonth?.text = decode(-271789230690524L)
                binding?.secondaryPlans?.monthlyPrice?.text = decode(-271870835069148L)
                binding?.secondaryPlans?.yearlyPrice?.text = decode(-271896604872924L)
                binding?.secondaryPlans?.yearlyPerMonth?.text = decode(-271926669643996L)
                binding?.primaryPlans?.yearlySavings?.text = decode(-272008274022620L)
                binding?.secondaryPlans?.yearlySavings?.text = decode(-272046928728284L)
                binding?.priceSummary?.text  = decode(-272085583433948L)
            }
            decode(-272347576439004L) -> {
                planHeading    = decode(-272467835523292L)
                planSubheading = decode(-272493605327068L)
                binding?.primaryPlans?.monthlyPrice?.text = decode(-272523670098140L)
                binding?.primaryPlans?.yearlyPrice?.text = decode(-272549439901916L)
                binding?.primaryPlans?.yearlyPerMonth?.text = decode(-272579504672988L)
                binding?.secondaryPlans?.monthlyPrice?.text = decode(-272661109051612L)
                binding?.secondaryPlans?.yearlyPrice?.text = decode(-272686878855388L)
                binding?.secondaryPlans?.yearlyPerMonth?.text = decode(-272716943626460L)
                binding?.primaryPlans?.yearlySavings?.text = decode(-272798548005084L)
                binding?.secondaryPlans?.yearlySavings?.text = decode(-272837202710748L)
                binding?.priceSummary?.text  = decode(-272875857416412L)
            }
            else -> {
                when (PrefsHelper.getIssuerId(requireActivity())) {
                    decode(-273137850421468L), decode(-273275289374940L) -> {
                        discounted = false
                        planHeading    = decode(-273326828982492L)
                        planSubheading = decode(-273352598786268L)
                        binding?.primaryPlans?.monthlyPrice?.text = decode(-273382663557340L)
                        binding?.primaryPlans?.yearlyPrice?.text = decode(-273408433361116L)
                        binding?.primaryPlans?.yearlyPerMonth?.text = decode(-273438498132188L)
                        binding?.secondaryPlans?.monthlyPrice?.text = decode(-273520102510812L)
                        binding?.secondaryPlans?.yearlyPrice?.text = decode(-273545872314588L)
                        binding?.secondaryPlans?.yearlyPerMonth?.text = decode(-273575937085660L)
                        binding?.primaryPlans?.yearlySavings?.text = decode(-273657541464284L)
                        binding?.secondaryPlans?.yearlySavings?.text = decode(-273696196169948L)
                        binding?.priceSummary?.text  = decode(-273734850875612L)
                    }
                    decode(-273996843880668L) -> {
                        discounted = true
                        planHeading    = decode(-274104218063068L)
                        planSubheading = decode(-274129987866844L)
                        binding?.primaryPlans?.monthlyPrice?.text = decode(-274160052637916L)
                        binding?.primaryPlans?.yearlyPrice?.text = decode(-274185822441692L)
                        binding?.primaryPlans?.yearlyPerMonth?.text = decode(-274215887212764L)
                        binding?.secondaryPlans?.monthlyPrice?.text = decode(-274297491591388L)
                        binding?.secondaryPlans?.yearlyPrice?.text = decode(-274323261395164L)
                        binding?.secondaryPlans?.yearlyPerMonth?.text = decode(-274353326166236L)
                        binding?.primaryPlans?.yearlySavings?.text = decode(-274434930544860L)
                        binding?.secondaryPlans?.yearlySavings?.text = decode(-274473585250524L)
                        binding?.priceSummary?.text  = decode(-274512239956188L)
                    }
                }
                // Observing with viewLifecycleOwner ties the subscription to the view, so it stops
                // when the view is destroyed. Each emitted value goes to a DispatchingLambda built
                // with this fragment.
                viewModel.billingStatus.observe(viewLifecycleOwner) { DispatchingLambda(this, 11).invoke(it) }
            }
        }

        // These run after the switch, so all four badges are hidden whichever issuer branch was
        // taken.
        binding?.primaryPlans?.yearlyBadge?.visibility = View.GONE
        binding?.primaryPlans?.monthlyBadge?.visibility = View.GONE
        binding?.secondaryPlans?.yearlyBadge?.visibility = View.GONE
        binding?.secondaryPlans?.monthlyBadge?.visibility = View.GONE
        binding?.tertiaryButton?.text = decode(-270135668281564L)

        // Needs billing, which is assigned at the start of this method.
        EventTracker.track(decode(-270367596515548L), PrefsHelper.getIssuerId(requireActivity()), billing, decode(-270255927365852L))
    }

    /**
     * For each period both card pairs are reset to a transparent card colour. The layout gets the
     * selected drawable only when its period equals unit. For example, with MONTHLY the primary
     * and secondary monthly layouts get selBg and both yearly layouts get prevBg.
     */
    fun highlightPlan(unit: BillingPeriod) {
        val selBg = ContextCompat.getDrawable(requireContext(), 2131166184)
        val prevBg = ContextCompat.getDrawable(requireContext(), 2131165366)

        mapOf(
            BillingPeriod.MONTHLY to listOf(binding?.primaryPlans?.monthlyCard to binding?.primaryPlans?.monthlyLayout, binding?.secondaryPlans?.monthlyCard to binding?.secondaryPlans?.monthlyLayout),
            BillingPeriod.YEARLY  to listOf(binding?.primaryPlans?.yearlyCard to binding?.primaryPlans?.yearlyLayout, binding?.secondaryPlans?.yearlyCard to binding?.secondaryPlans?.yearlyLayout)
        ).forEach { (key, pairs) ->
            val isSelected = key == unit
            pairs.forEach { (card, layout) ->
                card?.setCardBackgroundColor(Color.TRANSPARENT)
                layout?.background = if (isSelected) selBg else prevBg
            }
        }
    }

    /**
     * Resolves a currency code to its symbol in the default locale, for example "USD" under a US
     * locale gives "$". Currency.getInstance throws IllegalArgumentException for a code it does
     * not know; in that case the error is logged and the raw code stays as the symbol.
     */
    fun formatPrice(amount: String, currency: String, isYearly: Boolean): String {
        var currencySymbol = currency
        try {
            val formattedCurrency = Currency.getInstance(currency)
            currencySymbol = formattedCurrency.getSymbol(Locale.getDefault())
        } catch (e: IllegalArgumentException) {
            Log.e(decode(-275117830344924L), decode(-275169369952476L) + currency)
        }

        // The yearly format takes the symbol and the amount, while the monthly format takes only
        // the amount, so the resolved symbol is used only for yearly prices.
        if (isYearly) {
            return getString(2131952082, currencySymbol, amount)
        } else {
            return getString(2131952081, amount)
        }
    }

    /**
     * Replaces whatever text onViewCreated or showOffer left in the summary.
     */
    fun showPrice(price: String) {
        binding?.priceSummary?.text = price + decode(-274684038648028L)
        if (offerActive) {
            binding?.tertiaryButton?.text = decode(-274825772568796L)
        }
    }

    /**
     * When offerActive is true, the offer argument is ignored and the fixed offerLabel is shown
     * instead.
     */
    fun showOffer(offer: String) {
        if (!offerActive) {
            binding?.priceSummary?.text = offer + decode(-274877312176348L)
        } else {
            binding?.priceSummary?.text = offerLabel
            binding?.tertiaryButton?.text = decode(-275019046097116L)
        }
    }

    /**
     * Worked example: monthly 9.99 and yearly 59.99 give perMonth 59.99/12 = 4.999 → 5.00 and
     * totalForYear 119.88. The saving is 59.89/119.88 = 0.4996 at four places, then 49.96 after
     * ×100, rounded to 50. A yearly price above twelve monthly payments gives a negative
     * percentage.
     */
    fun updateSavings(monthlyPrice: String, yearlyPrice: String, currency: String) {
        try {
            // parsePrice throws NumberFormatException if the cleaned text is not a plain decimal;
            // the catch below then handles it.
            val monthlyAmount = parsePrice(monthlyPrice)
            val yearlyAmount  = parsePrice(yearlyPrice)

            // Yearly plan against twelve monthly payments, in whole percent
            val perMonth = yearlyAmount.divide(BigDecimal(12), 2, RoundingMode.HALF_UP)
            val totalForYear = monthlyAmount.multiply(BigDecimal(12))
            // A monthly price of zero makes totalForYear zero, so this divide throws
            // ArithmeticException and the catch block runs.
            val saving = totalForYear.subtract(yearlyAmount)
                .divide(totalForYear, 4, RoundingMode.HALF_UP)
                .multiply(BigDecimal(100))
                .setScale(0, RoundingMode.HALF_UP)
            val savingsLabel = decode(-275272449167580L) + saving + "%"

            // Everything that can fail on bad prices is computed above, so no text is written here
            // unless both prices parse and the savings division succeeds.
            binding?.primaryPlans?.monthlyPrice?.text = monthlyPrice
            binding?.primaryPlans?.yearlyPrice?.text = yearlyPrice
            binding?.primaryPlans?.yearlyPerMonth?.text = decode(-275298218971356L) +
                    NumberFormat.getCurrencyInstance(Locale.getDefault())
                        .apply { this.currency = Currency.getInstance(currency) }
                        .format(perMonth) + decode(-275323988775132L)
            binding?.primaryPlans?.yearlySavings?.text = savingsLabel

            binding?.secondaryPlans?.monthlyPrice?.text = monthlyPrice
            binding?.secondaryPlans?.yearlyPrice?.text = yearlyPrice
            binding?.secondaryPlans?.yearlyPerMonth?.text = decode(-275362643480796L) +
                    NumberFormat.getCurrencyInstance(Locale.getDefault())
                        .apply { this.currency = Currency.getInstance(currency) }
                        .format(perMonth) + decode(-275388413284572L)
            binding?.secondaryPlans?.yearlySavings?.text = savingsLabel
        } catch (e: Exception) {
            binding?.primaryPlans?.monthlyPrice?.text = monthlyPrice
            binding?.primaryPlans?.yearlyPrice?.text = yearlyPrice
            binding?.secondaryPlans?.monthlyPrice?.text = monthlyPrice
            binding?.secondaryPlans?.yearlyPrice?.text = yearlyPrice
            FirebaseCrashlytics.getInstance().log(decode(-275427067990236L) + e.message)
            Log.e(decode(-275530147205340L), decode(-275585981780188L), e)
        }
    }

    companion object {
        /**
         * Each match of the decoded pattern is replaced by a decoded string, then one decoded
         * substring is replaced by another. The result goes to the BigDecimal constructor, which
         * throws NumberFormatException on an empty string or any leftover non-numeric text.
         */
        fun parsePrice(raw: String): BigDecimal =
            BigDecimal(
                Pattern.compile(decode(-278291811176668L))
                    .matcher(raw)
                    .replaceAll(decode(-278326170915036L))
                    .replace(decode(-278330465882332L), decode(-278339055816924L))
            )
    }
}
