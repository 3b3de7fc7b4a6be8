package app.premium

import android.support.v4.media.session.p_2

import app.analytics.AnalyticsTracker
import app.playback.ActivityTask

import com.project.rbxproject.MainActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.purchaseWith

import M3.j_2

/**
 * Takes fetched customer info and starts a RevenueCat purchase of pack, replacing an active
 * subscription when one is found.
 */
class PurchaseRequestCallback(
    private val mainActivity: MainActivity,
    private val pack: Package,
    private val lifecycleOwner: PurchaseManager,
    private val analyticsTracker: AnalyticsTracker?,
    private val onDone: ActivityTask,
    private val sessionCallback: p_2,
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        // Any input other than CustomerInfo throws ClassCastException.
        val info = input as CustomerInfo
        // A null result leaves oldSku empty, so the purchase proceeds without a replacement
        // product.
        var activeSub: String? = j_2.h0(info.activeSubscriptions)
        var oldSku = ""

        if (activeSub != null) {
            oldSku = activeSub
        }

        val product = pack

        val builder = PurchaseParams.Builder(mainActivity, product)
        // Replace the currently active subscription, if there is one
        if (oldSku.isNotEmpty()) {
            builder.oldProductId(oldSku)
        }

        // Both handlers share the same activity and sessionCallback, so only one of them reports
        // the outcome.
        Purchases.sharedInstance.purchaseWith(
            builder.build(),
            onError = PurchaseErrorHandler(lifecycleOwner, mainActivity, analyticsTracker, onDone, sessionCallback),
            onSuccess = PurchaseSuccessHandler(lifecycleOwner, mainActivity, sessionCallback)
        )
    }
}
