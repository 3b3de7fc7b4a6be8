package com.project.rbxproject

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import app.breathing.PremiumCheck
import billing.Purchases
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.OwnershipType
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.Store
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Date

/** Premium state, paywalls, purchases and subscription management, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {

    /** Customer info as the store would give it, with one entitlement active or not. */
    private fun customerInfo(active: Boolean) = CustomerInfo(
        EntitlementInfos(mapOf("pro" to EntitlementInfo(
            "pro", active, active, PeriodType.NORMAL, Date(), Date(), null, Store.PLAY_STORE,
            "monthly_id", null, false, null, null, OwnershipType.PURCHASED, JSONObject()
        ))),
        emptyMap(), emptyMap(), Date(), 3, Date(), "user", null, null, JSONObject().put("subscriber", JSONObject())
    )

    /** The device has a network with internet access. */
    private fun online(context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun unpaid() {
        Purchases.customerInfo = Purchases.unpaid()
    }

    @Test
    fun freeUserStaysFreeAndTestSetPaidStateUnlocks() {
        AppStart.launchMain()
        assertFalse(PremiumCheck.isPremium())
        val seen = ArrayList<Boolean>()
        PremiumCheck.addListener { seen.add(it) }

        Purchases.customerInfo = customerInfo(active = true)
        PremiumCheck.refresh()
        assertTrue(PremiumCheck.isPremium())
        assertEquals(listOf(false, true), seen)
    }

    @Test
    fun restoreGrantsNothingUnpaidAndUnlocksTestSetPaidState() {
        val main = AppStart.launchMain()
        main.restorePurchases()
        assertFalse(PremiumCheck.isPremium())

        Purchases.customerInfo = customerInfo(active = true)
        main.restorePurchases()
        assertTrue(PremiumCheck.isPremium())
        // The status is cached for the next start.
        assertTrue(PremiumCheck.cachedProStatus())
    }

    @Test
    fun onlyAnActiveEntitlementMakesPro() {
        AppStart.launchMain()
        Purchases.customerInfo = customerInfo(active = false)
        PremiumCheck.refresh()
        assertFalse(PremiumCheck.isPremium())
        assertFalse(PremiumCheck.cachedProStatus())
    }

    @Test
    fun manageSubscriptionOpensTheStoresSubscriptionPage() {
        val main = AppStart.launchMain()
        online(main)
        main.navController!!.navigate(R.id.manageSubscriptionFragment)
        AppStart.idle()
        main.findViewById<TextView>(R.id.manageSubCancel).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/account/subscriptions", intent.dataString)
    }
}
