/*
 * Handles the clicks of a premium screen: one listener class serves many views, and the actionId
 * fixed at construction picks which branch of onClick runs. Every branch reads or changes state on
 * the shared PremiumActivityFragment (selectedPeriod, selectedPackage, products, binding views) or
 * calls into its MainActivity host. The plan branches (3 to 6) write selectedPeriod and the
 * tertiary button text, and the purchase branch (7) later reads both, so a plan should be chosen
 * before purchase is tapped. Branch 2 starts an installation token refresh and a remote config
 * fetch, and hands their results to TaskResultListener and PurchaseCompleteListener.
 */
package app.premium

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.transition.TransitionManager
import app.analytics.BillingPeriod
import app.fragment.support.TaskResultListener
import installations.FirebaseInstallations
import remoteconfig.FirebaseRemoteConfig
import remoteconfig.FirebaseRemoteConfigSettings
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.premium.PremiumActivityFragment
import com.revenuecat.purchases.PackageType
import app.navigation.NavigationHelper
import app.strings.StringDecoder

/**
 * The fragment is held for the listener's whole life, so each click works on the fragment's
 * current binding and fields rather than on values captured when the listener was built.
 */
class PremiumClickListener2 (
    private val fragment: PremiumActivityFragment,
    private val actionId: Int
) : View.OnClickListener {

    /**
     * Exactly one branch runs per click; any actionId outside 0 to 13 falls through to the else
     * branch.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // Builds an Intent from a decoded action string and a decoded URI; startActivity
                // throws ActivityNotFoundException if no installed app can handle it.
                fragment.startActivity(Intent(StringDecoder.decode(-297425890480348L), Uri.parse(StringDecoder.decode(-297541854597340L))))
            }
            // The safe cast makes this a no-op when the host activity is not a MainActivity.
            1 -> {
                (fragment.activity as? MainActivity)?.restorePurchases()
            }
            2 -> {
                StringDecoder.decode(-297898336882908L)
                // The progress bar is shown before the two asynchronous calls below start; this
                // branch never hides it.
                fragment.binding?.progressBar?.visibility = View.VISIBLE

                // Passing true forces a fresh token instead of a cached one; the completion is
                // handled by TaskResultListener with code 2.
                FirebaseInstallations.getInstance().getToken(true)
                    .addOnCompleteListener(
                    TaskResultListener(2)
                )

                val remoteConfig = FirebaseRemoteConfig.getInstance()
                // 60 * 60 = 3600 seconds, so a fetch within an hour of the last successful one is
                // served from cached values.
                val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(60 * 60)
                    .build()
                // The returned Task is not awaited, and the defaults and fetch calls below are
                // issued right after it.
                remoteConfig.setConfigSettingsAsync(configSettings)

                // One default key and value are set so the key resolves to a known value even
                // before any fetch succeeds.
                val defaults: MutableMap<String, Any?> = HashMap()
                defaults[StringDecoder.decode(-294148830433500L)] = StringDecoder.decode(-294174600237276L)
                remoteConfig.setDefaultsAsync(defaults)
                // The completion of the fetch and activation is handled by
                // PurchaseCompleteListener with the fragment, this config instance and mode 1.
                remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(
                        PurchaseCompleteListener(fragment, remoteConfig, 1)
                    )
            }
            3 -> {
                // Branches 3 and 4 differ only in the string put on the tertiary button; both
                // select the monthly plan, show secondaryButtonText as the title, and give both
                // panels the dark background with grey captions.
                fragment.selectedPeriod = BillingPeriod.MONTHLY
                fragment.updatePlanSelection(fragment.selectedPeriod)
                fragment.binding?.titleView?.visibility =View.VISIBLE
                fragment.binding?.titleView?.text = fragment.secondaryButtonText
                fragment.binding?.tertiaryButton?.text = StringDecoder.decode(-295342831341788L)

                fragment.binding?.firstPanel?.cardView?.setCardBackgroundColor(fragment.requireContext().getColor(R.color.premium_background))
                fragment.binding?.secondPanel?.cardView?.setCardBackgroundColor(fragment.requireContext().getColor(R.color.premium_background))
                fragment.binding?.firstPanel?.caption?.setTextColor(fragment.requireContext().getColor(R.color.grey))
                fragment.binding?.secondPanel?.caption?.setTextColor(fragment.requireContext().getColor(R.color.grey))
            }

            4 -> {
                fragment.selectedPeriod = BillingPeriod.MONTHLY
                fragment.updatePlanSelection(fragment.selectedPeriod)
                fragment.binding?.titleView?.visibility =View.VISIBLE
                fragment.binding?.titleView?.text = fragment.secondaryButtonText
                fragment.binding?.tertiaryButton?.text = StringDecoder.decode(-295454500491484L)

                fragment.binding?.firstPanel?.cardView?.setCardBackgroundColor(fragment.requireContext().getColor(R.color.premium_background))
                fragment.binding?.firstPanel?.caption?.setTextColor(fragment.requireContext().getColor(R.color.grey))
                fragment.binding?.secondPanel?.cardView?.setCardBackgroundColor(fragment.requireContext().getColor(R.color.premium_background))
                fragment.binding?.secondPanel?.caption?.setTextColor(fragment.requireContext().getColor(R.color.grey))
            }
            5 -> {
                // Branches 5 and 6 are identical: they select the yearly plan, show
                // primaryButtonText as the title and titleText on the tertiary button, and give
                // both panels the light background with white captions.
                fragment.selectedPeriod = BillingPeriod.YEARLY
                fragment.updatePlanSelection(fragment.selectedPeriod)
                fragment.binding?.titleView?.visibility =View.VISIBLE
                fragment.binding?.titleView?.text = fragment.primaryButtonText
                fragment.binding?.tertiaryButton?.text = fragment.titleText
                fragment.binding?.firstPanel?.cardView?.setCardBackgroundColor(fragment.requireContext().getColor(R.color.premium_background_light))
                fragment.binding?.firstPanel?.caption?.setTextColor(fragment.requireContext().getColor(R.color.white))
                fragment.binding?.secondPanel?.cardView?.setCardBackgroundColor(fragment.requireContext().getColor(R.color.premium_background_light))
                fragment.binding?.secondPanel?.caption?.setTextColor(fragment.requireContext().getColor(R.color.white))

            }
            6 -> {
                fragment.selectedPeriod = BillingPeriod.YEARLY
                fragment.updatePlanSelection(fragment.selectedPeriod)
                fragment.binding?.titleView?.visibility =View.VISIBLE
                fragment.binding?.titleView?.text = fragment.primaryButtonText
                fragment.binding?.tertiaryButton?.text = fragment.titleText
                fragment.binding?.firstPanel?.cardView?.setCardBackgroundColor(fragment.requireContext().getColor(R.color.premium_background_light))
                fragment.binding?.firstPanel?.caption?.setTextColor(fragment.requireContext().getColor(R.color.white))
                fragment.binding?.secondPanel?.cardView?.setCardBackgroundColor(fragment.requireContext().getColor(R.color.premium_background_light))
                fragment.binding?.secondPanel?.caption?.setTextColor(fragment.requireContext().getColor(R.color.white))

            }
            7 -> {
                StringDecoder.decode(-295063658467548L)
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                val context = fragment.requireActivity()
                val connectivityManager = context.applicationContext
                    .getSystemService(StringDecoder.decode(-293319901745372L)) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                // Online only when the active network reports internet capability
                val hasInternet = activeNetwork != null &&
                    connectivityManager.getNetworkCapabilities(activeNetwork)
                        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                // There are three outcomes: no internet shows a message; no loaded products logs
                // an event, asks for fresh customer info and shows a message; otherwise a purchase
                // is started.
                if (!hasInternet) {
                    (fragment.activity as? MainActivity)?.showMessageOverlay(StringDecoder.decode(-295183917551836L))
                }
                else if (fragment.products.isEmpty()) {
                    // The event carries one key and value pair, and it is sent before the refresh
                    // is requested.
                    fragment.billingManager.logEvent(StringDecoder.decode(-292409368678620L), mapOf(Pair(
                        StringDecoder.decode(-292473793188060L), StringDecoder.decode(-292538217697500L))))
                    (fragment.activity as? MainActivity)?.refreshCustomerInfo()
                    if (fragment.activity is MainActivity) MainActivity.DEFAULT_FLAG else Unit
                    (fragment.activity as? MainActivity)?.showMessageOverlay(StringDecoder.decode(-292757261029596L))
                }
                else {
                    // MONTHLY maps to PackageType.MONTHLY and any other period to
                    // PackageType.ANNUAL; first throws NoSuchElementException if products holds no
                    // package of that type.
                    fragment.selectedPackage = if (fragment.selectedPeriod == BillingPeriod.MONTHLY) {
                        fragment.products.first { it.packageType == PackageType.MONTHLY }
                    } else {
                        fragment.products.first { it.packageType == PackageType.ANNUAL }
                    }
                    (fragment.activity as? MainActivity)?.setPageInfo(fragment.offerTitle,fragment.offerSubtitle,fragment.offerFooter)

                    // Both events record the current tertiary button text, which branches 3 to 6
                    // set; if binding is null, the nullable toString yields the text "null".
                    if (fragment.selectedPeriod == BillingPeriod.YEARLY) {

                        fragment.billingManager.logEvent(StringDecoder.decode(-291786598420700L), mapOf(
                            Pair(
                                StringDecoder.decode(-291919742406876L), fragment.binding?.tertiaryButton?.text.toString()),
                            Pair(StringDecoder.decode(-291941217243356L), StringDecoder.decode(-291997051818204L))))
                    } else {

                        fragment.billingManager.logEvent(StringDecoder.decode(-292095836066012L), mapOf(
                            Pair(
                                StringDecoder.decode(-292228980052188L), fragment.binding?.tertiaryButton?.text.toString()),
                            Pair(StringDecoder.decode(-292250454888668L), StringDecoder.decode(-292306289463516L))))
                    }
                    // The button is disabled before the purchase call to block repeat taps.
                    // The purchase's onDone enables it again, as in PremiumFragment.
                    fragment.binding?.tertiaryButton?.isEnabled = false
                    (fragment.activity as? MainActivity)?.purchasePackage(fragment.selectedPackage!!) { fragment.binding?.tertiaryButton?.isEnabled = true }
                }
            }
            8 -> {
                StringDecoder.decode(-295282701799644L)
                // Goes up one level in the navigation graph from this fragment.
                NavigationHelper.from(fragment).navigateUp()
            }
            // 9..12: expand one row section and collapse the other three
            9 -> {
                (view.parent.parent as? ViewGroup)?.let { parent ->
                    TransitionManager.beginDelayedTransition(parent, null)
                    // The seekBar section toggles while the other three are set to GONE whatever
                    // their state: if seekBar is GONE and cardLayout VISIBLE, one tap gives
                    // seekBar VISIBLE and cardLayout GONE, and a second tap leaves all four GONE.
                    val seekBar = fragment.binding?.itemRow?.seekBar as LinearLayout?
                    seekBar?.visibility = if (seekBar?.visibility == View.GONE) View.VISIBLE else View.GONE

                    // The cast throws ClassCastException if this view is not a LinearLayout.
                    val cardLayout = fragment.binding?.itemRow?.cardLayout as LinearLayout?
                    cardLayout?.visibility = if (cardLayout?.visibility == View.VISIBLE) View.GONE else View.GONE

                    val imageOne = fragment.binding?.itemRow?.imageOne as LinearLayout?
                    imageOne?.visibility = if (imageOne?.visibility == View.VISIBLE) View.GONE else View.GONE

                    val secondCard = fragment.binding?.itemRow?.secondCard as LinearLayout?
                    secondCard?.visibility = if (secondCard?.visibility == View.VISIBLE) View.GONE else View.GONE
                }
            }
            // Same pattern as branch 9, with cardLayout as the section that toggles.
            10 -> {
                (view.parent.parent as? ViewGroup)?.let { parent ->
                    TransitionManager.beginDelayedTransition(parent, null)
                    val cardLayout = fragment.binding?.itemRow?.cardLayout as LinearLayout?
                    cardLayout?.visibility = if (cardLayout?.visibility == View.GONE) View.VISIBLE else View.GONE

                    val seekBar = fragment.binding?.itemRow?.seekBar as LinearLayout?
                    seekBar?.visibility = if (seekBar?.visibility == View.VISIBLE) View.GONE else View.GONE

                    val imageOne = fragment.binding?.itemRow?.imageOne as LinearLayout?
                    imageOne?.visibility = if (imageOne?.visibility == View.VISIBLE) View.GONE else View.GONE

                    val secondCard = fragment.binding?.itemRow?.secondCard as LinearLayout?
                    secondCard?.visibility = if (secondCard?.visibility == View.VISIBLE) View.GONE else View.GONE
                }
            }
            // Same pattern as branch 9, with imageOne as the section that toggles.
            11 -> {
                (view.parent.parent as? ViewGroup)?.let { parent ->
                    TransitionManager.beginDelayedTransition(parent, null)
                    val imageOne = fragment.binding?.itemRow?.imageOne as LinearLayout?
                    imageOne?.visibility = if (imageOne?.visibility == View.GONE) View.VISIBLE else View.GONE

                    val cardLayout = fragment.binding?.itemRow?.cardLayout as LinearLayout?
                    cardLayout?.visibility = if (cardLayout?.visibility == View.VISIBLE) View.GONE else View.GONE

                    val seekBar = fragment.binding?.itemRow?.seekBar as LinearLayout?
                    seekBar?.visibility = if (seekBar?.visibility == View.VISIBLE) View.GONE else View.GONE

                    val secondCard = fragment.binding?.itemRow?.secondCard as LinearLayout?
                    secondCard?.visibility = if (secondCard?.visibility == View.VISIBLE) View.GONE else View.GONE
                }
            }
            // Same pattern as branch 9, with secondCard as the section that toggles; the delayed
            // transition animates all four visibility changes together.
            12 -> {
                (view.parent.parent as? ViewGroup)?.let { parent ->
                    TransitionManager.beginDelayedTransition(parent, null)

                    val secondCard = fragment.binding?.itemRow?.secondCard as LinearLayout?
                    secondCard?.visibility = if (secondCard?.visibility == View.GONE) View.VISIBLE else View.GONE

                    val cardLayout = fragment.binding?.itemRow?.cardLayout as LinearLayout?
                    cardLayout?.visibility = if (cardLayout?.visibility == View.VISIBLE) View.GONE else View.GONE

                    val imageOne = fragment.binding?.itemRow?.imageOne as LinearLayout?
                    imageOne?.visibility = if (imageOne?.visibility == View.VISIBLE) View.GONE else View.GONE

                    val seekBar = fragment.binding?.itemRow?.seekBar as LinearLayout?
                    seekBar?.visibility = if (seekBar?.visibility == View.VISIBLE) View.GONE else View.GONE
                }
            }
            13 -> {
                // Builds an email intent from a decoded action: recipients go in as a String
                // array, followed by three more decoded string extras.
                val emailIntent = Intent(StringDecoder.decode(-295746558267612L))
                val recipients = arrayOf(StringDecoder.decode(-295862522384604L))
                emailIntent.putExtra(StringDecoder.decode(-295987076436188L), recipients)
                emailIntent.putExtra(StringDecoder.decode(-296103040553180L), StringDecoder.decode(-296227594604764L))
                emailIntent.putExtra(StringDecoder.decode(-296343558721756L), StringDecoder.decode(-296455227871452L))
                emailIntent.putExtra(StringDecoder.decode(-296566897021148L), StringDecoder.decode(-296669976236252L))

                // The MIME type is set after the extras; setting it does not clear them.
                emailIntent.type = StringDecoder.decode(-296742990680284L)
                // setPackage limits the intent to a single app package, so the chooser only lists
                // targets in that package.
                emailIntent.setPackage(StringDecoder.decode(-296785940353244L))

                // The chooser wraps the intent with a decoded title; if nothing matches the
                // package and type, startActivity can still fail.
                fragment.startActivity(Intent.createChooser(emailIntent,StringDecoder.decode(-296880429633756L)))

            }
            else -> {
                // Any other actionId opens a decoded action and URI, built the same way as branch
                // 0 but from different strings.
                fragment.startActivity(Intent(StringDecoder.decode(-296953444077788L), Uri.parse(StringDecoder.decode(-297069408194780L))))
            }
        }

    }
}
