/*
 * Exercises the home screen after launch: its rows' item counts, a featured preset tapped until it
 * is recorded and played through the mini player, how the recent list renders and restores a saved
 * mix, the free user's premium card and paywall, mixes chosen by the onboarding benefit, and the
 * share action. Taps go through tapRow or an inline measure-and-layout pass, and AppStart.idle
 * then lets posted work run. Room results arrive asynchronously, so they are waited for with
 * AppStart.await on RecentActivityViewModel's or mixViewModel's LiveData. The ToneRecorder rule
 * exposes the newest AudioTrack together with its left and right frequencies.
 */
package com.project.rbxproject.home

import android.media.AudioTrack
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.project.rbxproject.AppStart
import com.project.rbxproject.Fragments.HomeFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.ServiceStart
import com.project.rbxproject.ToneRecorder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.playback.PrefsHelper
import recent.RecentActivityViewModel
import app.analytics.PlaybackState
import com.project.rbxproject.room.Mixes.MixObject
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat
import kotlinx.coroutines.runBlocking

/** The home screen from the program's start: its rows, a preset tap, the free user's rules. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * tones.last() yields a triple of the most recent track and its left and right frequencies as
     * doubles.
     */
    @get:Rule val tones = ToneRecorder()

    /**
     * The cast to HomeFragment throws if the activity has navigated away from home.
     */
    private fun home(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment as HomeFragment

    /** Lays the row list out and taps the card of the row at pos. */
    private fun tapRow(list: RecyclerView, pos: Int) {
        // Rows are bound only during layout, so without this pass findViewHolderForAdapterPosition
        // returns null. The wide exact width and the bounded height give the list room to lay out
        // the row at pos.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 4000, list.measuredHeight)
        // The click goes to the row's cardView child, not to the item view itself.
        list.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.cardView).performClick()
        AppStart.idle(100)
    }

    @Test
    fun homeIsTheStartAndAFeaturedPresetPlaysAndIsRecorded() {
        val main = AppStart.launchMain()
        val service = ServiceStart.bind(main)
        assertEquals(R.id.homeFragment, main.navController!!.currentDestination!!.id)
        val home = home(main)
        val binding = home.binding!!
        assertTrue(binding.greetingText.text.startsWith("Good"))
        assertTrue(binding.dateText.text.isNotEmpty())
        // These are fixed counts for the featured, category and brainwave adapters, so changing
        // any of those lists breaks these checks.
        assertEquals(9, binding.soundsList.adapter!!.itemCount)
        assertEquals(8, binding.categoryList.adapter!!.itemCount)
        assertEquals(9, binding.brainwaveList.adapter!!.itemCount)
        val recent = ViewModelProvider(home)[RecentActivityViewModel::class.java]
        // Waits until both the LiveData and the fragment's own recentActivities have loaded, so
        // that the tap below lands on a loaded list.
        AppStart.await(recent.recentBeats) { it != null && home.recentActivities != null }

        // Featured 1: a free Delta preset, 100 Hz carrier and a 2 Hz beat.
        tapRow(binding.soundsList, 0)
        // Recorded as the newest entry (the database may hold earlier tests' entries).
        assertEquals("Featured 1", AppStart.await(recent.recentBeats) { it?.firstOrNull()?.title == "Featured 1" }!!.first().title)
        // The preset's carrier and beat are stored as the pair (carrier, beat).
        assertEquals(Pair(100f, 2f), main.brainWaveSettings)
        // The mini player shows it with a play button; a press plays it and shows pause, a second pauses.
        val player = main.binding!!
        assertEquals(View.VISIBLE, player.cardView.visibility)
        assertEquals("Featured 1", player.titleText.text.toString())
        assertEquals(R.drawable.ic_play, ToneRecorder.playIcon(main))
        player.playToggle.performClick()
        // The left channel plays the carrier and the right plays carrier plus beat, so 100 and 2
        // give 100 and 102 Hz, checked to within 0.05.
        val (track, left, right) = tones.last()
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.playState)
        assertEquals(100.0, left, 0.05)
        assertEquals(102.0, right, 0.05)
        assertEquals(R.drawable.ic_pause, ToneRecorder.playIcon(main))
        // Starting playback also moves the service into the foreground, as its stats report.
        assertTrue(service.serviceStats.isInForeground)
        player.playToggle.performClick()
        // The second press pauses the same track object rather than replacing it.
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, track.playState)
        assertEquals(R.drawable.ic_play, ToneRecorder.playIcon(main))
        AppStart.idle(500)
        // The recent adapter shows at most five entries. Older rows from earlier tests may remain,
        // so the expected count is min(size, 5): for example, 8 stored entries show 5.
        assertEquals(minOf(recent.recentBeats.value!!.size, 5), home.recentAdapter!!.itemCount)
    }

    @Test
    fun aRecentBeatShowsItsFrequencyWithItsDecimals() {
        val main = AppStart.launchMain()
        val home = home(main)
        val recent = ViewModelProvider(home)[RecentActivityViewModel::class.java]
        // A beat of 10.05 checks that the label keeps both decimals instead of rounding them away.
        recent.insert(RecentActivityBeat("My beat", "", 200f, 10.05f, 7, "Custom", false, 1, null, emptyList(), Pair(false, -1)))
        AppStart.await(recent.recentBeats) { it?.firstOrNull()?.title == "My beat" }
        AppStart.idle(500)
        val list = home.binding!!.recentList
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 4000, list.measuredHeight)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("10.05 Hz", row.findViewById<TextView>(R.id.recent_frequency_text).text.toString())
    }

    @Test
    fun freeUserSeesThePremiumCardAndALockedPresetOpensThePaywall() {
        val main = AppStart.launchMain()
        val home = home(main)
        // For a free user, both the premium note and the premium card are visible.
        assertEquals(View.VISIBLE, home.binding!!.premiumNote.visibility)
        assertEquals(View.VISIBLE, home.binding!!.premiumCard.card.visibility)
        val recent = ViewModelProvider(home)[RecentActivityViewModel::class.java]
        // Titles are taken before the tap and compared afterwards, to show that the locked tap
        // recorded nothing.
        val before = AppStart.await(recent.recentBeats) { it != null && home.recentActivities != null }!!.map { it.title }

        // Featured 3 is locked: the paywall opens, nothing is recorded or chosen.
        tapRow(home.binding!!.soundsList, 2)
        assertEquals(R.id.premiumActivityFragment, main.navController!!.currentDestination!!.id)
        assertEquals(before, recent.recentBeats.value!!.map { it.title })
        assertEquals(null, main.brainWaveSettings)
    }

    @Test
    fun mixesForYouFollowTheOnboardingBenefit() {
        val app = RuntimeEnvironment.getApplication()
        // The benefit is stored before launch, so HomeFragment already has it when it builds its
        // mix list.
        PrefsHelper.setSelectedBenefit(app, "sleep")
        val home = home(AppStart.launchMain())
        assertEquals(View.VISIBLE, home.binding!!.mixList.visibility)
        // The benefit "sleep" yields the five Sleep presets in this order.
        assertEquals(listOf("Sleep 1", "Sleep 2", "Sleep 3", "Sleep 4", "Sleep 5"), home.soundItems!!.map { it.title })
        assertEquals(5, home.binding!!.mixList.adapter!!.itemCount)
    }

    @Test
    fun shareSendsASnapshotOfTheHomeScreenThroughTheFileProvider() {
        val main = AppStart.launchMain()
        home(main).binding!!.actionIcon!!.performClick()
        var started: android.content.Intent? = null
        // The chooser starts only after work that the click schedules, so the loop polls up to 50
        // times, idling 100 ms and sleeping 20 ms each time, and stops at the first started
        // activity.
        for (i in 0 until 50) {
            AppStart.idle(100)
            Thread.sleep(20)
            started = org.robolectric.Shadows.shadowOf(main).nextStartedActivity
            if (started != null) break
        }
        // The chooser wraps an ACTION_SEND intent whose stream is a content URI under the app's
        // FileProvider authority.
        assertEquals(android.content.Intent.ACTION_CHOOSER, started!!.action)
        val send = started.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals(android.content.Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<android.net.Uri>(android.content.Intent.EXTRA_STREAM)!!
        assertEquals("com.project.rbxproject.fileProvider", uri.authority)
        // The shared file must exist somewhere under cacheDir, named like the URI's last path
        // segment, and must be non-empty.
        assertTrue(main.cacheDir.walk().any { it.isFile && it.name == uri.lastPathSegment && it.length() > 0 })
    }

    /**
     * A saved mix's entry in the recent list starts it; while MainActivity is resumed,
     * ObserveStateJob hands the mix's id to ControlStateCollector, and the paused beat shows playing.
     */
    @Test
    fun savedMixInTheRecentListStartsAndThePlayerFollows() {
        val main = AppStart.launchMainWithNoMixes()
        // Starts a beat and an ambient sound in the bound service, so that there is playback to
        // pause and later resume.
        ServiceStart.playBeatAndAmbient(main, ServiceStart.bind(main))
        main.togglePlayback()   // the beat is paused
        // runBlocking waits for insertMix; the id is read back only after Room has assigned it.
        runBlocking { main.mixViewModel.insertMix(MixObject(null, "Rain", null, null, emptyList(), true, 0)) }
        val id = AppStart.await(main.mixViewModel.allMixes) { it?.size == 1 }!!.single().mixId!!
        val home = home(main)
        val recent = ViewModelProvider(home)[RecentActivityViewModel::class.java]
        // Type 0 with isMix Pair(true, id) marks this entry as the saved mix, unlike preset
        // entries, which carry Pair(false, -1).
        recent.insert(RecentActivityBeat("Rain", "", 0f, 0f, id, "Mix", false, 0, null, emptyList(), Pair(true, id)))
        AppStart.await(recent.recentBeats) { it?.firstOrNull()?.title == "Rain" }
        AppStart.idle(500)

        val list = home.binding!!.recentList
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 4000, list.measuredHeight)
        // The click target is the row's recent_card child.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.recent_card).performClick()
        AppStart.idle(100)
        // lastRestoredIndex equal to the mix id shows that the click restored that mix.
        assertEquals(id, main.lastRestoredIndex)
        assertEquals(PlaybackState.PLAYING, main.stateViewModel.playbackState.value)
    }
}
