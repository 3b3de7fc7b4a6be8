/*
 * Tests the breathwork play page after MainActivity starts. A helper seeds the playback view model
 * with a mode and a two-step sequence (inhale 4 s, exhale 7 s), then navigates to the page. The
 * tests check three things: the exit button leads to the exit dialog, a pace set on the seek bar
 * comes back on the next visit, and the pacer sheet keeps a free user from picking "Music" while
 * it stores the chosen sound and level through PrefsHelper.
 */
package com.project.rbxproject

import android.view.View
import android.widget.SeekBar
import app.breathing.BreathingExerciseSequence
import com.project.rbxproject.Fragments.BreathworkPlayPageFragment
import app.bell.BreathingSheetFragment
import app.playback.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The guided breathwork session, opened from the main screen with a mode chosen. */
@RunWith(RobolectricTestRunner::class)
class BreathworkSessionTest {

    /**
     * The mode and sequences are set before navigate, so they are in place when the page is
     * created.
     */
    private fun openSession(main: MainActivity): BreathworkPlayPageFragment {
        main.playbackViewModel.breathMode = "Relax"
        main.playbackViewModel.selectedSequences.value = listOf(
            BreathingExerciseSequence("Inhale", 0, 4), BreathingExerciseSequence("Exhale", 0, 7)
        )
        main.navController!!.navigate(R.id.breathworkPlayPageFragment)
        AppStart.idle()
        // The play page is the nav host's primary navigation fragment; the cast throws if
        // navigation landed elsewhere.
        return main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as BreathworkPlayPageFragment
    }

    @Test
    fun exitButtonAsksThroughTheExitDialog() {
        val main = AppStart.launchMain()
        val session = openSession(main)
        // The exit button asks through the exit dialog (navigation action with its arguments).
        session.requireView().findViewById<View>(R.id.actionButton).performClick()
        AppStart.idle(200)
        assertEquals(R.id.exitDialogFragment, main.navController!!.currentDestination!!.id)
    }

    @Test
    fun paceIsKeptForTheNextSession() {
        val main = AppStart.launchMain()
        val bar = openSession(main).requireView().findViewById<SeekBar>(R.id.seekBar)
        bar.progress = 30
        // Setting progress alone does not call the listener's stop-tracking callback. Calling it
        // through the shadow acts out a finished drag, and that is the event the kept pace must
        // come from.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        main.navController!!.popBackStack()
        // One second of idling lets the back navigation and any posted work finish before the page
        // opens again.
        AppStart.idle(1000)

        val next = openSession(main).requireView().findViewById<SeekBar>(R.id.seekBar)
        assertEquals(30, next.progress)
    }

    @Test
    fun pacerSheetKeepsLockedSoundsFromFreeUserAndSavesThePick() {
        val main = AppStart.launchMain()
        openSession(main).requireView().findViewById<View>(R.id.imageTop).performClick()
        AppStart.idle(200)
        assertEquals(R.id.breathPacerBottomSheet, main.navController!!.currentDestination!!.id)
        val sheet = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<BreathingSheetFragment>().single()
        val rows = sheet.binding.listView
        // The sheet's list is measured and laid out by hand so its view holders exist; otherwise
        // findViewHolderForAdapterPosition returns null and card() throws.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        fun card(i: Int) = rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.optionCard)

        // Tapping the third card as a free user must not leave "Music" as the pick, while the
        // second card gives "Breathing".
        card(2).performClick()
        AppStart.idle()
        assertTrue(sheet.selectedSound != "Music")
        card(1).performClick()
        AppStart.idle()
        assertEquals("Breathing", sheet.selectedSound)
        sheet.binding.seekBar.progress = 20
        // The action button saves the pick and the sheet's level (20 here) through PrefsHelper.
        sheet.binding.actionButton.performClick()
        AppStart.idle()
        assertEquals("Breathing", PrefsHelper.getCachedString(main))
        assertEquals(20, PrefsHelper.getCachedVolume(main))
    }
}
