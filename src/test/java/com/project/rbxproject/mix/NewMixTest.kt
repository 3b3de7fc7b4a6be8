/*
 * Drives the Custom tab's new-mix flow through the bottom navigation. tab() selects a destination
 * and returns the nav host's current fragment. newMix() presses the main button, then the first
 * button, and flushes the Custom fragment's child transactions so the dialog it opens can be
 * found. The first test plays the first two ambient rows, names the mix in NameEntryDialog, then
 * checks the stored mix and the MixListFragment adapter. The second test stores three mixes first
 * and expects the upgrade sheet in place of the name dialog.
 */
package com.project.rbxproject.mix

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.ambient.listener.AmbientItemViewHolder
import app.bell.NameEntryDialog
import app.bell.UpgradeSheetDialog
import app.fragment.support.AmbientOwner
import app.fragment.support.MixListFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.project.rbxproject.AppStart
import com.project.rbxproject.Fragments.CustomFragment
import com.project.rbxproject.Fragments.MainAmbientFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.ServiceStart
import com.project.rbxproject.room.Mixes.MixObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Custom tab's "New mix" button from the program's start: the sounds playing are saved as a named mix. */
@RunWith(RobolectricTestRunner::class)
class NewMixTest {

    private fun tab(main: MainActivity, id: Int): androidx.fragment.app.Fragment {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = id
        // The 800 ms idle lets navigation and fragment creation finish before the current fragment
        // is read.
        AppStart.idle(800)
        // The nav host's child manager reports the shown destination as its
        // primaryNavigationFragment. The !! fails the test if there is none.
        return main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
    }

    /** The Custom tab's main button, then its first ("New mix") button. */
    private fun newMix(main: MainActivity): CustomFragment {
        val custom = tab(main, R.id.customFragment) as CustomFragment
        main.findViewById<View>(R.id.customMainFab).performClick()
        // The first button is clicked straight after the main one, with no idling between.
        main.findViewById<View>(R.id.customFab1).performClick()
        // Flushing makes the child dialog findable by the caller without idling.
        custom.childFragmentManager.executePendingTransactions()
        return custom
    }

    @Test
    fun twoPlayingSoundsAreSavedAsANamedMixAndListed() {
        val main = AppStart.launchMainWithNoMixes()
        // The bound service is not kept, but binding it first lets the tapped sounds play.
        ServiceStart.bind(main)
        val ambient = tab(main, R.id.mainAmbientFragment) as MainAmbientFragment
        AppStart.await(ambient.viewModel.items) { !it.isNullOrEmpty() }
        val list: RecyclerView = (ambient.childFragmentManager.fragments.first { it is AmbientOwner } as AmbientOwner).binding!!.recyclerView
        // The elvis binds tighter than the comparison, so a missing adapter counts as 0 rows and
        // the loop keeps idling until two rows exist.
        while (list.adapter?.itemCount ?: 0 < 2) AppStart.idle(50)
        // For positions 0 and 1, the test reads the sound, clicks row.binding.e, idles 300 ms and
        // keeps the sound's originalPosition.
        val played = (0..1).map { position ->
            val row = list.findViewHolderForAdapterPosition(position) as AmbientItemViewHolder
            val sound = row.adapter.items[position]
            row.binding.e.performClick()
            AppStart.idle(300)
            sound.originalPosition
        }

        val custom = newMix(main)
        val dialog = custom.childFragmentManager.fragments.filterIsInstance<NameEntryDialog>().single()
        dialog.requireView().findViewById<EditText>(R.id.name_edittext).setText("Evening")
        dialog.requireView().findViewById<View>(R.id.sheet_dialog_save_button).performClick()
        // Waits for exactly one stored mix and takes it.
        val saved = AppStart.await(main.mixViewModel.allMixes) { it?.size == 1 }!!.single()
        assertEquals("Evening", saved.mixTitle)
        // Both lists are sorted, so the order the items are stored in does not matter.
        assertEquals(played.sorted(), saved.ambientItems.map { it.originalPosition }.sorted())
        assertEquals(2, saved.totalSounds)

        val page = custom.childFragmentManager.fragments.filterIsInstance<MixListFragment>().single()
        // The list page's adapter updates apart from the database, so the test polls it until it
        // shows one mix.
        while (page.mixAdapter!!.itemCount != 1) AppStart.idle(50)
        assertEquals("Evening", page.mixAdapter!!.mixes!!.single().mixTitle)
    }

    @Test
    fun freeUserWithThreeMixesGetsTheUpgradeSheet() {
        val main = AppStart.launchMainWithNoMixes()
        // Three mixes are stored before the Custom tab opens. No service is bound and nothing
        // plays.
        runBlocking { for (n in 1..3) main.mixViewModel.insertMix(MixObject(null, "Mix $n", null, 50, emptyList(), true, 0)) }
        // Waiting for all three makes sure the limit check sees them.
        AppStart.await(main.mixViewModel.allMixes) { it?.size == 3 }
        val custom = newMix(main)
        assertTrue(custom.childFragmentManager.fragments.any { it is UpgradeSheetDialog })
        // none confirms the name dialog was not opened as well.
        assertTrue(custom.childFragmentManager.fragments.none { it is NameEntryDialog })
    }
}
