/*
 * Stand-in for RevenueCat's entry point, com.revenuecat.purchases.Purchases (sharedInstance and
 * the ...With calls the app makes). The billing service is not rebuilt here, so this answers
 * unpaid: customer info has no entitlement, there are no offerings, a purchase fails with a store
 * error (it succeeds only once test code has set a paid [customerInfo]), and restore and sync hand back the same unpaid customer info. Only test code may set
 * [customerInfo] to one with an active entitlement.
 */
package billing

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.models.StoreTransaction
import org.json.JSONObject
import java.util.Date

class Purchases private constructor() {

    companion object {
        @JvmStatic
        val sharedInstance = Purchases()

        /** What the store answers for this user. */
        @JvmStatic
        var customerInfo: CustomerInfo = unpaid()

        @JvmStatic
        fun unpaid(): CustomerInfo = CustomerInfo(
            EntitlementInfos(emptyMap()), emptyMap(), emptyMap(), Date(), 3, Date(),
            "local", null, null, JSONObject().put("subscriber", JSONObject())
        )
    }

    fun getCustomerInfoWith(
        onError: (PurchasesError) -> Unit = {},
        onSuccess: (CustomerInfo) -> Unit
    ) = onSuccess(customerInfo)

    fun getOfferingsWith(
        onError: (PurchasesError) -> Unit = {},
        onSuccess: (Offerings) -> Unit
    ) = onSuccess(Offerings(null, emptyMap()))

    fun purchaseWith(
        purchaseParams: PurchaseParams,
        onError: (PurchasesError, Boolean) -> Unit = { _, _ -> },
        onSuccess: (StoreTransaction?, CustomerInfo) -> Unit
    ) = if (customerInfo.entitlements.active.isEmpty()) {
        onError(PurchasesError(PurchasesErrorCode.StoreProblemError, "No store"), false)
    } else {
        onSuccess(null, customerInfo)
    }

    fun restorePurchasesWith(
        onError: (PurchasesError) -> Unit = {},
        onSuccess: (CustomerInfo) -> Unit
    ) = onSuccess(customerInfo)

    fun syncPurchasesWith(
        onError: (PurchasesError) -> Unit = {},
        onSuccess: (CustomerInfo) -> Unit
    ) = onSuccess(customerInfo)
}
