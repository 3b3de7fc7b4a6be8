/*
 * Tests the Custom tab's mixes page, starting from a launch with no mixes: a mix saved through the
 * mix sheet is listed, replayed into its ambient slots, renamed and deleted, and a free user's
 * fourth mix is locked. mixesPage switches the bottom navigation to the Custom tab and idles until
 * the adapter holds the expected count. row scrolls a position into view and returns its
 * MixViewHolder, and menu opens the first row's options sheet and clicks one of its cards. Room
 * writes are awaited through mixViewModel.allMixes before the page is read, because the list
 * changes only when that LiveData emits.
 */
package com.project.rbxproject.mix

import android.view.View
import android.widget.EditText
import app.bell.BeatSelectDialog
import app.bell.NameEntryDialog
import app.bell.UpgradeSheetDialog
import app.db.MixViewHolder
import app.fragment.support.MixListFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.project.rbxproject.AppStart
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.ServiceStart
import com.project.rbxproject.room.Mixes.MixObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Custom tab's mixes page from the program's start: a saved mix is listed, replayed, renamed and deleted. */
@RunWith(RobolectricTestRunner::class)
class MixListTest {

    /** The Custom tab's mixes page (its first page) once it lists [count] rows. */
    private fun mixesPage(main: MainActivity, count: Int): MixListFragment {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.customFragment
        AppStart.idle(800)
        val custom = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        // single() requires exactly one MixListFragment among the Custom fragment's children.
        val page = custom.childFragmentManager.fragments.filterIsInstance<MixListFragment>().single()
        // Idles in 50 ms steps until the adapter reflects the database rows; the count must match
        // exactly.
        while (page.mixAdapter!!.itemCount != count) AppStart.idle(50)
        AppStart.idle(100)
        return page
    }

    private fun row(page: MixListFragment, position: Int): MixViewHolder {
        // Scrolling and then idling brings the row into layout, so the view holder exists before
        // it is cast.
        page.mixRecyclerView!!.scrollToPosition(position)
        AppStart.idle(100)
        return page.mixRecyclerView!!.findViewHolderForAdapterPosition(position) as MixViewHolder
    }

    /** The row's options button, then the menu's edit (0) or delete (1) card. */
    private fun menu(main: MainActivity, page: MixListFragment, option: Int) {
        // The sheet is added to the activity's fragment manager, so pending transactions are run
        // before it is looked up, and the last BeatSelectDialog is taken in case earlier ones
        // remain.
        row(page, 0).binding.optionsButton.performClick()
        main.supportFragmentManager.executePendingTransactions()
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<BeatSelectDialog>().last()
        // Option 0 clicks cv_option1; any other value clicks cv_option2.
        sheet.requireView().findViewById<View>(if (option == 0) R.id.cv_option1 else R.id.cv_option2).performClick()
        AppStart.idle(100)
    }

    @Test
    fun savedMixIsListedReplayedRenamedAndDeleted() {
        val main = AppStart.launchMainWithNoMixes()
        val service = ServiceStart.bind(main)
        val engine = service.audioEngine!!
        // The engine cache's keys serve as ambient sound names, and each slot index is paired with
        // the name at the same index: slots 3 and 5 at 50 and 80.
        val names = (engine.cache as Map<*, *>).keys.toList()
        main.setAmbientVolume(50f, 3, names[3] as String)
        main.setAmbientVolume(80f, 5, names[5] as String)
        // Saved through the mix sheet's name sheet.
        val sheet = main.showMixSheet()
        // nextButton adds NameEntryDialog as the sheet's only child fragment.
        sheet.binding!!.nextButton.performClick()
        sheet.childFragmentManager.executePendingTransactions()
        val name = sheet.childFragmentManager.fragments.single() as NameEntryDialog
        name.requireView().findViewById<EditText>(R.id.name_edittext).setText("Rain and wind")
        name.requireView().findViewById<View>(R.id.sheet_dialog_save_button).performClick()
        AppStart.await(main.mixViewModel.allMixes) { it?.size == 1 }
        sheet.dismiss()
        // Audio is stopped before the list is opened, so the tap below replays the mix from
        // stopped playback.
        service.stopAllAudioPlayers()

        val page = mixesPage(main, 1)
        assertEquals("Rain and wind", row(page, 0).binding.titleView.text.toString())
        // A tap plays it again: its sounds fill their ambient slots.
        row(page, 0).itemView.performClick()
        AppStart.idle(200)
        val slots = engine.slots as List<*>
        // Only slots 3 and 5 are filled, the same slots set before saving.
        assertEquals(listOf(3, 5), slots.indices.filter { slots[it] != null })

        // Its own title in other letters is no clash with itself.
        menu(main, page, 0)
        val same = page.childFragmentManager.fragments.filterIsInstance<NameEntryDialog>().single()
        same.requireView().findViewById<EditText>(R.id.name_edittext).setText("RAIN AND WIND")
        same.requireView().findViewById<View>(R.id.sheet_dialog_save_button).performClick()
        // Saving the same name in capitals is accepted and stored exactly as typed.
        AppStart.await(main.mixViewModel.allMixes) { it?.singleOrNull()?.mixTitle == "RAIN AND WIND" }
        assertEquals("RAIN AND WIND", main.mixViewModel.allMixes.value!!.single().mixTitle)
        AppStart.idle(100)
        menu(main, page, 0)
        val rename = page.childFragmentManager.fragments.filterIsInstance<NameEntryDialog>().single()
        rename.requireView().findViewById<EditText>(R.id.name_edittext).setText("Storm")
        rename.requireView().findViewById<View>(R.id.sheet_dialog_save_button).performClick()
        val renamed = AppStart.await(main.mixViewModel.allMixes) { it?.singleOrNull()?.mixTitle == "Storm" }!!.single()
        // Renaming keeps the mix's ambient items and their original slot positions, 3 and 5.
        assertEquals(listOf(3, 5), renamed.ambientItems.map { it.originalPosition })

        menu(main, page, 1)
        // The delete card removes the mix from Room, and the loop below waits for the adapter to
        // catch up.
        assertTrue(AppStart.await(main.mixViewModel.allMixes) { it?.isEmpty() == true }!!.isEmpty())
        while (page.mixAdapter!!.itemCount != 0) AppStart.idle(50)
    }

    @Test
    fun freeUsersFourthMixIsLockedAndOpensTheUpgradeSheet() {
        val main = AppStart.launchMainWithNoMixes()
        // Four mixes are inserted directly, so that row index 3 shows the lock icon while index 2
        // does not.
        runBlocking { for (i in 1..4) main.mixViewModel.insertMix(MixObject(null, "Mix $i", null, null, emptyList(), true, 0)) }
        val page = mixesPage(main, 4)
        assertEquals(View.VISIBLE, row(page, 3).binding.lockIcon.visibility)
        assertEquals(View.GONE, row(page, 2).binding.lockIcon.visibility)

        row(page, 3).itemView.performClick()
        page.childFragmentManager.executePendingTransactions()
        // The locked row opens only an UpgradeSheetDialog and no mix card, so cardBinding stays
        // null.
        assertTrue(page.childFragmentManager.fragments.single() is UpgradeSheetDialog)
        assertNull(main.cardBinding)

        row(page, 2).itemView.performClick()
        AppStart.idle(200)
        // An unlocked row opens the card for its mix; rows follow insertion order, so index 2 is
        // "Mix 3".
        assertTrue(main.cardBinding!!.isAdded)
        assertEquals("Mix 3", main.cardBinding!!.currentMix.mixTitle)
    }
}
