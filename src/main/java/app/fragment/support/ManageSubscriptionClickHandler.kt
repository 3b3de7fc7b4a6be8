/*
 * Handles clicks on the subscription management screen, and kind picks one of three actions: going
 * back, showing a prompt with an analytics event, or opening the store's subscription page. The
 * third action checks connectivity first through ConnectivityManager. If no activity resolves the
 * plain view intent, it launches again with an explicit package.
 */
package app.fragment.support

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.playback.PrefsHelper
import com.project.rbxproject.Fragments.ManageSubscriptionFragment
import com.project.rbxproject.MainActivity

/**
 * `View.OnClickListener` for [ManageSubscriptionFragment].
 *
 * `kind`:
 *  - 0 → navigates back.
 *  - 1 → shows the manage-subscription prompt and logs `manage_subscription_clicked`
 *    with the cached SKU, keyed `sku_type` for known SKUs and `sku_type_not_found`
 *    otherwise.
 *  - else → opens the Play Store subscription page, or reports that there is no
 *    internet connection.
 */
class ManageSubscriptionClickHandler(
    val fragment: ManageSubscriptionFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> NavHostFragment.findNavController(fragment).popBackStack()
            1 -> {
                // Matching is exact and case-sensitive against the listed ids, and a null or
                // unlisted cached value gives false, which selects the sku_type_not_found key
                // below.
                val isKnownSku = when (PrefsHelper.getCachedId(fragment.requireActivity())) {
                    "yearly_id", "monthly_id", "yearly_set",
                    "monthly_set", "yearly_set_2", "monthly_set_2", "yearly_set_special_offer",
                    "yearly_set_2_sepecial_offer" -> true
                    else -> false
                }
                // When the host is not a MainActivity or the fragment is detached, the prompt is
                // skipped, but the event below is still logged.
                val main = fragment.getActivity() as? MainActivity
                main?.showPromptSheet("Settings Page", "Manage Subscription", "Manage Subscription")
                val mixpanelWrapper = fragment.mixpanelWrapper
                // The SKU is read from the cache again here, so the logged value is whatever the
                // cache holds at this moment.
                val sku = PrefsHelper.getCachedId(fragment.requireActivity())
                mixpanelWrapper.logEvent(
                    "manage_subscription_clicked",
                    mapOf((if (isKnownSku) "sku_type" else "sku_type_not_found") to sku),
                )
            }
            else -> {
                val context: Context = fragment.requireContext()
                val manager = context.applicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // activeNetwork is null when there is no default network, which leaves isConnected
                // false.
                val activeNetwork: Network? = manager.activeNetwork
                var isConnected = false
                if (activeNetwork != null) {
                    val networkCapabilities: NetworkCapabilities? = manager.getNetworkCapabilities(activeNetwork)
                    if (networkCapabilities != null) {
                        // Connected means only that the active network advertises
                        // NET_CAPABILITY_INTERNET; no reachability test is made.
                        isConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    }
                }
                // Offline users get a message, and no intent is sent.
                if (!isConnected) {
                    val main = fragment.getActivity() as? MainActivity
                    main?.showMessage("No internet connection")
                } else {
                    // The first attempt lets the system choose any handler for the https link,
                    // such as a browser or the store app.
                    try {
                        fragment.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")),
                        )
                    } catch (e: ActivityNotFoundException) {
                        // Retry through the Play Store app in a new task.
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/account/subscriptions"),
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.setPackage("com.android.vending")
                        // This second launch has no catch around it, so an
                        // ActivityNotFoundException here leaves onClick.
                        fragment.startActivity(intent)
                    }
                }
            }
        }
    }
}
