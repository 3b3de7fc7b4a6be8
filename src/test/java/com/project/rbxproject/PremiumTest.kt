/*
 * Tests premium state from the program's start: PremiumCheck reading Purchases.customerInfo,
 * restoring purchases, the cached pro status, the subscription Room database, the locked-item
 * sheet and the paywall screen. customerInfo builds a RevenueCat CustomerInfo with a single "pro"
 * entitlement that is active or inactive. A test assigns that object to Purchases.customerInfo and
 * then calls PremiumCheck.refresh or restorePurchases to have it read. The @After hook puts unpaid
 * info back, so the next test starts as a free user.
 */
package com.project.rbxproject

import android.view.View
import app.bell.PremiumSheetFragment
import androidx.lifecycle.ViewModelProvider
import app.breathing.PremiumCheck
import app.subscription.SubscriptionViewModel
import com.project.rbxproject.room.SubscriptionStatus.AppDatabase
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

    @After
    fun unpaid() {
        // Purchases.customerInfo is shared across tests, so without this reset one test's paid
        // state would leak into the next.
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
        // The listener receives the current state, false, when it is added, and then true after
        // the refresh, giving two calls.
        assertEquals(listOf(false, true), seen)
    }

    @Test
    fun restoreGrantsNothingUnpaidAndUnlocksTestSetPaidState() {
        val main = AppStart.launchMain()
        // With unpaid info, restoring grants nothing; the same call unlocks once paid info is set.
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
        // The entitlement exists but is inactive, which is not enough for pro, and the cached
        // status is written as false.
        Purchases.customerInfo = customerInfo(active = false)
        PremiumCheck.refresh()
        assertFalse(PremiumCheck.isPremium())
        assertFalse(PremiumCheck.cachedProStatus())
    }

    /** Runs the database's background work and the main looper until [done] or 5 s. */
    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            AppStart.idle(10)
        }
    }

    @Test
    fun subscriptionDatabaseStoresPricesFreeTrialAndProFlag() {
        val main = AppStart.launchMain()
        val model = ViewModelProvider(main)[SubscriptionViewModel::class.java]
        // LiveData does not deliver values to billingStatus.value until it has an active observer,
        // so an empty observer is attached.
        model.billingStatus.observeForever {}
        settle { model.billingStatus.value != null }
        // The price is read from the subscription database.
        assertEquals("$3.99", model.billingStatus.value!!.monthlyPrice)

        model.updateFreeTrial(true)
        settle { model.billingStatus.value!!.isYearlyFreeTrialAvailable }
        assertTrue(model.billingStatus.value!!.isYearlyFreeTrialAvailable)

        // The pro flag goes in through the status adapter, the prices through the pricing one.
        model.setActive(true)
        val db = AppDatabase.instance!!.openHelper.readableDatabase
        // Waits until the status row with id 1 exists; the next query then checks that is_pro
        // holds the integer 1.
        settle { db.query("SELECT is_pro FROM user_subscription_status WHERE id = 1").use { it.moveToFirst() } }
        db.query("SELECT is_pro FROM user_subscription_status WHERE id = 1").use {
            assertTrue(it.moveToFirst())
            assertEquals(1, it.getInt(0))
        }
    }

    @Test
    fun lockedItemSheetShowsForAFreeUserAndCloses() {
        val main = AppStart.launchMain()
        val sheet = PremiumSheetFragment()
        sheet.show(main.supportFragmentManager, null)
        AppStart.idle()
        assertTrue(sheet.dialog!!.isShowing)
        sheet.dialog!!.findViewById<View>(R.id.closeButton).performClick()
        AppStart.idle()
        // After closing, the dialog is either gone or no longer showing; either counts as closed.
        assertTrue(sheet.dialog == null || !sheet.dialog!!.isShowing)
    }

    @Test
    fun aFreeUsersPremiumRowInSettingsOpensThePaywallPrompt() {
        val main = AppStart.launchMain()
        AppStart.tapSettingsPremiumRow(main)
        assertEquals(R.id.premiumActivityFragment, main.navController!!.currentDestination!!.id)
    }

    @Test
    fun aFreeUsersLockOpensThePaywallWhosePurchaseGrantsNothing() {
        val main = AppStart.launchMain()
        val sheet = PremiumSheetFragment()
        sheet.show(main.supportFragmentManager, null)
        AppStart.idle()
        // The sheet's primary button navigates to the paywall destination.
        sheet.dialog!!.findViewById<View>(R.id.primary_button).performClick()
        AppStart.idle()
        assertEquals(R.id.premiumActivityFragment, main.navController!!.currentDestination!!.id)
        // Both plans show, the yearly one highlighted.
        val yearly = main.findViewById<View>(R.id.pw_011f).findViewById<View>(R.id.pw_05c6)
        assertTrue(yearly.isShown)
        // The highlight background is set after the view is shown, so the test waits for it before
        // comparing resource ids.
        settle { yearly.background != null }
        assertTrue(main.findViewById<View>(R.id.pw_011f).findViewById<View>(R.id.pw_0307).isShown)
        assertEquals(R.drawable.button_selected, shadowOf(yearly.background).createdFromResId)

        // Buy: the billing stand-in answers unpaid.
        main.findViewById<View>(R.id.timerSoundIcon).performClick()
        AppStart.idle()
        assertFalse(PremiumCheck.isPremium())
        // Restore: the unpaid stand-in restores nothing.
        main.findViewById<View>(R.id.pw_03c8).performClick()
        AppStart.idle()
        assertFalse(PremiumCheck.isPremium())
        // Close goes back.
        main.findViewById<View>(R.id.pw_020d).performClick()
        AppStart.idle()
        assertTrue(main.navController!!.currentDestination!!.id != R.id.premiumActivityFragment)
    }
}
