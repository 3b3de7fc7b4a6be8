package com.project.rbxproject.premium

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import app.breathing.PremiumCheck
import billing.Purchases
import com.project.rbxproject.AppStart
import com.project.rbxproject.R
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.OwnershipType
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.Store
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Date

/** A paying user's Premium row in settings opens the subscription page, which opens the store's subscriptions page. */
@RunWith(RobolectricTestRunner::class)
class ManageSubscriptionTest {

    @After
    fun unpaid() {
        Purchases.customerInfo = Purchases.unpaid()
    }

    @Test
    fun aPaidUserOpensTheStoresSubscriptionPage() {
        val main = AppStart.launchMain()
        Purchases.customerInfo = CustomerInfo(
            EntitlementInfos(mapOf("pro" to EntitlementInfo("pro", true, true, PeriodType.NORMAL, Date(), Date(), null,
                Store.PLAY_STORE, "yearly_id", null, false, null, null, OwnershipType.PURCHASED, JSONObject()))),
            emptyMap(), emptyMap(), Date(), 3, Date(), "user", null, null, JSONObject().put("subscriber", JSONObject()))
        main.restorePurchases()
        AppStart.idle()
        assertTrue(PremiumCheck.isPremium())

        val cm = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        AppStart.tapSettingsPremiumRow(main)
        assertEquals(R.id.manageSubscriptionFragment, main.navController!!.currentDestination!!.id)
        main.findViewById<TextView>(R.id.manageSubCancel).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/account/subscriptions", intent.dataString)
    }
}
