/*
 * Inserts a beat through CustomBeatViewModel, opens the Custom tab and finds the beat's row on the
 * beats page. It then taps the row and presses the mini player's play toggle. The beat is stored
 * with carrier "200" and beat "7.5". The activity's brainWaveSettings therefore becomes Pair(200f,
 * 7.5f), and the recorded tone plays 200 Hz left and 207.5 Hz right, the carrier plus the beat.
 */
package com.project.rbxproject.custom

import androidx.lifecycle.ViewModelProvider
import app.beat.data.CustomBeatViewModel
import app.fragment.support.BeatCustomFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.project.rbxproject.AppStart
import com.project.rbxproject.Fragments.CustomFragment
import com.project.rbxproject.R
import com.project.rbxproject.room.ROOMcustom.BeatCustom
import android.view.View
import com.project.rbxproject.ServiceStart
import com.project.rbxproject.ToneRecorder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Custom tab's beats page lists a beat saved through CustomBeatViewModel; its row's tap chooses it for the player. */
@RunWith(RobolectricTestRunner::class)
class BeatsPageTest {
    /**
     * Collects the tones played. Each entry splits into three values, the last two being the left
     * and right frequencies.
     */
    @get:Rule val tones = ToneRecorder()

    @Test
    fun beatsPageListsASavedBeatAndItsTapPlaysIt() {
        val main = AppStart.launchMain()
        ServiceStart.bind(main)
        // nanoTime keeps the title apart from rows earlier tests left in the shared database, and
        // the title doubles as the uuid.
        val title = "Pages " + System.nanoTime()
        ViewModelProvider(main)[CustomBeatViewModel::class.java].insert(BeatCustom(title, "", "200", "7.5").apply { randomUUID = title })
        AppStart.idle(800)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.customFragment
        AppStart.idle(800)
        val custom = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as CustomFragment
        val page = custom.childFragmentManager.fragments.filterIsInstance<BeatCustomFragment>().single()
        val position = page.adapter!!.customItems.indexOfFirst { (it as BeatCustom).title == title }
        // -1 would mean the page never listed the beat.
        assertTrue(position >= 0)

        // The row's tap chooses the beat: the mini player shows it, its play button plays 200 and 207.5 Hz.
        val list = page.binding!!.recyclerView!!
        list.scrollToPosition(position)
        // Measuring and laying out by hand binds the row at position so its view can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertEquals(Pair(200f, 7.5f), main.brainWaveSettings)
        assertEquals(title, main.binding!!.titleText.text.toString())
        main.binding!!.playToggle.performClick()
        val (_, left, right) = tones.last()
        // Each channel is checked to within 0.05 Hz.
        assertEquals(200.0, left, 0.05)
        assertEquals(207.5, right, 0.05)
        // The toggle shows the pause icon while playing.
        assertEquals(R.drawable.ic_pause, ToneRecorder.playIcon(main))
    }
}
