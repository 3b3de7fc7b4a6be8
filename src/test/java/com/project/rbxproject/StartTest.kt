/*
 * Runs the cold start of a returning user under Robolectric. It marks onboarding done, builds
 * WelcomeActivity and waits in real time for the tip list built in the background. It then steps
 * the main looper's clock to show that the splash is still up after two seconds and is finishing
 * one second later. The intent the splash started is used to build MainActivity, after
 * ServiceStart.register() so that its bind to MusicService connects. The test ends by checking the
 * bottom bar and that HomeFragment is the shown page.
 */
package com.project.rbxproject

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.playback.PrefsHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The program's start for a returning user: the splash with its tip, then the main screen after the delay. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun welcomeShowsSplashAndTipThenOpensMainScreen() {
        // Onboarding done; a new user gets the questionnaire instead (OnboardingTest).
        PrefsHelper.setCachedFlagActivity(RuntimeEnvironment.getApplication(), true)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, welcome.findViewById<View>(R.id.logo).visibility)
        assertEquals(View.VISIBLE, welcome.findViewById<TextView>(R.id.textView).visibility)
        // The tip list is built off the main thread.
        val deadline = System.currentTimeMillis() + 10_000
        // This polls the wall clock because the list is filled on another thread, so stepping the
        // paused looper would not fill it. The ten-second deadline ends the wait, and the
        // assertion below then reports an empty list.
        while (welcome.notices.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(welcome.notices.isNotEmpty())

        // The splash delay runs on the main looper clock, so idleFor moves it forward without real
        // waiting: two seconds in, the activity is still up; three seconds in, it is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertFalse(welcome.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertTrue(welcome.isFinishing)
        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        ServiceStart.register()
        // The activity is built from the very intent the splash started, so any extras it carries
        // reach MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertTrue(bar.isShown)
        assertNotNull(main.navController!!.currentDestination)
        val shown = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment
        assertEquals("HomeFragment", shown!!.javaClass.simpleName)
        println("Main screen: " + shown!!.javaClass.simpleName + ", bottom bar: " +
            (0 until bar.menu.size()).joinToString { bar.menu.getItem(it).title.toString() })
    }
}
