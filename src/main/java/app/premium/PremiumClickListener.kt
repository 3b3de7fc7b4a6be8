/*
 * Handles clicks on the premium management screen, sending each click to one of a fixed set of
 * actions on the owning ManagePremiumActivityFragment. The actions are: starting outside
 * activities from intents; toggling four panels in the fragment's itemRow binding so that at most
 * one is left visible; checking connectivity before sending a purchase-flow event through
 * fragment.billing; starting a remote-config fetch whose result goes to PurchaseCompleteListener;
 * and switching the selected BillingPeriod with matching card colours. All shared state lives in
 * the fragment: its binding, selectedPlan, billing and plan text fields. Because the binding is
 * read with safe calls each time, a click after it is cleared changes no views, but requireContext
 * and requireActivity still need the fragment to be attached.
 */
package app.premium

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import app.analytics.BillingPeriod
import app.fragment.support.TaskResultListener
import app.playback.PrefsHelper
import installations.FirebaseInstallations
import remoteconfig.FirebaseRemoteConfig
import remoteconfig.FirebaseRemoteConfigSettings
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.premium.ManagePremiumActivityFragment
import app.tuple.KeyValuePair
import app.collection.MapUtils
import app.navigation.NavigationHelper
import app.strings.StringDecoder

// One listener class serves several views of the premium screen; [which] selects the action.
class PremiumClickListener(
    val fragment: ManagePremiumActivityFragment,
    val which: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (which) {
            // Builds one send intent and shows it through a system chooser, so the user picks
            // among matching activities, while setPackage limits the candidates to that one
            // package.
            0 -> {
                val sendIntent = Intent(StringDecoder.decode(-278914581434588L)).apply {
                    // This first extra is put as a one-element String array, unlike the
                    // single-String extras that follow.
                    putExtra(
                        StringDecoder.decode(-279155099603164L),
                        arrayOf(StringDecoder.decode(-279030545551580L))
                    )
                    putExtra(StringDecoder.decode(-279271063720156L), StringDecoder.decode(-279395617771740L))
                    putExtra(StringDecoder.decode(-279511581888732L), StringDecoder.decode(-279623251038428L))
                    putExtra(StringDecoder.decode(-279734920188124L), StringDecoder.decode(-279837999403228L))
                    // type sets the MIME type used when matching activities that can receive the
                    // intent.
                    type = StringDecoder.decode(-279911013847260L)
                    setPackage(StringDecoder.decode(-279953963520220L))
                }
                fragment.startActivity(
                    Intent.createChooser(sendIntent, StringDecoder.decode(-280048452800732L))
                )
            }
            // Branches 1 to 4 share one pattern: inside an animated transition on the clicked
            // view's grandparent, they toggle one of the four itemRow panels and hide the other
            // three.
            1 -> {
                val parent = view.parent.parent
                // If the grandparent is not a ViewGroup, nothing is animated or changed.
                val root = parent as? ViewGroup
                if (root != null) {
                    // Passing null uses the default transition, and the call must come before the
                    // visibility changes so the starting layout is captured.
                    TransitionManager.beginDelayedTransition(root, null)

                    // Only GONE counts as hidden: a GONE seek bar becomes VISIBLE, while one that
                    // is VISIBLE or INVISIBLE becomes GONE. With no binding the comparison is
                    // false and the assignment below does nothing.
                    val visibility = fragment.binding?.itemRow?.seekBar?.visibility == View.GONE
                    fragment.binding?.itemRow?.seekBar?.visibility = if (visibility) View.VISIBLE else View.GONE

                    // The other three panels are always hidden, so at most one of the four stays
                    // visible after any click.
                    fragment.binding?.itemRow?.cardLayout?.visibility = View.GONE
                    fragment.binding?.itemRow?.imageOne?.visibility = View.GONE
                    fragment.binding?.itemRow?.secondCard?.visibility = View.GONE
                }
            }
            // Same toggle as branch 1, with cardLayout as the toggled panel.
            2 -> {
                val parent = view.parent.parent
                val root = parent as? ViewGroup
                if (root != null) {
                    TransitionManager.beginDelayedTransition(root, null)

                    val visibility = fragment.binding?.itemRow?.cardLayout?.visibility == View.GONE
                    fragment.binding?.itemRow?.cardLayout?.visibility = if (visibility) View.VISIBLE else View.GONE

                    fragment.binding?.itemRow?.seekBar?.visibility = View.GONE

                    fragment.binding?.itemRow?.imageOne?.visibility = View.GONE

                    fragment.binding?.itemRow?.secondCard?.visibility = View.GONE
                }
            }
            // Same toggle as branch 1, with imageOne as the toggled panel.
            3 -> {
                val parent = view.parent.parent
                val root = parent as? ViewGroup
                if (root != null) {
                    TransitionManager.beginDelayedTransition(root, null)

                    val visibility = fragment.binding?.itemRow?.imageOne?.visibility == View.GONE
                    fragment.binding?.itemRow?.imageOne?.visibility = if (visibility) View.VISIBLE else View.GONE

                    fragment.binding?.itemRow?.cardLayout?.visibility = View.GONE

                    fragment.binding?.itemRow?.seekBar?.visibility = View.GONE

                    fragment.binding?.itemRow?.secondCard?.visibility = View.GONE
                }
            }
            // Same toggle as branch 1, with secondCard as the toggled panel.
            4 -> {
                val parent = view.parent.parent
                val root = parent as? ViewGroup
                if (root != null) {
                    TransitionManager.beginDelayedTransition(root, null)

                    val visibility = fragment.binding?.itemRow?.secondCard?.visibility == View.GONE
                    fragment.binding?.itemRow?.secondCard?.visibility = if (visibility) View.VISIBLE else View.GONE

                    fragment.binding?.itemRow?.cardLayout?.visibility = View.GONE

                    fragment.binding?.itemRow?.imageOne?.visibility = View.GONE
                    fragment.binding?.itemRow?.seekBar?.visibility = View.GONE
                }
            }
            // Starts the purchase flow only when there is an active network with internet
            // capability; otherwise it only shows an overlay message.
            5 -> {
                val connectivityManager = fragment.requireContext().applicationContext
                    .getSystemService(StringDecoder.decode(-277127875039452L)) as ConnectivityManager
                // Any null along the chain, such as no active network or no capabilities for it,
                // makes the comparison with true fail, giving false.
                val hasInternet = connectivityManager.activeNetwork
                    ?.let { connectivityManager.getNetworkCapabilities(it) }
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

                // Both calls on MainActivity are skipped without error if the fragment's activity
                // is not a MainActivity.
                if (hasInternet) {
                    (fragment.activity as? MainActivity)?.setPageInfo(
                        StringDecoder.decode(-276818637394140L),
                        StringDecoder.decode(-276921716609244L),
                        StringDecoder.decode(-277024795824348L)
                    )
                    // Any plan other than YEARLY, including MONTHLY, takes the else branch. Each
                    // branch sends a differently named event with a two-entry map whose second
                    // value is the id cached by PrefsHelper.
                    if (fragment.selectedPlan == BillingPeriod.YEARLY) {
                        fragment.billing.track(
                            StringDecoder.decode(-275912399294684L),
                            MapUtils.toMap(
                                KeyValuePair(
                                    StringDecoder.decode(-276062723150044L),
                                    StringDecoder.decode(-276135737594076L)
                                ),
                                KeyValuePair(
                                    StringDecoder.decode(-276165802365148L),
                                    PrefsHelper.getCachedId(fragment.requireActivity())
                                )
                            )
                        )
                    } else {
                        fragment.billing.track(
                            StringDecoder.decode(-276397730599132L),
                            MapUtils.toMap(
                                KeyValuePair(
                                    StringDecoder.decode(-276548054454492L),
                                    StringDecoder.decode(-276621068898524L)
                                ),
                                KeyValuePair(
                                    StringDecoder.decode(-276655428636892L),
                                    PrefsHelper.getCachedId(fragment.requireActivity())
                                )
                            )
                        )
                    }
                } else {
                    (fragment.activity as? MainActivity)?.showMessageOverlay(
                        StringDecoder.decode(-278515149476060L)
                    )
                }
            }
            6 -> {
                // Navigates back through the helper bound to this fragment.
                NavigationHelper.forFragment(fragment).goBack()
            }
            // Branches 7 and 8 each start an activity from an action and a parsed URI, with no
            // chooser, so the system resolves the target directly.
            7 -> {
                fragment.startActivity(
                    Intent(StringDecoder.decode(-280121467244764L), Uri.parse(StringDecoder.decode(-280237431361756L)))
                )
            }
            8 -> {
                fragment.startActivity(
                    Intent(StringDecoder.decode(-280593913647324L), Uri.parse(StringDecoder.decode(-280709877764316L)))
                )
            }
            // Hands off to MainActivity, and does nothing if the host activity is another type.
            9 -> {
                (fragment.activity as? MainActivity)?.restorePurchases()
            }
            10 -> {
                // The progress bar is shown here, and nothing in this branch hides it again.
                fragment.binding?.let { it.progressBar.visibility = View.VISIBLE }

                // Passing true forces a fresh installation token instead of a cached one; its
                // completion goes to TaskResultListener with mode 1.
                FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(TaskResultListener(1))

                val remoteConfig = FirebaseRemoteConfig.getInstance()
                // With a minimum fetch interval of 3600 seconds, fetches within an hour of the
                // last successful one are served from the cache.
                val settings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600L)
                    .build()
                remoteConfig.setConfigSettingsAsync(settings)

                // One default key gives the config a value to return before any fetched value is
                // activated.
                val defaultValue = HashMap<String, Any>()
                defaultValue[StringDecoder.decode(-277956803727580L)] = StringDecoder.decode(-277982573531356L)
                remoteConfig.setDefaultsAsync(defaultValue)

                // fetchAndActivate fetches and, on success, makes the fetched values active. The
                // task result goes to PurchaseCompleteListener along with the fragment, this
                // config instance and mode 0.
                remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(PurchaseCompleteListener(fragment, remoteConfig, 0))
            }
            // Branches 11 and 12 select the monthly plan and run the same steps.
            11 -> {
                // selectedPlan is assigned first, so later reads, such as the YEARLY check in
                // branch 5, see the new plan.
                fragment.selectedPlan = BillingPeriod.MONTHLY
                fragment.highlightPlan(BillingPeriod.MONTHLY)

                fragment.binding?.titleView?.visibility = View.VISIBLE
                // The monthly plan shows the price from planHeading, while the yearly branches
                // show the offer from planSubheading instead.
                fragment.showPrice(fragment.planHeading)

                // Both panels take the inactive card and heading colours for monthly;
                // requireContext throws if the fragment is detached.
                fragment.binding?.firstPanel?.card?.setCardBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.card_inactive)
                )
                fragment.binding?.firstPanel?.label?.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.heading_inactive)
                )
                fragment.binding?.secondPanel?.card?.setCardBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.card_inactive)
                )
                fragment.binding?.secondPanel?.label?.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.heading_inactive)
                )
            }
            12 -> {
                // Identical to branch 11.
                fragment.selectedPlan = BillingPeriod.MONTHLY
                fragment.highlightPlan(BillingPeriod.MONTHLY)

                fragment.binding?.titleView?.visibility = View.VISIBLE
                fragment.showPrice(fragment.planHeading)

                fragment.binding?.firstPanel?.card?.setCardBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.card_inactive)
                )
                fragment.binding?.firstPanel?.label?.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.heading_inactive)
                )
                fragment.binding?.secondPanel?.card?.setCardBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.card_inactive)
                )
                fragment.binding?.secondPanel?.label?.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.heading_inactive)
                )
            }
            // Branch 13, and every other value of which, including negatives and values above 13,
            // selects the yearly plan.
            13 -> {
                fragment.selectedPlan = BillingPeriod.YEARLY
                fragment.highlightPlan(BillingPeriod.YEARLY)

                fragment.binding?.titleView?.visibility = View.VISIBLE
                fragment.showOffer(fragment.planSubheading)

                // Both panels take the active colours, the reverse of the monthly branches.
                fragment.binding?.firstPanel?.card?.setCardBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.card_active)
                )
                fragment.binding?.firstPanel?.label?.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.heading_active)
                )
                fragment.binding?.secondPanel?.card?.setCardBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.card_active)
                )
                fragment.binding?.secondPanel?.label?.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.heading_active)
                )
            }
            else -> {
                // Same steps as branch 13, so an unknown value of which falls back to the yearly
                // plan.
                fragment.selectedPlan = BillingPeriod.YEARLY
                fragment.highlightPlan(BillingPeriod.YEARLY)

                fragment.binding?.titleView?.visibility = View.VISIBLE
                fragment.showOffer(fragment.planSubheading)

                fragment.binding?.firstPanel?.card?.setCardBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.card_active)
                )
                fragment.binding?.firstPanel?.label?.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.heading_active)
                )
                fragment.binding?.secondPanel?.card?.setCardBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.card_active)
                )
                fragment.binding?.secondPanel?.label?.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.heading_active)
                )
            }
        }
    }
}
