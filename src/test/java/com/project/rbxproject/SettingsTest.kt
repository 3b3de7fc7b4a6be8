package com.project.rbxproject

import android.graphics.Paint
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import animation.BeatAnimator
import app.ambient.listener.CardViewHolder
import app.analytics.StyledTypefaceSpan
import app.bell.BellPickerDialogFragment
import app.bell.BellSettingsFragment
import app.breathing.PremiumCheck
import app.playback.PrefsHelper
import com.project.rbxproject.Fragments.BackgroundListeningFragmentInfo
import com.project.rbxproject.Fragments.Project1WhatsNewPage
import com.project.rbxproject.Fragments.SettingsFragment
import com.project.rbxproject.Fragments.SolfeggioGuideFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Opens the timer sheet as the program joins it: a beat and a sound play, so the mini player shows;
 * its tap opens the mix sheet, whose timer button opens the timer sheet.
 */
fun openTimerSheet(main: MainActivity): BellSettingsFragment {
    if (main.binding!!.cardView.visibility != View.VISIBLE) ServiceStart.playBeatAndAmbient(main, ServiceStart.bind(main))
    assertEquals(View.VISIBLE, main.binding!!.cardView.visibility)
    main.binding!!.cardView.performClick()
    main.cardBinding!!.binding!!.shuffleButton.performClick()
    AppStart.idle()
    return main.supportFragmentManager.fragments.filterIsInstance<BellSettingsFragment>().last()
}

