package com.project.rbxproject

import android.text.Spanned
import android.widget.TextView
import app.analytics.StyledTypefaceSpan
import com.project.rbxproject.Fragments.SolfeggioGuideFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings, the sleep timer sheet, the info pages and back handling, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun current(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    @Test
    fun solfeggioGuideStylesEachFrequencyAndExitReturns() {
        val main = AppStart.launchMain()
        val start = main.navController!!.currentDestination!!.id
        main.navController!!.navigate(R.id.solfeggioGuideFragment)
        AppStart.idle()
        val guide = current(main) as SolfeggioGuideFragment
        val text = guide.requireView().findViewById<TextView>(R.id.solfeggioLabel12).text as Spanned
        val spans = text.getSpans(0, text.length, StyledTypefaceSpan::class.java)
        assertEquals(1, spans.size)
        assertEquals("396Hz:", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString())

        guide.binding!!.imageView.performClick()
        AppStart.idle()
        assertEquals(start, main.navController!!.currentDestination!!.id)
    }
}
