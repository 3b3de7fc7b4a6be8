package com.project.rbxproject.premium

import app.breathing.PremiumCheck
import com.project.rbxproject.AppStart
import com.project.rbxproject.Fragments.PremiumFragment
import com.project.rbxproject.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The paywall page (PremiumFragment, settings row 5): pick a plan, buy and restore with the unpaid stand-in. */
@RunWith(RobolectricTestRunner::class)
class PremiumPageTest {

    @After
    fun noPlans() {
        System.clearProperty("billing.offerings")
    }

    @Test
    fun buyingAndRestoringOnThePaywallLeaveTheUserFree() {
        System.setProperty("billing.offerings", "stubs/billing/offerings.json")
        val main = AppStart.launchMain()
        AppStart.tapSettingsRow(main, 5)
        val page = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as PremiumFragment
        val root = page.requireView()
        // The price observer's texts: the savings it computes go through hidden patterns, so its
        // fallback shows the plans' prices as the store gives them.
        val plans = page.binding!!.primaryText as app.ui.binding.CardGridBinding
        AppStart.until { plans.textSix.text.toString() == "$29.99" }
        assertEquals("$4.99", plans.textOne.text.toString())
        assertEquals("$29.99", plans.textSix.text.toString())
        assertNotNull(root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.pw_reviews).adapter)

        root.findViewById<android.view.View>(R.id.pw_card_month).performClick()
        root.findViewById<android.view.View>(R.id.pw_buy).performClick()
        AppStart.idle()
        assertTrue(root.findViewById<android.view.View>(R.id.pw_buy).isEnabled)
        assertEquals(3, main.pageInfo.size) // the purchase was started
        assertFalse(PremiumCheck.isPremium())

        root.findViewById<android.view.View>(R.id.pw_restore).performClick()
        AppStart.idle()
        assertFalse(PremiumCheck.isPremium())
        assertEquals(R.id.premiumFragment, main.navController!!.currentDestination!!.id)
    }
}
