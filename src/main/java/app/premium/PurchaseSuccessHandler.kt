package app.premium

import android.support.v4.media.session.p_2

import com.project.rbxproject.MainActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction

import strings.StringDecoder
import app.tasks.ActivityRunnable
import j4.w0_2
import M3.j_2

class PurchaseSuccessHandler(
    private val lifecycleOwner: PurchaseManager,
    private val mainActivity: MainActivity,
    private val callback: p_2,
) : Function2<StoreTransaction?, CustomerInfo, Unit> {
    override fun invoke(
        storeTransaction: StoreTransaction?,
        customerInfo: CustomerInfo,
    ) {
        // Returns before touching the UI if the activity is finishing or already destroyed.
        if (mainActivity.isFinishing || mainActivity.isDestroyed) return
        // A success with no active entitlement is dropped without any callback.
        if (customerInfo.entitlements.active.isEmpty()) return

        val sku: String? = j_2.h0(customerInfo.allPurchasedProductIds)
        if (sku != null) {
            StringDecoder.decode(-169912606429404L)
            (callback.b as w0_2).c(null)

            val activity = callback.c as MainActivity
            val activityCallback = callback.d as Function0<*>

            // Only the first completion posts the UI update; later ones just run the callback
            synchronized(activity) {
                if (activity.isPurchasing) {
                    activityCallback.invoke()
                } else {
                    activity.isPurchasing = true
                    activity.runOnUiThread(ActivityRunnable(activity, 1, sku, activityCallback))
                }
            }
        }
    }
}
