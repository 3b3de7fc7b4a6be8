package app.premium

import android.support.v4.media.session.p_2

import androidx.datastore.preferences.protobuf.V_2

import app.analytics.AnalyticsTracker
import app.playback.ActivityTask

import com.project.rbxproject.MainActivity
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.syncPurchasesWith

/**
 * RevenueCat purchase error handler; aborted is the flag telling whether the user cancelled.
 */
class PurchaseErrorHandler(
    private val lifecycleOwner: PurchaseManager,
    private val mainActivity: MainActivity,
    private val analyticsTracker: AnalyticsTracker?,
    private val onDone: ActivityTask,
    private val sessionCallback: p_2,
) : Function2<PurchasesError, Boolean, Unit> {
    override fun invoke(error: PurchasesError, aborted: Boolean) {
        // On a finishing or destroyed activity nothing runs, not even onDone or the purchase sync.
        if (mainActivity.isFinishing || mainActivity.isDestroyed) return
        
        onDone.invoke()
        
        analyticsTracker?.logEvent("Billing Error", mapOf(Pair("error", error)))
        // The failure event is sent only when the user did not cancel.
        if (!aborted && analyticsTracker != null) {
            V_2.t("error_message", error.message, analyticsTracker, "purchase_failure")
        }
        
        sessionCallback.N(error.message ?: "Unknown error", aborted)

        // Sync purchases to make sure everything is up to date
        Purchases.sharedInstance.syncPurchasesWith(
            onError = SyncPurchasesCallback(sessionCallback, 0),
            onSuccess = SyncPurchasesCallback(sessionCallback, 1)
        )
    }
}
