/*
 * Launches MainActivity, selects the Custom item of the bottom bar and checks that navigation
 * lands on customFragment. It then checks that the tab's view is shown and its pager has an
 * adapter. Next it taps the main FAB twice. The first tap sets fabExpanded and makes customFab1
 * visible; the second clears it and sets that button to GONE. Each step idles the looper so
 * navigation and the FAB changes settle before the asserts.
 */
package com.project.rbxproject.custom

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.project.rbxproject.AppStart
import com.project.rbxproject.Fragments.CustomFragment
import com.project.rbxproject.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Custom tab from the program's start: the bottom bar opens CustomFragment with its pager and FAB menu. */
@RunWith(RobolectricTestRunner::class)
class CustomTabTest {

    @Test
    fun bottomBarOpensCustomTabAndItsFabMenuToggles() {
        val main = AppStart.launchMain()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.customFragment
        AppStart.idle(500)
        assertEquals(R.id.customFragment, main.navController!!.currentDestination!!.id)
        // The tab's fragment is the nav host's primary navigation fragment.
        val custom = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as CustomFragment
        val root = custom.requireView()
        assertTrue(root.isShown)
        assertTrue(root.findViewById<ViewPager>(R.id.customPager).adapter != null)

        val option = root.findViewById<FloatingActionButton>(R.id.customFab1)
        root.findViewById<View>(R.id.customMainFab).performClick()
        AppStart.idle(400)
        assertTrue(custom.fabExpanded)
        assertEquals(View.VISIBLE, option.visibility)
        root.findViewById<View>(R.id.customMainFab).performClick()
        AppStart.idle(400)
        assertEquals(false, custom.fabExpanded)
        assertEquals(View.GONE, option.visibility)
    }
}
