package com.project.rbxproject.nav

import android.view.View
import app.bell.HelpDialog
import app.bell.OnboardingSheet
import app.bell.StarRatingSheet
import org.robolectric.Shadows.shadowOf
import com.project.rbxproject.AppStart
import com.project.rbxproject.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MainActivity's bottom bar, its destination listener and its back handler, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    @Test
    fun bottomBarChangesDestinationAndBackReturnsThenFinishes() {
        val main = AppStart.launchMain()
        val nav = main.navController!!
        val bar = main.binding!!.secondaryText
        bar.selectedItemId = R.id.breathworkFragment
        AppStart.idle(500)
        assertEquals(R.id.breathworkFragment, nav.currentDestination!!.id)
        bar.selectedItemId = R.id.customFragment
        AppStart.idle(500)
        assertEquals(R.id.customFragment, nav.currentDestination!!.id)

        // A sub-page of the tab: settings (the listener shows the bar and arms the back handler).
        nav.navigate(R.id.settings_nav)
        AppStart.idle(500)
        assertEquals(View.VISIBLE, bar.visibility)
        main.onBackPressedDispatcher.onBackPressed()
        AppStart.idle(500)
        assertEquals(R.id.customFragment, nav.currentDestination!!.id)
        assertFalse(main.isFinishing)

        // Back on the tab leads to the start destination; back there leaves the app.
        main.onBackPressedDispatcher.onBackPressed()
        AppStart.idle(500)
        assertEquals(nav.graph.startDestinationId, nav.currentDestination!!.id)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun helpSheetRenewOpensThePaywall() {
        val main = AppStart.launchMain()
        // Its opener, the mix sheet's showHelpDialog (a locked sound for a free user), is not in the build yet.
        val help = HelpDialog()
        help.show(main.supportFragmentManager, "help")
        AppStart.idle(500)
        help.helpBinding!!.renewButton.performClick()
        AppStart.idle(500)
        assertFalse(help.isAdded)
        assertEquals(R.id.premiumActivityFragment, main.navController!!.currentDestination!!.id)
    }

    @Test
    fun rateUsThreeStarsAsksForFeedbackFiveOpenTheStore() {
        val main = AppStart.launchMain()
        // Settings row 7 opens the rate-us sheet.
        AppStart.tapSettingsRow(main, 7)
        AppStart.idle(500)
        val settings = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        fun sheet() = settings.childFragmentManager.fragments.filterIsInstance<OnboardingSheet>().single()
        sheet().dotThree!!.performClick()
        sheet().nextButton!!.performClick()
        AppStart.idle(500)
        val followUp = settings.childFragmentManager.findFragmentByTag("RateUsBottomSheetDialogFragmentFollowUp") as StarRatingSheet
        assertEquals(3, followUp.starCount)
        followUp.input!!.setText("too loud")
        assertEquals("8/50", followUp.counterText!!.text.toString())
        followUp.submitButton!!.performClick()
        AppStart.idle(500)
        assertFalse(followUp.isAdded)

        settings.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).getChildAt(7).performClick()
        AppStart.idle(500)
        sheet().dotFive!!.performClick()
        sheet().nextButton!!.performClick()
        assertTrue(shadowOf(main).nextStartedActivity.data.toString().startsWith("market://details?id="))
    }
}
