/*
 * Drives the mix sheet from a launched main screen with the music service bound. Sounds are set
 * playing by slot with setAmbientVolume, the sheet's next button opens a child dialog, and the
 * test answers that dialog through its views. Saved mixes are read back by awaiting the view
 * model's allMixes LiveData with a predicate, because inserts and deletes land asynchronously.
 * Tests that need mixes already stored insert MixObject rows directly inside runBlocking. The
 * engine's cache and slots are read untyped: a map whose key order gives sound names by position,
 * and a list indexed by slot.
 */
package com.project.rbxproject.mix

import android.widget.EditText
import app.bell.DeleteMixDialog
import app.bell.MixSheetDialog
import app.bell.NameEntryDialog
import app.bell.UpgradeSheetDialog
import com.project.rbxproject.AppStart
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.ServiceStart
import com.project.rbxproject.room.Mixes.MixObject
import com.project.rbxproject.audio.MusicService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mix sheet from the program's start: save the playing sounds as a mix, play it again, delete it. */
@RunWith(RobolectricTestRunner::class)
class MixSheetTest {

    /**
     * The predicate always passes, so this returns whatever the list holds now. A null result
     * becomes an empty list, so callers can map over it without a check.
     */
    private fun mixes(main: MainActivity) = AppStart.await(main.mixViewModel.allMixes) { true } ?: emptyList()

    /** The main screen with the music service bound and, as the database outlives a test here, no saved mixes. */
    private fun start(): Pair<MainActivity, MusicService> {
        val main = AppStart.launchMainWithNoMixes()
        // The pair lets each test destructure the activity and the bound service in one line.
        return main to ServiceStart.bind(main)
    }

    private fun click(sheet: MixSheetDialog) {
        // The binding is non-null only while the sheet's view exists, so callers must use a sheet
        // that is shown.
        sheet.binding!!.nextButton.performClick()
        // Flushing the child transactions makes the dialog the button opens findable at once, with
        // no idling.
        sheet.childFragmentManager.executePendingTransactions()
    }

    private fun nameMix(sheet: MixSheetDialog, name: String) {
        click(sheet)
        // single() also asserts that the click opened exactly one child fragment and that it is
        // the name dialog.
        val dialog = sheet.childFragmentManager.fragments.single() as NameEntryDialog
        dialog.requireView().findViewById<EditText>(R.id.name_edittext).setText(name)
        dialog.requireView().findViewById<android.view.View>(R.id.sheet_dialog_save_button).performClick()
        // The 100 ms of idle time lets the save get under way before callers await allMixes.
        AppStart.idle(100)
    }

    @Test
    fun playingSoundsAreSavedByNameThenReplayedAndDeleted() {
        val (main, service) = start()
        val engine = service.audioEngine!!
        // Map key order gives the name for each slot, so names[3] goes with slot 3.
        // setAmbientVolume takes the level, the slot, then that name.
        val names = (engine.cache as Map<*, *>).keys.toList()
        main.setAmbientVolume(50f, 3, names[3] as String)
        main.setAmbientVolume(80f, 5, names[5] as String)

        val sheet = main.showMixSheet()
        // Two sounds are playing, so the sheet lists two rows.
        assertEquals(2, sheet.adapter!!.itemCount)
        nameMix(sheet, "Rain and wind")
        // Waits until exactly one mix exists, then single() takes it.
        val saved = AppStart.await(main.mixViewModel.allMixes) { it?.size == 1 }!!.single()
        assertEquals("Rain and wind", saved.mixTitle)
        // Each stored item keeps its slot as originalPosition and its level as progress. So 50f on
        // slot 3 becomes (3, 50) and 80f on slot 5 becomes (5, 80), in that order.
        assertEquals(listOf(3 to 50, 5 to 80), saved.ambientItems.map { it.originalPosition to it.progress })

        // Replayed: the sounds now playing stop, the mix's sounds play in their slots.
        service.stopAllAudioPlayers()
        main.openMix(saved)
        val slots = engine.slots as List<*>
        // After stopAllAudioPlayers, only slots 3 and 5 being non-null shows that openMix put each
        // sound back in its original slot.
        assertEquals(listOf(3, 5), slots.indices.filter { slots[it] != null })

        // Opened, the save button deletes it.
        click(sheet)
        // filterIsInstance is used because the sheet may hold other child fragments besides the
        // delete dialog.
        val delete = sheet.childFragmentManager.fragments.filterIsInstance<DeleteMixDialog>().single()
        delete.requireView().findViewById<android.view.View>(R.id.btn_delete).performClick()
        // Waits for the table to empty. A null list never matches, so the wait cannot pass on
        // null.
        assertTrue(AppStart.await(main.mixViewModel.allMixes) { it?.isEmpty() == true }!!.isEmpty())
        // Deleting the opened mix also clears every slot of the engine.
        assertTrue((engine.slots as List<*>).all { it == null })
    }

