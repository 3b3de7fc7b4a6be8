/*
 * Builds a session through the UI. Two session beats are inserted through the SessionBeatViewModel
 * DAO, and the Custom tab's FAB menu opens CustomSessionCreationFragment. Each beat's button opens
 * a CustomTimerDialogFragment where its minutes are set, and a name plus save stores the session.
 * The test then moves to the sessions page and reads the saved row back. The beat lengths are
 * stored in seconds, 1 minute as 60 and 2 minutes as 120, and the description sums them to
 * 0:03:00.
 */
package com.project.rbxproject.custom

import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import app.bell.CustomTimerDialogFragment
import app.database.SessionBeatViewModel
import app.fragment.support.SessionDetailFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.project.rbxproject.AppStart
import com.project.rbxproject.Fragments.CustomSessionCreationFragment
import com.project.rbxproject.R
import com.project.rbxproject.room.ROOMSession.SessionCustom
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Custom tab's menu opens the session editor: two beats, each with its length, named and saved, then listed. */
@RunWith(RobolectricTestRunner::class)
class SessionCreationTest {
    @Test
    fun sessionOfTwoBeatsIsCreatedFromTheCustomTab() {
        val main = AppStart.launchMain()
        val one = "One " + System.nanoTime()
        val two = "Two " + System.nanoTime()
        val dao = ViewModelProvider(main)[SessionBeatViewModel::class.java].dao
        // Inserted off the main thread and joined, so both rows exist before the editor reads
        // them.
        Thread { dao.insertBeat.insert(SessionCustomBeat(one, 200f, 6f)); dao.insertBeat.insert(SessionCustomBeat(two, 300f, 12f)) }
            .apply { start(); join() }
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.customFragment
        AppStart.idle(800)

        // The main button opens the menu; its third button opens the session editor.
        main.findViewById<View>(R.id.customMainFab)!!.performClick()
        // The third menu button is clicked only after the main FAB has opened the menu.
        main.findViewById<View>(R.id.customFab3)!!.performClick()
        AppStart.idle(500)
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        val screen = host.primaryNavigationFragment as CustomSessionCreationFragment
        // Waits until the editor's beat list holds both titles before its buttons are searched.
        AppStart.await(screen.beatViewModel.allSessionBeats) { b -> b.orEmpty().map { it.title }.containsAll(listOf(one, two)) }
        AppStart.idle(300)

        // Each picked beat gets its length in the timer sheet: 1 and 2 minutes.
        for ((title, minutes) in listOf(one to 1L, two to 2L)) {
            (0 until screen.beatList.childCount).map { screen.beatList.getChildAt(it) as Button }.first { it.text.toString() == title }.performClick()
            AppStart.idle(300)
            // last() is the timer sheet opened for the beat just tapped.
            val timer = screen.childFragmentManager.fragments.filterIsInstance<CustomTimerDialogFragment>().last()
            // Minutes are set on the sheet directly; saving turns 1 and 2 into 60 and 120 seconds.
            timer.minutes = minutes
            timer.binding.saveButton.performClick()
            AppStart.idle(300)
        }
        val name = "Session " + System.nanoTime()
        screen.nameInput.setText(name)
        screen.saveButton.performClick()
        AppStart.idle(500)
        // Saving returns to the Custom tab.
        assertEquals(R.id.customFragment, main.navController!!.currentDestination!!.id)

        // The sessions page lists it with both beats and their lengths.
        host.primaryNavigationFragment!!.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.customPager).currentItem = 2
        AppStart.idle(300)
        // With the pager moved to index 2, the sessions page is the single SessionDetailFragment.
        val page = host.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<SessionDetailFragment>().single()
        // The sessions are read from the view model of the page's parent fragment, the Custom tab.
        val sessions = ViewModelProvider(page.requireParentFragment())[app.home.adapter.SessionViewModel::class.java].sessionsFlow
        AppStart.await(sessions) { s -> (s as List<*>?).orEmpty().any { (it as SessionCustom).title == name } }
        AppStart.idle(300)
        val row = page.adapter!!.customItems.map { it as SessionCustom }.single { it.title == name }
        assertEquals(listOf(one to 60, two to 120), row.sessionItems.map { it.title to it.fullTimeSeconds })
        // 60 + 120 = 180 seconds, shown as Duration: 0:03:00.
        assertEquals("Duration: 0:03:00", row.description)
    }
}
