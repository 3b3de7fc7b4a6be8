package com.project.rbxproject

import app.bell.CustomTimerDialogFragment
import com.project.rbxproject.Fragments.CustomSessionCreationFragment
import com.project.rbxproject.room.ROOMSession.SessionCustomDatabase
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A session built from a saved beat, its duration from the timer dialog, is stored under its name. */
@RunWith(RobolectricTestRunner::class)
class CustomSessionTest {

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 250) {
            AppStart.idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun savedSessionIsStored() {
        // The shared instances are built again for this test's app (earlier tests' rows may remain).
        SessionCustomDatabase.instance = null
        com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeatDatabase.instance = null
        val main = AppStart.launchMain()
        val screen = CustomSessionCreationFragment()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).addToBackStack(null).commit()
        AppStart.idle()
        // Written as the app writes (InsertBeatTask): in a Room transaction, whose end makes the
        // InvalidationTracker refresh, so the list's LiveData sees the row. A bare adapter insert
        // announces nothing: alone the list stayed empty; in the suite the list showed only other
        // tests' beats (earlier tests' rows are still there after the instances are nulled) and the
        // test went on with one of those.
        val dao = screen.beatViewModel.dao
        Thread { dao.database.runInTransaction { dao.insertBeat.insert(SessionCustomBeat("Alpha", 200f, 210f)) } }.apply { start(); join() }
        val alpha = { (0 until screen.beatList.childCount).map { screen.beatList.getChildAt(it) as android.widget.Button }.firstOrNull { it.text == "Alpha" } }
        waitFor { alpha() != null }

        alpha()!!.performClick()
        AppStart.idle()
        val timer = screen.childFragmentManager.fragments.filterIsInstance<CustomTimerDialogFragment>().single()
        timer.minutes = 5
        timer.binding.saveButton.performClick()
        AppStart.idle()
        assertEquals(300L, screen.elapsedSeconds)

        screen.nameInput.setText("Evening")
        screen.saveButton.performClick()
        val db = SessionCustomDatabase.instance!!.openHelper.readableDatabase
        var titles = emptyList<String>()
        waitFor {
            titles = db.query("SELECT title FROM session_custom_table").use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
            "Evening" in titles
        }
        assertTrue(titles.toString(), "Evening" in titles)
    }
}
