package com.project.rbxproject.premium

import app.breathing.PremiumCheck
import com.project.rbxproject.AppStart
import com.project.rbxproject.Fragments.PremiumFragment
import com.project.rbxproject.R
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.TestStoreProduct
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

    private fun pkg(type: PackageType, id: String) = Package(id, type,
        TestStoreProduct(id, id, id, "", Price("$1.99", 1_990_000, "USD")), "default")

    @Test
    fun buyingAndRestoringOnThePaywallLeaveTheUserFree() {
        val main = AppStart.launchMain()
        main.soundNames = listOf(pkg(PackageType.MONTHLY, "\$rc_monthly"), pkg(PackageType.ANNUAL, "\$rc_annual"))
        AppStart.tapSettingsRow(main, 5)
        val page = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as PremiumFragment
        val root = page.requireView()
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
