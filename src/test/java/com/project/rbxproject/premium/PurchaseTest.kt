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
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.Store
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import strings.StringDecoder
import java.util.Date

/** Buying through MainActivity.purchasePackage and the purchase chain, and the mix-limit sheet. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    /** The sample plans' yearly package, as the store stand-in hands it to the start. */
    private fun yearly(main: com.project.rbxproject.MainActivity) = main.soundNames.single { it.packageType == PackageType.ANNUAL }

    @Before
    fun plans() {
        System.setProperty("billing.offerings", "stubs/billing/offerings.json")
    }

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
        System.clearProperty("billing.offerings")
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun unpaidPurchaseFailsWithAMessageAndPaidOneMakesThePro() {
        // The welcome screen's endless confetti would move the clock on at each frame.
        ShadowChoreographer.setPaused(true)
        val main = AppStart.launchMain()
        val yearly = yearly(main)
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
    fun storePlansPriceHomeAndThePaywallWhoseBuyIsRefused() {
        val main = AppStart.launchMain()
        val home = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as com.project.rbxproject.Fragments.HomeFragment
        // Twelve monthly $4.99 against $29.99 a year: 50% saved.
        AppStart.until { home.binding!!.premiumCard.text.text.toString() == "Save 50%" }
        assertEquals("Save 50%", home.binding!!.premiumCard.text.text.toString())

        home.binding!!.premiumCard.button.performClick()
        AppStart.idle()
        val paywall = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as PremiumActivityFragment
        // The panels' fallback texts (the savings there go through hidden patterns): both prices.
        AppStart.until { paywall.binding!!.firstPanel.textSix.text.toString() == "$29.99" }
        assertEquals("$4.99", paywall.binding!!.firstPanel.textOne.text.toString())
        assertEquals(yearly(main), paywall.selectedPackage)

        paywall.binding!!.tertiaryButton.performClick()
        AppStart.idle()
        // purchaseWith refused the package with the store's error, and the user stays free.
        assertTrue(ShadowLog.getLogsForTag("ContentValues").any { "StoreProblemError" in it.throwable.message!! })
        assertFalse(PremiumCheck.isPremium())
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
    fun specialOfferBuysItsSelectedSixMonthPackage() {
        val main = AppStart.launchMain()
        AppStart.tapSettingsRow(main, 6)
        val offer = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .fragments.filterIsInstance<SpecialOfferActivityFragment>().single()
        assertEquals(main.soundNames.single { it.packageType == PackageType.SIX_MONTH }, offer.selectedPackage)
        // The price observer's fallback (its savings go through hidden patterns): the offer's price.
        AppStart.until { offer._binding!!.extraView.let { it as android.widget.TextView }.text.toString() == "$14.99" }
        assertEquals("$14.99", (offer._binding!!.extraView as android.widget.TextView).text.toString())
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
