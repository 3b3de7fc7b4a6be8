package com.project.rbxproject

import android.graphics.Paint
import android.text.Spanned
import android.view.View
import android.widget.TextView
import app.analytics.StyledTypefaceSpan
import com.project.rbxproject.Fragments.BackgroundListeningFragmentInfo
import com.project.rbxproject.Fragments.Project1WhatsNewPage
import com.project.rbxproject.Fragments.SolfeggioGuideFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings, the sleep timer sheet, the info pages and back handling, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun current(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    @Test
    fun eachInfoPageOpensAndItsCloseReturns() {
        val main = AppStart.launchMain()
        val nav = main.navController!!
        val start = nav.currentDestination!!.id
        val bottomNav = main.findViewById<View>(R.id.bottomNavigation)

        // What's new hides the bottom bar while shown and brings it back when left.
        nav.navigate(R.id.project1WhatsNewPage)
        AppStart.idle(400)
        assertTrue(current(main) is Project1WhatsNewPage)
        assertEquals(View.GONE, bottomNav.visibility)
        nav.popBackStack()
        AppStart.idle(400)
        assertEquals(View.VISIBLE, bottomNav.visibility)

        // Background listening underlines its three links; its close image goes up.
        nav.navigate(R.id.backgroundListeningFragmentInfo)
        AppStart.idle()
        val info = current(main) as BackgroundListeningFragmentInfo
        for (id in intArrayOf(R.id.bgLinkOne, R.id.bgLinkTwo, R.id.bgLinkThree)) {
            assertTrue(info.requireView().findViewById<TextView>(id).paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
        }
        info.requireView().findViewById<View>(R.id.howToUseClose).performClick()
        AppStart.idle()
        assertEquals(start, nav.currentDestination!!.id)

        // The solfeggio guide styles each frequency label once; its exit goes back.
        nav.navigate(R.id.solfeggioGuideFragment)
        AppStart.idle()
        val guide = current(main) as SolfeggioGuideFragment
        val text = guide.requireView().findViewById<TextView>(R.id.solfeggioLabel12).text as Spanned
        val spans = text.getSpans(0, text.length, StyledTypefaceSpan::class.java)
        assertEquals(1, spans.size)
        assertEquals("396Hz:", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString())
        guide.binding!!.imageView.performClick()
        AppStart.idle()
        assertEquals(start, nav.currentDestination!!.id)
    }
}
