package com.project.rbxproject.home

import androidx.lifecycle.ViewModelProvider
import app.analytics.BeatFilter
import com.project.rbxproject.AppStart
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import recent.RecentActivityViewModel

/** The recent-activity database, through the view model the home and library screens use. */
@RunWith(RobolectricTestRunner::class)
class RecentActivityTest {

    /** The entry a preset tap records: type 1, id from title, description and type. */
    private fun played(preset: BeatFilter) = RecentActivityBeat(
        preset.title, preset.description, preset.baseFrequency, preset.beatFrequency,
        "${preset.title}-${preset.description}-1".hashCode(), preset.category, preset.isLocked, 1,
        null, emptyList(), Pair(false, -1)
    )

    @Test
    fun playedPresetsAreListedNewestFirstAndDeleted() {
        val recent = ViewModelProvider(AppStart.launchMain())[RecentActivityViewModel::class.java]
        assertEquals(emptyList<RecentActivityBeat>(), AppStart.await(recent.recentBeats) { it != null })

        recent.insert(played(BeatFilter.SLEEP_FIRST))
        AppStart.await(recent.recentBeats) { it?.size == 1 }
        recent.insert(played(BeatFilter.FEATURED_THIRD))
        val listed = AppStart.await(recent.recentBeats) { it?.size == 2 }!!
        assertEquals(listOf("Featured 3", "Sleep 1"), listed.map { it.title })
        // Every column comes back: the locked flag, frequencies, type and the mix pair.
        with(listed[0]) {
            assertEquals(listOf(true, 150f, 6f, 1, Pair(false, -1)), listOf(isLocked, carrierHolder, beatHolder, type, isMix))
        }

        recent.delete(listed[1])
        assertEquals(listOf("Featured 3"), AppStart.await(recent.recentBeats) { it?.size == 1 }!!.map { it.title })
    }
}