    @Test
    fun changedOpenedMixIsSavedOver() {
        val (main, service) = start()
        main.setAmbientVolume(50f, 3, (service.audioEngine!!.cache as Map<*, *>).keys.elementAt(3) as String)
        val sheet = main.showMixSheet()
        nameMix(sheet, "Rain")
        AppStart.await(main.mixViewModel.allMixes) { it?.size == 1 }
        // Row 0 is the one saved sound, sitting in the sheet's queue list.
        val row = sheet.binding!!.queueList.findViewHolderForAdapterPosition(0) as app.bell.MixSoundAdapter.Row
        // A DPAD_RIGHT key press on the seek bar changes the level. The await below expects it to
        // go from 50 to 55.
        row.seekBar.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_RIGHT, android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT))
        click(sheet)
        // With the opened mix changed, next shows SaveMixDialogFragment rather than the name
        // dialog.
        val choice = sheet.childFragmentManager.fragments.filterIsInstance<app.bell.SaveMixDialogFragment>().single()
        choice.requireView().findViewById<android.view.View>(R.id.saveButton).performClick()
        // The wait passes only when there is still one mix holding one item at level 55. That
        // shows the save overwrote the mix and did not add a new one.
        val saved = AppStart.await(main.mixViewModel.allMixes) { it?.singleOrNull()?.ambientItems?.singleOrNull()?.progress == 55 }
        assertEquals("Rain", saved!!.single().mixTitle)
    }

    @Test
    fun emptyMixAndTakenNameAreNotSaved() {
        val (main, service) = start()
        val sheet = main.showMixSheet()
        click(sheet)
        // With no sound playing, next opens no dialog at all.
        assertTrue(sheet.childFragmentManager.fragments.isEmpty())

        // A mix titled "Rain" with no items is inserted directly, to take that name.
        runBlocking { main.mixViewModel.insertMix(MixObject(null, "Rain", null, null, emptyList(), true, 0)) }
        AppStart.await(main.mixViewModel.allMixes) { it?.size == 1 }
        main.setAmbientVolume(50f, 3, (service.audioEngine!!.cache as Map<*, *>).keys.elementAt(3) as String)
        // " rain" differs from "Rain" only in case and a leading space, and the test expects it to
        // count as taken.
        nameMix(sheet, " rain")
        // A refused save leaves nothing to await, so the test idles a fixed 500 ms before reading.
        AppStart.idle(500)
        assertEquals(listOf("Rain"), mixes(main).map { it.mixTitle })
    }

    @Test
    fun freeUserWithThreeMixesGetsNoFourth() {
        val (main, service) = start()
        // Three mixes inserted directly reach the limit a free user hits.
        runBlocking { for (i in 1..3) main.mixViewModel.insertMix(MixObject(null, "Mix $i", null, null, emptyList(), true, 0)) }
        main.setAmbientVolume(50f, 3, (service.audioEngine!!.cache as Map<*, *>).keys.elementAt(3) as String)
        val sheet = main.showMixSheet()
        // The sheet is shown before the wait, and the wait makes sure all three mixes are stored
        // before next is clicked.
        AppStart.await(main.mixViewModel.allMixes) { it?.size == 3 }
        click(sheet)
        // At the limit, next opens UpgradeSheetDialog instead of the name dialog.
        assertTrue(sheet.childFragmentManager.fragments.single() is UpgradeSheetDialog)
        assertEquals(3, mixes(main).size)
    }

    @Test
    fun soundTappedOnTheAmbientTabIsListedInTheSheetTheMiniPlayerOpens() {
        val (main, _) = start()
        val card = main.binding!!.cardView
        // The mini-player card stays hidden until a sound plays.
        assertEquals(android.view.View.GONE, card.visibility)
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.mainAmbientFragment
        AppStart.idle(500)
        val page = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as com.project.rbxproject.Fragments.MainAmbientFragment
        // The tab's items load asynchronously, so the test waits until the list is non-empty.
        AppStart.await(page.viewModel.items) { !it.isNullOrEmpty() }
        val list = (page.childFragmentManager.fragments.first { it is app.fragment.support.AmbientOwner } as app.fragment.support.AmbientOwner).binding!!.recyclerView
        // Polls until row 0 is laid out, so it can be cast and clicked.
        while (list.findViewHolderForAdapterPosition(0) == null) AppStart.idle(50)
        val row = list.findViewHolderForAdapterPosition(0) as app.ambient.listener.AmbientItemViewHolder
        val sound = row.adapter.items[0]
        // The sound is read from the adapter before the click, so it can be compared with the
        // sheet's list later.
        row.binding.e.performClick()
        AppStart.idle(300)

        // Playing a sound shows the card.
        assertEquals(android.view.View.VISIBLE, card.visibility)
        card.performClick()
        // cardBinding holds the sheet that clicking the card opened.
        val sheet = main.cardBinding!!
        assertTrue(sheet.isAdded)
        // The sheet lists only the tapped sound, matched by originalPosition.
        assertEquals(listOf(sound.originalPosition), sheet.adapter!!.items.map { it.originalPosition })
    }
}