/** Settings, the sleep timer sheet, the info pages and back handling, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun sleepTimerSetOnTheSheetCountsDownThenFadesAndPauses() {
        val main = AppStart.launchMain()
        val sheet = openTimerSheet(main)
        val service = main.musicService!!
        assertEquals("7 Sec", sheet.binding!!.descriptionText.text.toString())
        // A drag of one row on the minute wheel: 0 h 1 min.
        val minutes = sheet.binding!!.minutePicker
        minutes.scrollBy(0, -minutes.height / 3)
        assertEquals(1, minutes.value)
        // The fade steps down to one second; the fade reads the stored length.
        repeat(6) { sheet.binding!!.iconEnd.performClick() }
        assertEquals("1 Sec", sheet.binding!!.descriptionText.text.toString())
        assertEquals(1, PrefsHelper.getCachedLevel(main))

        sheet.binding!!.contentLayout.performClick()
        AppStart.idle()
        assertFalse(sheet.isAdded)
        assertEquals(BeatAnimator.TimerState.RUNNING, service.timerState)
        AppStart.idle(59_000)
        AppStart.until { service.remainingTimeMs <= 1000L }
        assertEquals(1000L, service.remainingTimeMs)
        AppStart.idle(1000)
        assertEquals(null, service.timerState)
        assertTrue(main.isMusicPaused)
    }

    @Test
    fun timerSheetKeepsAZeroDurationOpenBoundsTheFadeAndStoresSwitchBellAndVolume() {
        val main = AppStart.launchMain()
        val sheet = openTimerSheet(main)
        val b = sheet.binding!!
        // 0 h 0 min: the sheet stays open with a message, and no timer runs.
        b.contentLayout.performClick()
        AppStart.idle()
        assertTrue(sheet.isAdded)
        assertEquals("Please set timer duration", ShadowToast.getTextOfLatestToast())
        // The fade length stops at 15 seconds.
        repeat(10) { b.iconAlt.performClick() }
        assertEquals("15 Sec", b.descriptionText.text.toString())
        assertEquals(15, PrefsHelper.getCachedLevel(main))
        b.toggleSwitch.isChecked = false

        // The bell picker: a free user picks a free bell, a locked one stays unpicked; save keeps
        // the bell and its volume, and the sheet shows the bell.
        b.dividerEnd.performClick()
        AppStart.idle()
        var picker = sheet.childFragmentManager.fragments.filterIsInstance<BellPickerDialogFragment>().single()
        val list = picker.binding.bellList
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        fun card(i: Int) = (list.findViewHolderForAdapterPosition(i) as CardViewHolder).card
        card(2).performClick()
        card(BellPickerDialogFragment.FREE_BELLS).performClick()
        assertEquals("Ding", picker.selectedBell)
        picker.binding.volumeSeekBar.progress = 30
        picker.binding.saveButton.performClick()
        AppStart.idle()
        assertFalse(picker.isAdded)
        assertEquals("Ding", PrefsHelper.getCachedName(main))
        assertEquals("Ding", b.titleText.text.toString())
        assertEquals(30, main.playbackViewModel.volumeLevel.value)
        b.saveButton.performClick()
        AppStart.idle()
        assertFalse(sheet.isAdded)

        val again = openTimerSheet(main)
        assertFalse(again.binding!!.toggleSwitch.isChecked)
        assertEquals("15 Sec", again.binding!!.descriptionText.text.toString())
        again.binding!!.iconStart.performClick()
        AppStart.idle()
        picker = again.childFragmentManager.fragments.filterIsInstance<BellPickerDialogFragment>().single()
        assertEquals("30", picker.binding.valueText.text.toString())
    }

    private fun current(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    @Test
    fun eachInfoPageOpensAndItsCloseReturns() {
        val main = AppStart.launchMain()
        val nav = main.navController!!
        val start = nav.currentDestination!!.id
        val bottomNav = main.findViewById<View>(R.id.bottomNavigation)

        // What's new hides the bottom bar while shown and brings it back when left.
        nav.navigate(R.id.project1WhatsNewPage)
        AppStart.idle(400)
        assertTrue(current(main) is Project1WhatsNewPage)
        assertEquals(View.GONE, bottomNav.visibility)
        nav.popBackStack()
        AppStart.idle(400)
        assertEquals(View.VISIBLE, bottomNav.visibility)

        // Background listening underlines its three links; its close image goes up.
        nav.navigate(R.id.backgroundListeningFragmentInfo)
        AppStart.idle()
        val info = current(main) as BackgroundListeningFragmentInfo
        for (id in intArrayOf(R.id.bgLinkOne, R.id.bgLinkTwo, R.id.bgLinkThree)) {
            assertTrue(info.requireView().findViewById<TextView>(id).paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
        }
        info.requireView().findViewById<View>(R.id.howToUseClose).performClick()
        AppStart.idle()
        assertEquals(start, nav.currentDestination!!.id)

        // The solfeggio guide styles each frequency label once; its exit goes back.
        nav.navigate(R.id.solfeggioGuideFragment)
        AppStart.idle()
        val guide = current(main) as SolfeggioGuideFragment
        val text = guide.requireView().findViewById<TextView>(R.id.solfeggioLabel12).text as Spanned
        val spans = text.getSpans(0, text.length, StyledTypefaceSpan::class.java)
        assertEquals(1, spans.size)
        assertEquals("396Hz:", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString())
        guide.binding!!.imageView.performClick()
        AppStart.idle()
        assertEquals(start, nav.currentDestination!!.id)
    }

    @Test
    fun settingsListShowsTheStoredPremiumStateAndItsRowsOpenTheirPages() {
        val main = AppStart.launchMain()
        val nav = main.navController!!
        fun openSettings(): RecyclerView {
            nav.navigate(R.id.settings_nav)
            AppStart.idle()
            val list = (current(main) as SettingsFragment).recyclerView!!
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 4000)
            assertEquals(10, list.adapter!!.itemCount)
            return list
        }
        fun badge(list: RecyclerView) = list.getChildAt(0).findViewById<TextView>(R.id.textView5).text.toString()
        assertEquals("Free", badge(openSettings()))
        nav.popBackStack()
        // The premium state is stored (PrefsHelper.setCachedActive) and a new settings list shows it.
        PremiumCheck.setPremium(main, true)
        val list = openSettings()
        assertEquals("Premium", badge(list))
        assertTrue(PrefsHelper.isCachedEnabled(main))

        // Rows 8 and 9 open the terms and the privacy pages.
        list.getChildAt(8).performClick()
        assertEquals(main.getString(R.string.terms_url), org.robolectric.Shadows.shadowOf(main).nextStartedActivity.dataString)
        list.getChildAt(9).performClick()
        assertEquals(main.getString(R.string.privacy_url), org.robolectric.Shadows.shadowOf(main).nextStartedActivity.dataString)
        // Row 3 opens background listening; the exit button goes back from settings.
        list.getChildAt(3).performClick()
        AppStart.idle()
        assertTrue(current(main) is BackgroundListeningFragmentInfo)
        nav.popBackStack()
        AppStart.idle()
        (current(main) as SettingsFragment).requireView().findViewById<View>(R.id.settingExitButton).performClick()
        AppStart.idle()
        assertFalse(current(main) is SettingsFragment)
    }
}
