/*
 * Drives the Ambient tab of a launched MainActivity with a bound MusicService. Each test opens the
 * tab through the bottom bar and waits for the view model's sound list and the adapter to fill. It
 * then taps rows and checks both the sound items' state and the ExoPlayer held in the service's
 * audio-engine slot. Slots are indexed by a sound's originalPosition rather than its row, and a
 * freed slot reads as null. The tests cover one sound's play, volume and stop, the fifteen-sound
 * cap, the "new" chip filter and locked sounds on the second tab.
 */
package com.project.rbxproject.ambient

import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import animation.ExoPlayerHolder
import app.ambient.listener.AltAmbientItemViewHolder
import app.ambient.listener.AmbientItemViewHolder
import app.ambient.listener.AmbientSoundAdapter
import app.ambient.listener.ChipHolder
import app.fragment.support.MixPresenter
import com.google.android.material.tabs.TabLayout
import app.fragment.support.AmbientOwner
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.project.rbxproject.AppStart
import com.project.rbxproject.Fragments.MainAmbientFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.ServiceStart
import com.project.rbxproject.audio.MusicService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Ambient tab from the program's start: its sound list, mixing sounds into MusicService's slots. */
@RunWith(RobolectricTestRunner::class)
class AmbientPageTest {
    /**
     * Set by openAmbientTab, which each test must call before touching these fields.
     */
    private lateinit var main: MainActivity
    private lateinit var service: MusicService
    private lateinit var page: MainAmbientFragment
    private lateinit var list: RecyclerView

    private fun openAmbientTab() {
        main = AppStart.launchMain()
        service = ServiceStart.bind(main)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.mainAmbientFragment
        AppStart.idle(500)
        assertEquals(R.id.mainAmbientFragment, main.navController!!.currentDestination!!.id)
        page = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MainAmbientFragment
        val owner = page.childFragmentManager.fragments.first { it is AmbientOwner } as AmbientOwner
        AppStart.await(page.viewModel.items) { !it.isNullOrEmpty() }
        list = owner.binding!!.recyclerView
        // The adapter fills some time after the view model's items arrive, so the clock is stepped
        // 50 ms at a time until it has rows.
        while (list.adapter?.itemCount ?: 0 == 0) AppStart.idle(50)
    }

    /** The row of the list's position-th sound, scrolled into view. */
    private fun row(position: Int): AmbientItemViewHolder {
        // Scrolling first gets the row laid out, so findViewHolderForAdapterPosition returns a
        // holder; a null result would make the cast fail.
        list.scrollToPosition(position)
        AppStart.idle(100)
        return list.findViewHolderForAdapterPosition(position) as AmbientItemViewHolder
    }

    /**
     * The engine's slot list is typed loosely, so each element is cast; the cast is nullable
     * because an empty slot holds null.
     */
    private fun slot(position: Int) = (service.audioEngine!!.slots as List<*>)[position] as ExoPlayerHolder?

    @Test
    fun tappedSoundPlaysInItsSlotAndItsBarSetsItsVolume() {
        openAmbientTab()
        assertTrue(page.requireView().findViewById<ViewPager2>(R.id.breath_view_pager).adapter!!.itemCount == 2)
        // A free user sees the upgrade button.
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.ambientUpgrade).visibility)

        val holder = row(0)
        val sound = holder.adapter.items[0]
        holder.binding.e.performClick()
        AppStart.idle(300)
        assertTrue(sound.isPlaying)
        assertTrue(slot(sound.originalPosition)!!.player!!.playWhenReady)

        // The list was drawn again after the tap: the sound's row is looked up anew.
        row(0).binding.c.progress = 80
        // The bar's change reaches the view model asynchronously: the wait is keyed on activeCount
        // and ends once the volume stored for the sound's originalPosition reads 80.
        AppStart.await(page.viewModel.activeCount) { page.viewModel.volumes[sound.originalPosition] == 80 }
        // Worked value for progress 80: ln 20 ≈ 2.996 and ln 100 ≈ 4.605, so 1 − 2.996 / 4.605 ≈
        // 0.3495, checked to within 0.001.
        AppStart.idle(300)
        // 1 - ln(100 - 80) / ln(100)
        assertEquals(0.3495f, slot(sound.originalPosition)!!.player!!.volume, 0.001f)

        // A second tap takes it out of the mix and frees its slot.
        row(0).binding.e.performClick()
        AppStart.idle(300)
        assertFalse(sound.isPlaying)
        assertNull(slot(sound.originalPosition))
        assertEquals(0, page.viewModel.activeCount.value)
    }

    @Test
    fun atMostFifteenSoundsPlayTogether() {
        openAmbientTab()
        // This taps rows 0 through 15, one per row, and steps the clock after each tap so it is
        // handled before the next row is scrolled to.
        for (i in 0 until 16) {
            row(i).binding.e.performClick()
            AppStart.idle(100)
        }
        // Only fifteen sounds join the mix; the sixteenth tap leaves its sound off and its slot
        // empty.
        assertEquals(15, page.viewModel.activeCount.value)
        val sixteenth = row(15).adapter.items[15]
        assertFalse(sixteenth.isPlaying)
        assertNull(slot(sixteenth.originalPosition))
    }

    @Test
    fun newChipKeepsTheNewSoundsAndLockedSoundsDoNotPlayForAFreeUser() {
        openAmbientTab()
        // The first row's second chip is "new" (README): the list keeps the three new sounds.
        val chips = page.requireView().findViewById<RecyclerView>(R.id.ambientFirstChips)
        (chips.findViewHolderForAdapterPosition(1) as ChipHolder).binding.c.performClick()
        val owned = list.adapter as AmbientSoundAdapter
        // This waits until the filtered adapter holds exactly three rows, then checks that every
        // row is flagged new.
        AppStart.await(page.viewModel.firstTabSelection) { owned.itemCount == 3 }
        assertEquals(3, owned.itemCount)
        assertTrue(owned.items.all { it.isNewItem })

        // The second tab lists the downloadable sounds, locked for a free user.
        page.requireView().findViewById<TabLayout>(R.id.ambientTabs).getTabAt(1)!!.select()
        AppStart.idle(500)
        val presenter = page.childFragmentManager.fragments.first { it is MixPresenter } as MixPresenter
        val second = presenter.binding!!.recyclerView
        while (second.adapter?.itemCount ?: 0 == 0) AppStart.idle(50)
        // The first row of the second tab uses the alternate holder type. Its sound must be
        // locked, and a tap must leave it not playing, its slot empty and activeCount at zero.
        val locked = second.findViewHolderForAdapterPosition(0) as AltAmbientItemViewHolder
        val sound = locked.adapter.items[0]
        assertTrue(sound.isLocked)
        locked.binding.e.performClick()
        AppStart.idle(300)
        assertFalse(sound.isPlaying)
        assertNull(slot(sound.originalPosition))
        assertEquals(0, page.viewModel.activeCount.value)
    }
}
