package com.project.rbxproject.premium

import android.view.View
import app.bell.UpgradeSheetDialog
import app.breathing.PremiumCheck
import billing.Purchases
import com.project.rbxproject.AppStart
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import strings.StringDecoder
import java.util.Date

/** Buying through MainActivity.purchasePackage and the purchase chain, and the mix-limit sheet. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    private val yearly = Package("\$rc_annual", PackageType.ANNUAL,
        TestStoreProduct("yearly", "Yearly", "Yearly", "", Price("$29.99", 29_990_000, "USD")), "default")

    /** What the store answers once test code has made this user paid. */
    private fun paid() = CustomerInfo(
        EntitlementInfos(mapOf("pro" to EntitlementInfo("pro", true, true, PeriodType.NORMAL, Date(), Date(), null,
            Store.PLAY_STORE, "yearly", null, false, null, null, OwnershipType.PURCHASED, JSONObject()))),
        mapOf("yearly" to Date(Long.MAX_VALUE)), emptyMap(), Date(), 3, Date(), "user", null, null,
        JSONObject().put("subscriber", JSONObject().put("non_subscriptions", JSONObject()))
    )

    @After
    fun unpaid() {
        Purchases.customerInfo = Purchases.unpaid()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun unpaidPurchaseFailsWithAMessageAndPaidOneMakesThePro() {
        // The welcome screen's endless confetti would move the clock on at each frame.
        ShadowChoreographer.setPaused(true)
        val main = AppStart.launchMain()
        var done = 0
        main.purchasePackage(yearly) { done++ }
        AppStart.idle()
        assertFalse(PremiumCheck.isPremium())
        assertEquals(1, done)
        assertEquals(StringDecoder.decode(-170844614332636L), ShadowToast.getTextOfLatestToast())

        Purchases.customerInfo = paid()
        main.purchasePackage(yearly) { done++ }
        AppStart.idle()
        assertTrue(PremiumCheck.isPremium())
        assertEquals(2, done)
        assertFalse(main.isPurchasing)
        assertEquals(StringDecoder.decode(-170243318911196L), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.onBecomePremiumFragment, main.navController!!.currentDestination!!.id)
    }

    @Test
    fun mixLimitSheetUpgradeOpensThePaywall() {
        val main = AppStart.launchMain()
        UpgradeSheetDialog().show(main.supportFragmentManager, null)
        AppStart.idle()
        main.supportFragmentManager.fragments.filterIsInstance<UpgradeSheetDialog>().single()
            .dialog!!.findViewById<View>(R.id.upgradePrimaryButton).performClick()
        AppStart.idle()
        assertEquals(R.id.premiumActivityFragment, main.navController!!.currentDestination!!.id)
    }

    @Test
    fun specialOfferBuysItsSelectedYearlyPackage() {
        val main = AppStart.launchMain()
        val monthly = Package("\$rc_monthly", PackageType.MONTHLY,
            TestStoreProduct("monthly", "Monthly", "Monthly", "", Price("$3.99", 3_990_000, "USD")), "default")
        main.soundNames = listOf(monthly, yearly)
        AppStart.tapSettingsRow(main, 6)
        val offer = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .fragments.filterIsInstance<SpecialOfferActivityFragment>().single()
        assertEquals(yearly, offer.selectedPackage)
        main.findViewById<View>(R.id.offerBuy).performClick()
        AppStart.idle()
        assertFalse(PremiumCheck.isPremium())
        // Back on the offer page asks first (BackPressHandler → showDialog) and stays.
        main.onBackPressedDispatcher.onBackPressed()
        AppStart.idle()
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
        assertEquals(R.id.specialActivityOfferFragment, main.navController!!.currentDestination!!.id)
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()

        Purchases.customerInfo = paid()
        main.findViewById<View>(R.id.offerBuy).performClick()
        AppStart.idle()
        assertTrue(PremiumCheck.isPremium())
    }
}
