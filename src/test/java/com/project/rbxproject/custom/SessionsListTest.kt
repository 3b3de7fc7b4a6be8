/*
 * Covers edit and delete from the sessions page. Three sessions with the same two beats are
 * written in one Room transaction on a background thread, and a saved mix plays the "used"
 * session. page opens the Custom tab and moves its pager to index 2. choose lays out the list,
 * taps a row's more button and picks an option in the BeatSelectDialog on the activity's fragment
 * manager. sessions waits on the activity's SessionViewModel. The test edits one session, deletes
 * the used one through a confirm sheet and deletes the free one directly.
 */
package com.project.rbxproject.custom

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import app.bell.BeatSelectDialog
import app.bell.DeleteBeatDialog
import app.fragment.support.SessionDetailFragment
import app.home.adapter.SessionViewHolder
import app.home.adapter.SessionViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.project.rbxproject.AppStart
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import com.project.rbxproject.Fragments.CustomSessionCreationFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.room.Mixes.MixObject
import com.project.rbxproject.room.ROOMSession.SessionCustom
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sessions page's row menu: edit a session in the session editor; delete, with a confirm sheet when a mix uses it. */
@RunWith(RobolectricTestRunner::class)
class SessionsListTest {
    /**
     * A fresh list on each call: 60 s and 120 s, matching the 0:03:00 description each session is
     * given.
     */
    private fun beats() = listOf(SessionCustomBeat("one", 140f, 6f).apply { fullTimeSeconds = 60 },
        SessionCustomBeat("two", 300f, 12f).apply { fullTimeSeconds = 120 })

    /**
     * Returns the list once done holds, cast item by item to SessionCustom.
     */
    private fun sessions(main: MainActivity, done: (List<SessionCustom>) -> Boolean) =
        AppStart.await(ViewModelProvider(main)[SessionViewModel::class.java].sessionsFlow) { s -> done((s as List<*>?).orEmpty().map { it as SessionCustom }) }
            .let { (it as List<*>).map { s -> s as SessionCustom } }

    private fun page(main: MainActivity): SessionDetailFragment {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.customFragment
        AppStart.idle(800)
        val custom = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        // Index 2 of customPager is the sessions page.
        custom.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.customPager).currentItem = 2
        AppStart.idle(300)
        return custom.childFragmentManager.fragments.filterIsInstance<SessionDetailFragment>().single()
    }

    /** Taps the row's more button and picks edit (0) or delete (1) in BeatSelectDialog. */
    private fun choose(main: MainActivity, page: SessionDetailFragment, title: String, option: Int) {
        val list = page.binding!!.recyclerView
        // If the title is missing this is -1, the holder lookup returns null and the cast below
        // throws.
        val position = page.adapter!!.customItems.indexOfFirst { (it as SessionCustom).title == title }
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (list.findViewHolderForAdapterPosition(position) as SessionViewHolder).binding.moreButton.performClick()
        AppStart.idle(300)
        // Unlike the beats page, this menu is in the activity's fragment manager.
        val menu = main.supportFragmentManager.fragments.filterIsInstance<BeatSelectDialog>().last()
        (if (option == 0) menu.firstOptionCard else menu.secondOptionCard)!!.performClick()
        AppStart.idle(500)
    }

    @Test
    fun editAndDeleteFromTheSessionsList() {
        val main = AppStart.launchMain()
        val n = System.nanoTime()
        // One nanoTime suffix shared by all three titles keeps them apart from rows of earlier
        // tests.
        val (edited, free, used) = listOf("Edit $n", "Free $n", "Used $n")
        val dao = ViewModelProvider(main)[SessionViewModel::class.java].dao
        @Suppress("UNCHECKED_CAST")
        Thread {
            (dao.first as RoomDatabase).runInTransaction {
                for (t in listOf(edited, free, used)) (dao.second as EntityInsertionAdapter<SessionCustom>).insert(SessionCustom(t, beats(), "Duration: 0:03:00"))
            }
        }.apply { start(); join() }
        // A saved mix plays the "used" session.
        runBlocking { main.mixViewModel.insertMix(MixObject(null, "Mix $n", PlayPageBrainWaveObject(used, "Duration: 0:03:00", 0f, 0f, 0, "", false, 3, beats()), null, emptyList(), true, 0)) }
        val list = page(main)
        // Waits until all three sessions are stored. The id taken here finds the edited row later,
        // after its title has changed.
        val id = sessions(main) { s -> s.any { it.title == used } }.single { it.title == edited }.id
        AppStart.idle(300)

        // Edit: the session editor opens with its beats; the second is moved first and the name changed.
        choose(main, list, edited, 0)
        val editor = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as CustomSessionCreationFragment
        AppStart.idle(300)
        // The editor loads the beats in stored order. The next line clicks the second child of the
        // second row, which moves that beat first.
        assertEquals(listOf("one", "two"), editor.sessionBeats.map { it.title })
        ((editor.sessionList.getChildAt(1) as LinearLayout).getChildAt(1)).performClick()
        editor.nameInput.setText("$edited renamed")
        editor.saveButton.performClick()
        // Matching on id shows the edit rewrote the same row instead of adding a new one.
        val row = sessions(main) { s -> s.any { it.title == "$edited renamed" } }.single { it.id == id }
        assertEquals("$edited renamed" to listOf("two", "one"), row.title to row.sessionItems.map { it.title })

        // Delete of a session a mix uses: the confirm sheet shows and the session stays until confirmed.
        val page = page(main)
        AppStart.idle(300)
        choose(main, page, used, 1)
        // The page's fragment manager holds exactly one confirm sheet.
        val sheet = page.childFragmentManager.fragments.filterIsInstance<DeleteBeatDialog>().single()
        AppStart.idle(500)
        // An always-true check just reads the current list; before confirming, the session is
        // still there.
        assertTrue(sessions(main) { true }.any { it.title == used })
        // Confirming deletes the session, and the wait below ends once it is gone.
        sheet.requireView().findViewById<View>(R.id.confirmButton).performClick()
        assertTrue(sessions(main) { s -> s.none { it.title == used } }.none { it.title == used })

        // Delete of a free session: it leaves the database and the list at once.
        choose(main, page, free, 1)
        assertTrue(sessions(main) { s -> s.none { it.title == free } }.none { it.title == free })
        // The database drops the row first; this waits for the page's adapter to drop it too.
        AppStart.until { page.adapter!!.customItems.none { (it as SessionCustom).title == free } }
        assertTrue(page.adapter!!.customItems.none { (it as SessionCustom).title == free })
    }
}
