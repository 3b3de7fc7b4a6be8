/*
 * Each test makes a premium user with paidUser(). It launches the app, swaps
 * Purchases.customerInfo for a paid customer, restores purchases and asserts PremiumCheck. The
 * @After method puts the unpaid customer back, since Purchases.customerInfo is shared by the tests
 * that follow. The first test gives the active network the internet capability, then taps the
 * premium row and expects a view intent to the store's subscriptions page. The second test opens
 * settings row 6 and submits a code the app refuses.
 */
package com.project.rbxproject.premium

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import app.breathing.PremiumCheck
import billing.Purchases
import com.project.rbxproject.AppStart
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import strings.StringDecoder

/** A paying user's settings rows: Premium opens the subscription page (then the store's), row 6 the manage-premium page. */
@RunWith(RobolectricTestRunner::class)
class ManageSubscriptionTest {

    @After
    fun unpaid() {
        Purchases.customerInfo = Purchases.unpaid()
    }

    /** The start, then a paid customer (set by the test) restored: the user is premium. */
    private fun paidUser(): MainActivity {
        val main = AppStart.launchMain()
        // The customer must be set before restorePurchases, so the restore reads the paid one.
        Purchases.customerInfo = AppStart.paidCustomer()
        main.restorePurchases()
        // Idling lets the restore's result arrive before the premium check.
        AppStart.idle()
        assertTrue(PremiumCheck.isPremium())
        return main
    }

    @Test
    fun aPaidUserOpensTheStoresSubscriptionPage() {
        val main = paidUser()

        val cm = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The shadow connectivity manager now reports internet on the active network for the rest
        // of the test.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        AppStart.tapSettingsPremiumRow(main)
        assertEquals(R.id.manageSubscriptionFragment, main.navController!!.currentDestination!!.id)
        main.findViewById<TextView>(R.id.manageSubCancel).performClick()
        // nextStartedActivity returns the oldest started intent not yet read, which here is the
        // one from the cancel view.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/account/subscriptions", intent.dataString)
    }

    @Test
    fun aPaidUsersRowSixOpensManagePremiumWhichRefusesAWrongPromoCode() {
        val main = paidUser()
        AppStart.tapSettingsRow(main, 6)
        assertEquals(R.id.managePremiumActivityFragment, main.navController!!.currentDestination!!.id)
        val page = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .primaryNavigationFragment as ManagePremiumActivityFragment
        // Clicking footerView opens the code dialog, found below as the latest alert dialog.
        page.binding!!.footerView.performClick()
        AppStart.idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.dialog_input).setText("WRONG-CODE")
        // The code is submitted through the view with id btn_cancel.
        dialog.findViewById<View>(R.id.btn_cancel).performClick()
        AppStart.idle()
        // The expected toast text comes from StringDecoder.
        assertEquals(StringDecoder.decode(-281654770569436L), ShadowToast.getTextOfLatestToast())
        // After a refused code, the dialog stays open.
        assertTrue(dialog.isShowing)
    }
}
