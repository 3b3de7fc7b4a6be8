package app.premium

import androidx.lifecycle.LifecycleOwner
import app.playback.MainActivityTask
import app.analytics.AnalyticsLogger
import billing.Purchases
import kotlinx.coroutines.Job
import com.project.rbxproject.MainActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams

/**
 * Takes fetched customer info and starts a RevenueCat purchase of pack, replacing an active
 * subscription when one is found.
 */
class PurchaseRequestCallback(
    private val mainActivity: MainActivity,
    private val pack: Package,
    private val lifecycleOwner: LifecycleOwner,
    private val analyticsTracker: AnalyticsLogger?,
    private val onDone: () -> Unit,
    private val sessionCallback: PurchaseSession,
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        // Any input other than CustomerInfo throws ClassCastException.
        val info = input as CustomerInfo
        // A null result leaves oldSku empty, so the purchase proceeds without a replacement
        // product.
        var activeSub: String? = info.activeSubscriptions.firstOrNull()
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

/**
 * One purchase in progress: its 30 s timeout job, the activity that started it and the caller's
 * completion callback.
 */
class PurchaseSession(
    val timeout: Job,
    val activity: MainActivity,
    val onDone: () -> Unit,
) {
    /** The purchase failed: the timeout stops and, unless the user cancelled, the failure shows. */
    fun fail(message: String, userCancelled: Boolean) {
        timeout.cancel(null)
        if (!userCancelled) activity.runOnUiThread(MainActivityTask(activity, false, message) {})
    }
}
