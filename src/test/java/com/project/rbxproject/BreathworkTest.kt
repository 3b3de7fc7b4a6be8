/*
 * Tests breathwork from a real start: the bottom navigation opens the mode picker, whose pager
 * shows six modes. The tests run the Relaxation Breath session through its countdown, inhale and
 * exhale, and check that the picked mode survives a new launch. They also check that a locked mode
 * sends a free user to the premium destination but opens the session for a paying one, and that
 * the length sheet stores a listed or custom duration through PrefsHelper. billing.Purchases and
 * PremiumCheck hold state between tests, so each test resets them afterwards.
 */
package com.project.rbxproject

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ambient.listener.TrackViewHolder
import app.breathing.PremiumCheck
import app.playback.PrefsHelper
import app.bell.CustomTimerDialogFragment
import app.bell.HostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.project.rbxproject.Fragments.BreathworkFragment
import com.project.rbxproject.Fragments.BreathworkPlayPageFragment
import com.project.rbxproject.Fragments.HowToUseFragment
import androidx.navigation.fragment.FragmentNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Breathwork: the mode picker, its premium gate and the guided session, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class BreathworkTest {

    /**
     * Puts billing back to an unpaid customer and tells PremiumCheck, so a paid state set by one
     * test does not carry into the next.
     */
    @After
    fun unpaid() {
        billing.Purchases.customerInfo = billing.Purchases.unpaid()
        PremiumCheck.notifyProStatus(false)
    }

    /**
     * Polls up to 100 times, 20 ms apart (about 2 s), until the picker has its modes, then idles 1
     * s more so the pager's pages are laid out.
     */
    private fun openBreathwork(main: MainActivity): BreathworkFragment {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.breathworkFragment
        AppStart.idle()
        val picker = current(main) as BreathworkFragment
        // The modes are built off the main thread.
        for (i in 0 until 100) {
            if (picker.items.isNotEmpty()) break
            Thread.sleep(20)
            AppStart.idle()
        }
        AppStart.idle(1000)
        return picker
    }

    private fun current(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * The pager's first child is the RecyclerView that holds its pages; each page is a
     * TrackViewHolder found by adapter position.
     */
    private fun page(fragment: BreathworkFragment, index: Int): TrackViewHolder {
        val recycler = fragment.binding!!.viewPager.getChildAt(0) as RecyclerView
        return recycler.findViewHolderForAdapterPosition(index) as TrackViewHolder
    }

    @Test
    fun pickModeThenRunSession() {
        val main = AppStart.launchMain()
        val picker = openBreathwork(main)
        assertEquals(6, picker.adapter!!.itemCount)

        // The next button moves the pager from page 0 to page 1, whose title must read "Relaxation
        // Breath".
        picker.binding!!.nextButton.performClick()
        AppStart.idle(1000)
        assertEquals(1, picker.binding!!.viewPager.currentItem)
        assertEquals("Relaxation Breath", page(picker, 1).binding.textOne.text.toString())

        // The page's play image opens the session screen.
        page(picker, 1).binding.imageSix.performClick()
        AppStart.idle()
        assertEquals(R.id.breathworkPlayPageFragment, main.navController!!.currentDestination!!.id)
        val session = current(main) as BreathworkPlayPageFragment
        val label = main.playbackViewModel.label
        val image = session.requireView().findViewById<ImageView>(R.id.imageLeft)
        val controls = session.requireView().findViewById<View>(R.id.imageTop)

        // The start countdown, then one inhale (4 s) growing the image and one exhale (7 s)
        // shrinking it; at the end the controls fade away.
        assertEquals("3", label.value)
        // Timeline from the session's start: "3" at 0 s, "2" at 1 s, "End" at 3 s while the
        // session is active. The image grows between 4 s and 6 s and shrinks between 9 s and 12 s.
        // At 14.5 s the 3 s countdown plus the 4 s inhale and 7 s exhale (14 s) are over.
        AppStart.idle(1000)
        assertEquals("2", label.value)
        AppStart.idle(2000)
        assertEquals("End", label.value)
        assertTrue(main.playbackViewModel.isSessionActive.value!!)
        AppStart.idle(1000)
        val early = image.scaleX
        AppStart.idle(2000)
        assertTrue(image.scaleX > early)
        AppStart.idle(3000)
        val exhaling = image.scaleX
        AppStart.idle(3000)
        assertTrue(image.scaleX < exhaling)
        assertEquals(View.VISIBLE, controls.visibility)
        AppStart.idle(2500)
        // When the session is over, the image is back at scale 0.7 (within 0.01) and the controls
        // are invisible.
        assertEquals(0.7f, image.scaleX, 0.01f)
        assertEquals(View.INVISIBLE, controls.visibility)
        println("Breathwork: Relaxation Breath ran 3-2-1, inhale, exhale and ended")
    }

    @Test
    fun selectedModeIsKeptAcrossVisits() {
        val main = AppStart.launchMain()
        val picker = openBreathwork(main)
        picker.binding!!.tabLayout.getTabAt(3)!!.select()
        AppStart.idle(1000)
        assertEquals(3, picker.binding!!.viewPager.currentItem)

        // A fresh launchMain gets a new picker, so selectedIndex 3 shows the pick is stored
        // outside the fragment.
        val again = openBreathwork(AppStart.launchMain())
        assertEquals(3, again.selectedIndex)
    }

    @Test
    fun lockedModeOpensPromptForFreeUserOnly() {
        val main = AppStart.launchMain()
        val picker = openBreathwork(main)
        picker.binding!!.tabLayout.getTabAt(4)!!.select()
        AppStart.idle(1000)
        val locked = page(picker, 4).binding.imageSix
        // The fifth mode's play image uses the locked drawable for a free user.
        assertEquals(R.drawable.ic_breathing_sample_play_locked, shadowOf(locked.drawable).createdFromResId)

        // The paywall screen is premium's; a plain page stands at its destination here.
        (main.navController!!.graph.findNode(R.id.premiumActivityFragment) as FragmentNavigator.Destination)
            .setClassName(HowToUseFragment::class.java.name)
        // A free user's tap on the locked play image goes to the premium destination instead of
        // the session.
        locked.performClick()
        AppStart.idle()
        assertEquals(R.id.premiumActivityFragment, main.navController!!.currentDestination!!.id)

        // A paying customer: the start's purchase sync (once MusicService connects) keeps the user pro.
        billing.Purchases.customerInfo = AppStart.paidCustomer()
        PremiumCheck.notifyProStatus(true)
        // The new launch reports selectedIndex 4, the tab picked earlier in this test, and with
        // the pro status its play image opens the session.
        val paid = AppStart.launchMain()
        val paidPicker = openBreathwork(paid)
        AppStart.idle(1000)
        assertEquals(4, paidPicker.selectedIndex)
        page(paidPicker, 4).binding.imageSix.performClick()
        AppStart.idle()
        assertEquals(R.id.breathworkPlayPageFragment, paid.navController!!.currentDestination!!.id)
    }

    /**
     * single() throws unless exactly one child fragment of the type is shown.
     */
    private fun <T> sheet(picker: BreathworkFragment, type: Class<T>): T =
        picker.childFragmentManager.fragments.filterIsInstance(type).single()

    /**
     * The list is measured and laid out first, so the row's view holder exists before the click.
     */
    private fun clickRow(list: RecyclerView, index: Int) {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        AppStart.idle()
    }

    @Test
    fun sessionLengthFromTheListOrCustom() {
        val main = AppStart.launchMain()
        val picker = openBreathwork(main)
        picker.binding!!.leftCard.performClick()
        AppStart.idle()
        val lengths = sheet(picker, HostFragment::class.java)
        // The fourth row, followed by the skip button, stores the title "5 min".
        clickRow(lengths.requireView().findViewById(R.id.rvDurations), 3)
        lengths.requireView().findViewById<View>(R.id.btnSkip).performClick()
        AppStart.idle()
        assertEquals("5 min", PrefsHelper.getCachedTitle(main))

        picker.binding!!.leftCard.performClick()
        AppStart.idle()
        // The first row opens the custom timer dialog instead of storing a length.
        clickRow(sheet(picker, HostFragment::class.java).requireView().findViewById(R.id.rvDurations), 0)
        val custom = sheet(picker, CustomTimerDialogFragment::class.java)
        // An empty duration is refused: the sheet stays and nothing is stored.
        val before = PrefsHelper.getCachedTitle(main)
        // 0 hours and 0 minutes is refused: the dialog stays added and the stored title does not
        // change.
        custom.hours = 0
        custom.minutes = 0
        custom.binding.saveButton.performClick()
        AppStart.idle()
        assertTrue(custom.isAdded)
        assertEquals(before, PrefsHelper.getCachedTitle(main))
        // The hours picker and the dialog's fields are both set to 1 hour 5 min. Saving stores
        // that title and also shows it on the picker's timer text.
        custom.binding.hoursPicker.value = 1
        custom.hours = 1
        custom.minutes = 5
        custom.binding.saveButton.performClick()
        AppStart.idle()
        assertEquals("1 hour 5 min", PrefsHelper.getCachedTitle(main))
        assertEquals("1 hour 5 min", picker.binding!!.timerText.text.toString())
    }
}
