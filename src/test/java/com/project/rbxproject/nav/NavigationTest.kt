package com.project.rbxproject.nav

import android.view.View
import app.bell.HelpDialog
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
}
