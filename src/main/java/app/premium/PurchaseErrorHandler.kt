/*
 * Handles a failed purchase unless the activity is finishing or destroyed. It runs the completion
 * callback, logs the error, and also logs a failure event when the user did not abort. It then
 * ends the session and syncs purchases, sending the sync result to the same session.
 */
package app.premium

import androidx.lifecycle.LifecycleOwner
import app.analytics.AnalyticsLogger
import billing.Purchases

import com.project.rbxproject.MainActivity
import com.revenuecat.purchases.PurchasesError

class PurchaseErrorHandler(
    private val lifecycleOwner: LifecycleOwner,
    private val mainActivity: MainActivity,
    private val analyticsTracker: AnalyticsLogger?,
    private val onDone: () -> Unit,
    private val sessionCallback: PurchaseSession,
) : Function2<PurchasesError, Boolean, Unit> {
    override fun invoke(error: PurchasesError, aborted: Boolean) {
        if (mainActivity.isFinishing || mainActivity.isDestroyed) return
        
        onDone.invoke()
        
        analyticsTracker?.logEvent("Billing Error", mapOf(Pair("error", error)))
        if (!aborted && analyticsTracker != null) {
            analyticsTracker.logEvent("purchase_failure", mapOf("error_message" to error.message))
        }
        
        // A null message becomes "Unknown error", and aborted passes straight through, so the
        // session shows nothing when the user cancelled.
        sessionCallback.fail(error.message ?: "Unknown error", aborted)

        // Sync purchases to make sure everything is up to date
        Purchases.sharedInstance.syncPurchasesWith(
            onError = SyncPurchasesCallback(sessionCallback, 0),
            onSuccess = SyncPurchasesCallback(sessionCallback, 1)
        )
    }
}
