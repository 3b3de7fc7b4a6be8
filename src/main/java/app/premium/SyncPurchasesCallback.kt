/*
 * Receives a purchase-sync outcome: kind 0 casts the input to PurchasesError and fails the session
 * with a prefixed message that is shown, since userCancelled is false. Any other kind casts it to
 * CustomerInfo and posts a DispatchRunnable tagged 8 on the activity's UI thread.
 */
package app.premium

import com.project.rbxproject.MainActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError

import app.receiver.DispatchRunnable
import app.strings.StringDecoder

class SyncPurchasesCallback(
    private val callback: PurchaseSession,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val error = input as PurchasesError
                callback.fail("Failed to sync purchases: ${error.message}", false)
            }

            else -> {
                val customerInfo = input as CustomerInfo
                StringDecoder.decode(-169981325906140L)
                val activity = callback.activity
                activity.runOnUiThread(DispatchRunnable(8, activity, customerInfo))
            }
        }
    }
}
