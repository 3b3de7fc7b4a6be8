/*
 * Handles a purchase that leaves at least one active entitlement: it stops the session's timeout
 * and, once per activity, posts a success task carrying the first purchased product id to the UI
 * thread.
 */
package app.premium

import androidx.lifecycle.LifecycleOwner
import app.playback.MainActivityTask
import com.project.rbxproject.MainActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction

import app.strings.StringDecoder

class PurchaseSuccessHandler(
    private val lifecycleOwner: LifecycleOwner,
    private val mainActivity: MainActivity,
    private val callback: PurchaseSession,
) : Function2<StoreTransaction?, CustomerInfo, Unit> {
    override fun invoke(
        storeTransaction: StoreTransaction?,
        customerInfo: CustomerInfo,
    ) {
        if (mainActivity.isFinishing || mainActivity.isDestroyed) return
        // A finishing or destroyed activity, or a result with no active entitlement, ends here
        // without cancelling the timeout.
        if (customerInfo.entitlements.active.isEmpty()) return

        // With no purchased product ids, nothing happens and the timeout keeps running.
        val sku: String? = customerInfo.allPurchasedProductIds.firstOrNull()
        if (sku != null) {
            StringDecoder.decode(-169912606429404L)
            callback.timeout.cancel(null)

            val activity = callback.activity
            val activityCallback = callback.onDone

            // Only the first completion posts the UI update; later ones just run the callback
            synchronized(activity) {
                // Reading and setting isPurchasing under the activity's lock stops two concurrent
                // successes from both posting the task, and nothing here resets the flag.
                if (activity.isPurchasing) {
                    activityCallback.invoke()
                } else {
                    activity.isPurchasing = true
                    activity.runOnUiThread(MainActivityTask(activity, true, sku, activityCallback))
                }
            }
        }
    }
}
