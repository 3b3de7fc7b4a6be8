package com.project.rbxproject.custom

import androidx.lifecycle.ViewModelProvider
import app.beat.data.CustomBeatViewModel
import app.fragment.support.BeatCustomFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.project.rbxproject.AppStart
import com.project.rbxproject.Fragments.CustomFragment
import com.project.rbxproject.R
import com.project.rbxproject.room.ROOMcustom.BeatCustom
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Custom tab's beats page lists a beat saved through CustomBeatViewModel. */
@RunWith(RobolectricTestRunner::class)
class BeatsPageTest {
    @Test
    fun beatsPageListsASavedBeat() {
        val main = AppStart.launchMain()
        val title = "Pages " + System.nanoTime()
        ViewModelProvider(main)[CustomBeatViewModel::class.java].insert(BeatCustom(title, "", "200", "7.5").apply { randomUUID = title })
        AppStart.idle(800)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.customFragment
        AppStart.idle(800)
        val custom = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as CustomFragment
        val page = custom.childFragmentManager.fragments.filterIsInstance<BeatCustomFragment>().single()
        assertTrue(page.adapter!!.customItems.any { (it as BeatCustom).title == title })
    }
}
