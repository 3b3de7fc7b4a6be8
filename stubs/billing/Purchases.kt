/*
 * Stand-in for RevenueCat's entry point, com.revenuecat.purchases.Purchases (sharedInstance and
 * the ...With calls the app makes). The billing service is not rebuilt here, so this answers
 * unpaid: customer info has no entitlement, a purchase fails with a store error (it succeeds only
 * once test code has set a paid [customerInfo]), and restore and sync hand back the same unpaid
 * customer info. Only test code may set [customerInfo] to one with an active entitlement.
 * The store's plans come from a local JSON file that the system property "billing.offerings" names
 * (stubs/billing/offerings.json is a sample): its offerings, the current one's identifier and each
 * package's type, product, title, price and billing period. Without the property (or the file)
 * there are no offerings. Nothing in the file makes a user premium.
 */
package billing

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.TestStoreProduct
import org.json.JSONObject
import java.io.File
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
    ) = onSuccess(offerings())

    /** The offerings of the file that "billing.offerings" names, by identifier; none without one. */
    private fun offerings(): Offerings {
        val file = System.getProperty("billing.offerings")?.let(::File)
        if (file == null || !file.isFile) return Offerings(null, emptyMap())
        val json = JSONObject(file.readText())
        val all = LinkedHashMap<String, Offering>()
        val offerings = json.getJSONArray("offerings")
        for (i in 0 until offerings.length()) {
            val offering = offerings.getJSONObject(i)
            val id = offering.getString("identifier")
            val items = offering.getJSONArray("packages")
            val packages = (0 until items.length()).map { j ->
                val item = items.getJSONObject(j)
                val price = Price(item.getString("price"), item.getLong("amountMicros"), item.getString("currencyCode"))
                val title = item.getString("title")
                val product = TestStoreProduct(item.getString("productId"), title, title, "", price,
                    Period.create(item.getString("period")))
                Package(item.getString("identifier"), PackageType.valueOf(item.getString("packageType")), product, id)
            }
            all[id] = Offering(id, offering.optString("description"), emptyMap(), packages)
        }
        return Offerings(all[json.optString("current")], all)
    }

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
