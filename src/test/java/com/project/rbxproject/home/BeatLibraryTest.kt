/*
 * Drives the home screen's category and solfeggio lists into the beat library and checks where
 * each tap leads: the destination the nav controller reaches, the presets and labels shown, and
 * the carrier and beat that reach MainActivity and the bound service. Each test launches the main
 * activity, finds the visible fragment with shown, lays a list out and clicks a row with tap, then
 * reads the library's pager children with page. Taps and pager page creation both post work to the
 * main looper, so tap and page idle it before anything is read back.
 */
package com.project.rbxproject.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fragment.support.FrequencyFragment
import app.fragment.support.SolfeggioFragment
import com.project.rbxproject.AppStart
import com.project.rbxproject.Fragments.BeatLibraryFragment
import com.project.rbxproject.Fragments.HomeFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.ServiceStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The beat library from the home screen: a genre's presets, a preset played, a solfeggio tone's page. */
@RunWith(RobolectricTestRunner::class)
class BeatLibraryTest {
    /**
     * Returns the nav host's primary navigation fragment. Callers cast it to HomeFragment or
     * BeatLibraryFragment, depending on where the last tap navigated.
     */
    private fun shown(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    /** Lays the list out and taps the row at pos. */
    private fun tap(list: RecyclerView, pos: Int, id: Int = 0) {
        // A RecyclerView binds view holders only during layout, so without this pass
        // findViewHolderForAdapterPosition returns null and the !! throws. The width is exact, and
        // the height may grow up to its bound so that later rows get laid out too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1000, list.measuredHeight)
        // With id 0 the whole row is clicked; any other id clicks that child view inside the row
        // instead.
        val item = list.findViewHolderForAdapterPosition(pos)!!.itemView
        (if (id == 0) item else item.findViewById(id)).performClick()
        // Idling lets the navigation and playback work posted by the click run before the caller
        // asserts.
        AppStart.idle(100)
    }

    /** The library's pages, once its pager has made them. */
    private inline fun <reified T> page(library: BeatLibraryFragment): T {
        // The pager creates its page fragments after the library is shown, so the looper is idled
        // first; first() throws if no page of type T exists yet.
        AppStart.idle(100)
        return library.childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    @Test
    fun aCategoryOpensItsPresetsAndAFreePresetPlays() {
        val main = AppStart.launchMain()
        val service = ServiceStart.bind(main)
        tap((shown(main) as HomeFragment).binding!!.categoryList, 0)   // Sleep
        assertEquals(R.id.beatLibraryFragment, main.navController!!.currentDestination!!.id)
        val library = shown(main) as BeatLibraryFragment
        // Only the first character of the count label is compared, so any text after the digit
        // does not affect the check.
        assertEquals("6", (library.view!!.findViewById<TextView>(R.id.library_count)).text.toString().take(1))
        val list = library.view!!.findViewById<View>(R.id.breath_view_pager)
        assertTrue(list.isShown)
        // A category's presets are listed on the library's SolfeggioFragment page, the same page
        // type that a solfeggio card opens.
        val presets = page<SolfeggioFragment>(library).view!!.findViewById<RecyclerView>(R.id.solfeggio_beat_list)
        assertEquals(6, presets.adapter!!.itemCount)

        tap(presets, 2)   // Sleep 2: free, 110 Hz carrier, 2 Hz beat
        // The tapped preset must reach both MainActivity's brainWaveSettings pair, carrier first
        // and beat second, and the bound service's own carrier and beat fields.
        assertEquals(Pair(110f, 2f), main.brainWaveSettings)
        assertEquals(110f, service.carrierFrequency)
        assertEquals(2f, service.beatFrequency)
    }

    @Test
    fun aSolfeggioCardOpensItsTonePage() {
        val main = AppStart.launchMain()
        tap((shown(main) as HomeFragment).binding!!.brainwaveList, 4)   // 528 Hz
        val library = shown(main) as BeatLibraryFragment
        val tone = page<SolfeggioFragment>(library)
        assertEquals("528Hz", tone.view!!.findViewById<TextView>(R.id.solfeggio_frequency).text.toString())
        assertEquals(View.VISIBLE, tone.view!!.findViewById<View>(R.id.solfeggio_card_layout).visibility)
        // Moving the ViewPager2 to index 1 makes it create the FrequencyFragment, which page finds
        // after idling.
        library.view!!.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.breath_view_pager).currentItem = 1
        val info = page<FrequencyFragment>(library)
        assertEquals("The Miracle Tone", info.view!!.findViewById<TextView>(R.id.home_solfeggio_title).text.toString())
        // 528 Hz is a locked tone: for a free user its card opens the paywall and chooses nothing.
        tone.view!!.findViewById<View>(R.id.solfeggio_play_card).performClick()
        AppStart.idle(100)
        assertEquals(R.id.premiumActivityFragment, main.navController!!.currentDestination!!.id)
        // brainWaveSettings staying null shows that the locked card set no beat before it
        // navigated.
        assertEquals(null, main.brainWaveSettings)
    }

    @Test
    fun theTonePagesFrequencyLabelOpensSettings() {
        val main = AppStart.launchMain()
        tap((shown(main) as HomeFragment).binding!!.brainwaveList, 4)   // 528 Hz
        val tone = page<SolfeggioFragment>(shown(main) as BeatLibraryFragment)
        // Unlike the play card, a click on the frequency text leads to settings rather than to the
        // paywall.
        tone.view!!.findViewById<View>(R.id.solfeggio_frequency).performClick()
        AppStart.idle(100)
        assertEquals(R.id.settingsFragment, main.navController!!.currentDestination!!.id)
    }

    @Test
    fun aLockedPresetOpensThePaywallForAFreeUser() {
        val main = AppStart.launchMain()
        tap((shown(main) as HomeFragment).binding!!.categoryList, 0)   // Sleep
        val library = shown(main) as BeatLibraryFragment
        val presets = page<SolfeggioFragment>(library).view!!.findViewById<RecyclerView>(R.id.solfeggio_beat_list)
        // Row 3 is locked while row 2 in the first test is free, so the same tap path ends at the
        // paywall with nothing chosen.
        tap(presets, 3)   // Sleep 3: locked
        assertEquals(R.id.premiumActivityFragment, main.navController!!.currentDestination!!.id)
        assertEquals(null, main.brainWaveSettings)
    }
}
