package com.project.rbxproject.premium

import app.breathing.PremiumCheck
import billing.Purchases
import com.project.rbxproject.AppStart
import com.project.rbxproject.Fragments.OnBecomePremiumFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.OwnershipType
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.Store
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.TestStoreProduct
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import java.util.Date

/** After a purchase: the welcome screen's confetti and its one 7 s countdown to the home screen. */
@RunWith(RobolectricTestRunner::class)
class BecomePremiumTest {

    @After
    fun unpaid() {
        Purchases.customerInfo = Purchases.unpaid()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun confettiFallsAndThePausedCountdownNavigatesOnceResumed() {
        // Frames run only as the test's clock moves (the endless confetti would move it itself).
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(MainActivity::class.java, AppStart.launch()).setup()
        val main = controller.get()
        Purchases.customerInfo = CustomerInfo(
            EntitlementInfos(mapOf("pro" to EntitlementInfo("pro", true, true, PeriodType.NORMAL, Date(), Date(), null,
                Store.PLAY_STORE, "yearly", null, false, null, null, OwnershipType.PURCHASED, JSONObject()))),
            mapOf("yearly" to Date(Long.MAX_VALUE)), emptyMap(), Date(), 3, Date(), "user", null, null,
            JSONObject().put("subscriber", JSONObject().put("non_subscriptions", JSONObject())))
        main.purchasePackage(Package("\$rc_annual", PackageType.ANNUAL,
            TestStoreProduct("yearly", "Yearly", "Yearly", "", Price("$29.99", 29_990_000, "USD")), "default")) {}
        AppStart.idle(300)
        assertTrue(PremiumCheck.isPremium())
        val welcome = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as OnBecomePremiumFragment
        assertNotNull(welcome.confetti!!.manager)

        // Paused, the one countdown is cancelled: nothing navigates, however long it waits.
        controller.pause()
        AppStart.idle(8000)
        assertEquals(R.id.onBecomePremiumFragment, main.navController!!.currentDestination!!.id)
        // Resumed, the countdown goes on (the app counts wall-clock time) and ends on the home screen.
        controller.resume()
        AppStart.idle(7100)
        assertEquals(R.id.homeFragment, main.navController!!.currentDestination!!.id)
    }
}
