package com.project.rbxproject.custom

import androidx.lifecycle.ViewModelProvider
import app.fragment.support.SessionDetailFragment
import app.home.adapter.SessionViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.project.rbxproject.AppStart
import com.project.rbxproject.R
import com.project.rbxproject.room.ROOMSession.SessionCustom
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import app.analytics.PlaybackState
import com.project.rbxproject.ToneRecorder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.roundToInt

/** The Custom tab's sessions page lists a saved session; choosing it hands it to the player, whose play button plays it. */
@RunWith(RobolectricTestRunner::class)
class SessionsPageTest {
    @get:Rule val tones = ToneRecorder()

    @Test
    fun sessionsPageListsAndPlaysASavedSession() {
        val main = AppStart.launchMain()
        val service = com.project.rbxproject.ServiceStart.bind(main)
        val title = "Pages " + System.nanoTime()
        val beats = listOf(SessionCustomBeat("one", 140f, 6f).apply { fullTimeSeconds = 1 },
            SessionCustomBeat("two", 300f, 12f).apply { fullTimeSeconds = 1 })
        val dao = ViewModelProvider(main)[SessionViewModel::class.java].dao
        @Suppress("UNCHECKED_CAST")
        Thread {
            (dao.first as androidx.room.RoomDatabase).runInTransaction {
                (dao.second as androidx.room.EntityInsertionAdapter<SessionCustom>).insert(SessionCustom(title, beats, "2 beats"))
            }
        }.apply { start(); join() }
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.customFragment
        AppStart.idle(800)
        val custom = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        // The sessions page is the third (after the mixes and beats pages).
        custom.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.customPager).currentItem = 2
        AppStart.idle(300)
        val page = custom.childFragmentManager.fragments.filterIsInstance<SessionDetailFragment>().single()
        // The list is filled from Room's executor: wait for the row.
        var row: SessionCustom? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (row == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            AppStart.idle(10)
            row = page.adapter?.customItems?.map { it as SessionCustom }?.singleOrNull { it.title == title }
        }

        // The row's tap: the session goes to the player as a type 3 object with its beats.
        val list = page.binding!!.recyclerView
        val position = page.adapter!!.customItems.indexOf(row!!)
        list.scrollToPosition(position)
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, 1 shl 30), android.view.View.MeasureSpec.makeMeasureSpec(1920, 1 shl 30))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val chosen = AppStart.await(main.playerViewModel.brainWaveObject) { it?.type == 3 }!!
        assertEquals(title to 3, chosen.title to chosen.type)
        assertEquals(listOf(140f, 300f), chosen.sessionItems!!.map { it.left })
        assertEquals(3, main.playbackMode)
        // The service holds the session's beats, each for its time.
        assertEquals(listOf(140f, 300f), service.getOrCreateSessionState().beats.map { it.left })

        // The mini player shows it; its play button plays the beats in order, then shows the end.
        assertEquals(title, main.binding!!.titleText.text.toString())
        main.binding!!.playToggle.performClick()
        val heard = { tones.last().let { listOf(it.second.roundToInt(), it.third.roundToInt(), ToneRecorder.playIcon(main)) } }
        assertEquals(listOf(140, 146, R.drawable.ic_pause), heard())
        AppStart.await(main.stateViewModel.playbackState) { it == PlaybackState.IS_FINISHED }
        assertEquals(listOf(300, 312, R.drawable.ic_stop), heard())
    }
}
