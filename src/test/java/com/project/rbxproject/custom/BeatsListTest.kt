/*
 * Runs the beats page's row menu end to end. Beats are written into both the custom beat table,
 * through CustomBeatViewModel, and the session-beat table, through its DAO, with a shared
 * randomUUID tying the two rows together. page switches to the Custom tab and waits until the
 * beats page lists a given title. choose lays out the list, taps the row's left image and picks an
 * option in the BeatSelectDialog that opens. The test edits one beat, makes a session use it, then
 * tries to delete that beat and a free one. Titles end in System.nanoTime() so they never match
 * rows left by other tests.
 */
package com.project.rbxproject.custom

import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import app.beat.data.BeatViewHolder
import app.beat.data.CustomBeatViewModel
import app.bell.BeatSelectDialog
import app.bell.DeleteBeatDialog
import app.bell.NameEntryDialog
import app.database.SessionBeatViewModel
import app.fragment.support.BeatCustomFragment
import app.home.adapter.SessionViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.project.rbxproject.AppStart
import com.project.rbxproject.Fragments.CustomCreationFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.room.ROOMSession.SessionCustom
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import com.project.rbxproject.room.ROOMcustom.BeatCustom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The beats page's row menu: edit a beat in the editor, delete a free beat, a beat a session uses stays. */
@RunWith(RobolectricTestRunner::class)
class BeatsListTest {

    /**
     * The beats page is the single BeatCustomFragment among the Custom tab's child fragments.
     */
    private fun page(main: MainActivity, title: String): BeatCustomFragment {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.customFragment
        AppStart.idle(800)
        val page = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<BeatCustomFragment>().single()
        // Waits on the page's own CustomBeatViewModel until the title appears, then idles before
        // the adapter is searched.
        AppStart.await(ViewModelProvider(page)[CustomBeatViewModel::class.java].beats) { b -> b.orEmpty().any { it.title == title } }
        AppStart.idle(300)
        return page
    }

    /** Taps the row's menu button and picks edit (0) or delete (1) in BeatSelectDialog. */
    private fun choose(page: BeatCustomFragment, title: String, option: Int) {
        val list = page.binding!!.recyclerView
        // If the title is missing this is -1, the view holder lookup returns null and the cast
        // below throws.
        val position = page.adapter!!.customItems.indexOfFirst { (it as BeatCustom).title == title }
        list.scrollToPosition(position)
        // An explicit measure and layout at 1080x1920 binds the row just scrolled to, so
        // findViewHolderForAdapterPosition can return it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (list.findViewHolderForAdapterPosition(position) as BeatViewHolder).leftImage.performClick()
        AppStart.idle(300)
        // last() takes the newest menu if earlier ones are still held by the page's fragment
        // manager.
        val menu = page.childFragmentManager.fragments.filterIsInstance<BeatSelectDialog>().last()
        (if (option == 0) menu.firstOptionCard else menu.secondOptionCard)!!.performClick()
        AppStart.idle(500)
    }

    private fun saveBeat(main: MainActivity, title: String, beat: Float) {
        // The same uuid goes on both rows, linking the custom beat to its session-beat entry.
        val uuid = title + "-uuid"
        // The third and fourth arguments are the carrier and beat as strings. A beat of 7.5f is
        // stored as "7.5".
        ViewModelProvider(main)[CustomBeatViewModel::class.java].insert(BeatCustom(title, "", "200.0", beat.toString()).apply { randomUUID = uuid })
        val dao = ViewModelProvider(main)[SessionBeatViewModel::class.java].dao
        // The insert runs on its own thread, and join blocks until it finishes so the row exists
        // before the page reads it.
        Thread { dao.insertBeat.insert(SessionCustomBeat(title, 200f, beat).apply { randomUUID = uuid }) }.apply { start(); join() }
    }

    /**
     * Waits until done holds for the activity view model's beat list. A null list counts as empty.
     */
    private fun beats(main: MainActivity, done: (List<BeatCustom>) -> Boolean) =
        AppStart.await(ViewModelProvider(main)[CustomBeatViewModel::class.java].beats) { done(it.orEmpty()) }!!

    @Test
    fun editAndDeleteFromTheBeatsList() {
        val main = AppStart.launchMain()
        val used = "Used " + System.nanoTime()
        val free = "Free " + System.nanoTime()
        saveBeat(main, used, 7.5f)
        saveBeat(main, free, 4f)

        // Edit: the editor opens with the beat's values; a new beat frequency is saved under the same name.
        choose(page(main, used), used, 0)
        // After the edit option is picked, the nav host's primary fragment is the editor.
        val editor = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as CustomCreationFragment
        // The editor loaded the stored beat of 7.5.
        assertEquals(7.5f, editor.beatValue)
        // Progress is a hundredth of a hertz, so 1000 sets a beat of 10.0, the value checked after
        // saving.
        editor.requireView().findViewById<SeekBar>(R.id.creation_beat_seekbar).progress = 1000
        editor.requireView().findViewById<View>(R.id.creation_save_button).performClick()
        AppStart.idle(300)
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<NameEntryDialog>().last()
        // While editing, saving under the beat's own name is accepted and rewrites that beat.
        sheet.titleInput!!.setText(used)
        sheet.saveButton!!.performClick()
        AppStart.idle(500)
        // single shows the edit replaced the row instead of adding a second one with the same
        // title.
        assertEquals("10.0", beats(main) { b -> b.any { it.title == used && it.beatHolder == "10.0" } }.single { it.title == used }.beatHolder)

        // A session uses the edited beat.
        val sessions = ViewModelProvider(main)[SessionViewModel::class.java].dao
        // The sessions dao is a pair of a RoomDatabase and an insertion adapter. The insert runs
        // inside a transaction on a background thread.
        @Suppress("UNCHECKED_CAST")
        Thread {
            (sessions.first as RoomDatabase).runInTransaction {
                (sessions.second as EntityInsertionAdapter<SessionCustom>).insert(SessionCustom("S $used", listOf(SessionCustomBeat(used, 200f, 10f)), ""))
            }
        }.apply { start(); join() }

        val list = page(main, free)
        // Waits until the page's SessionViewModel sees the new session, so the beat counts as in
        // use when delete is tried.
        AppStart.await(ViewModelProvider(list)[SessionViewModel::class.java].status) { s -> (s as List<*>?).orEmpty().any { (it as SessionCustom).title == "S $used" } }
        // Delete of the beat in use: the sheet says so and the beat stays.
        choose(list, used, 1)
        // Deleting a beat a session uses opens a DeleteBeatDialog.
        assertTrue(list.childFragmentManager.fragments.any { it is DeleteBeatDialog })
        // Gives any delete time to reach the list before checking the beat is still there.
        AppStart.idle(1000)
        assertTrue(ViewModelProvider(main)[CustomBeatViewModel::class.java].beats.value!!.any { it.title == used })

        // Delete of a free beat: it leaves the list.
        choose(list, free, 1)
        // The free beat is gone once the view model's list drops it.
        assertTrue(beats(main) { b -> b.none { it.title == free } }.none { it.title == free })
    }
}
