/*
 * Runs the app under Robolectric with a remote mix collection written as JSON into a temporary
 * folder, and checks what the start stores and shows. The folder's path goes into the
 * rbx.firebase.dir system property and must be set before launchMain. mix builds one mix object.
 * home writes the collection, launches MainActivity, binds MusicService and polls until the remote
 * mix list shows the expected titles. tap clicks a row's card. The tests then check which audio
 * engine slots hold players, and where navigation ended up.
 */
package com.project.rbxproject.ambient

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import animation.ExoPlayerHolder
import app.ambient.listener.BrainwaveListAdapter
import app.ambient.listener.MixItemViewHolder
import app.analytics.BeatFilter
import app.db.MixPlayerBinding
import app.mixes.remote.RemoteMixObjectData
import com.project.rbxproject.AppStart
import com.project.rbxproject.R
import com.project.rbxproject.ServiceStart
import com.project.rbxproject.audio.MusicService
import com.project.rbxproject.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Remote mixes: the Realtime Database stand-in's collection, read at the program's start, lands in remote_mix_table. */
@RunWith(RobolectricTestRunner::class)
class RemoteMixTest {
    /**
     * A fresh folder for each test. Pointing rbx.firebase.dir at it means each test reads only the
     * database.json it wrote itself.
     */
    @get:Rule val remote = TemporaryFolder()

    /**
     * The brainwave volume is fixed at 40, and only one ambient sound reference is written. For
     * example, mix("Forest", "birds", 30) gives category Sleep, beat Delta and one sound birds at
     * volume 30. Values are spliced in as they are, so callers pass plain text.
     */
    private fun mix(title: String, sound: String, volume: Int, category: String = "Sleep", beat: String = "Delta") =
        """{"title":"$title","category_name":"$category","brainwave_data":{"title":"$beat","volume":40},
           "ambient_sound_references":[{"sound_id":"$sound","volume":$volume}]}"""

    /** Two of the engine's bundled sounds (slots 54 and 56), by the names MusicService's engine gives them. */
    private val names = (MixPlayerBinding(MusicService()).cache as Map<*, *>).keys.map { it as String }

    /** Starts the program with these remote mixes; home's remote mix list once it shows [titles]. */
    private fun home(mixes: String, titles: List<String>): Triple<MainActivity, MusicService, RecyclerView> {
        // Set before launchMain so the start reads this folder and not one left by another test.
        System.setProperty("rbx.firebase.dir", remote.root.path)
        // The mixes sit under REMOTE_MIXES_PATH as a keyed object, for example
        // {"m1":{...},"m2":{...}}. The mixes argument is the inside of that object, without
        // braces.
        File(remote.root, "database.json").writeText("""{"${MainActivity.REMOTE_MIXES_PATH}":{$mixes}}""")
        val main = AppStart.launchMain()
        val service = ServiceStart.bind(main)
        val list = main.findViewById<RecyclerView>(R.id.home_remote_mixes_list)
        // Rows an earlier test stored may show until the start's read replaces them.
        val shown = { (list.adapter as BrainwaveListAdapter?)?.items?.map { (it as RemoteMixObjectData).title } }
        // The read completes asynchronously, so this polls for up to ten seconds, running the
        // looper 10 ms at a time. If the wait runs out, the assert below reports the titles
        // actually shown.
        val deadline = System.currentTimeMillis() + 10_000
        while (shown() != titles && System.currentTimeMillis() < deadline) { AppStart.idle(10); Thread.sleep(10) }
        assertEquals(titles, shown())
        assertEquals(View.VISIBLE, list.visibility)
        // One more looper run lets pending layout and binding settle before callers look up rows.
        AppStart.idle(100)
        return Triple(main, service, list)
    }

    /**
     * position is the index in the sorted list, not the key order in database.json.
     */
    private fun tap(list: RecyclerView, position: Int) {
        (list.findViewHolderForAdapterPosition(position) as MixItemViewHolder).binding.card.performClick()
        AppStart.idle(100)
    }

    @Test
    fun aCollectionOfTwoMixesIsStoredAtStart() {
        // Same setup as home, but this test checks the stored collection through
        // mixViewModel.itemLimit instead of the UI.
        System.setProperty("rbx.firebase.dir", remote.root.path)
        File(remote.root, "database.json").writeText(
            """{"${MainActivity.REMOTE_MIXES_PATH}":{"m1":${mix("Rain Night", "rain", 60)},"m2":${mix("Forest", "birds", 30)}}}"""
        )
        val activity = AppStart.launchMain()
        // Waits until the stored collection's first mix is Rain Night, the first key in the file.
        val stored = AppStart.await(activity.mixViewModel.itemLimit) { it?.mixes?.firstOrNull()?.title == "Rain Night" }!!
        assertEquals(MainActivity.REMOTE_MIXES_PATH, stored.collectionId)
        // The stored order follows the keys m1, m2, while the home list sorts by title.
        assertEquals(listOf("Rain Night", "Forest"), stored.mixes.map { it.title })
        assertEquals(listOf("rain", "birds"), stored.mixes.map { it.ambientSoundsData!!.single().soundId })
        assertEquals(60, stored.mixes[0].ambientSoundsData!!.single().volume)
    }

    @Test
    fun twoRemoteMixesShowOnHomeAndATapPlaysOne() {
        // Same category: ordered by title.
        val (main, service, list) = home(""""m1":${mix("Waves", names[54], 60)},"m2":${mix("Forest", names[56], 30)}""", listOf("Forest", "Waves"))
        // Forest sorts first, so position 1 is Waves, the mix using names[54].
        tap(list, 1)
        val slots = service.audioEngine!!.slots as List<*>
        // Only slot 54 is filled: the tapped mix has a single sound.
        assertEquals(listOf(54), slots.indices.filter { slots[it] != null })
        assertTrue((slots[54] as ExoPlayerHolder).player.playWhenReady)
        assertTrue(main.cardBinding!!.isAdded)
        // The tap went to the front of home's recent list; its row opens the mix again.
        service.stopAllAudioPlayers()
        val recent = main.findViewById<RecyclerView>(R.id.home_recent_list)
        // Spins until the recent list binds its first row. There is no deadline, so a row that
        // never appears hangs the test.
        while (recent.findViewHolderForAdapterPosition(0) == null) AppStart.idle(10)
        recent.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.recent_card).performClick()
        AppStart.idle(100)
        // Playback was stopped before the recent row's click, so playWhenReady being true comes
        // from that click.
        assertTrue(((service.audioEngine!!.slots as List<*>)[54] as ExoPlayerHolder).player.playWhenReady)
    }

    @Test
    fun mixesSortByCategoryWithFullBodyHealingLastAndAPremiumBeatsMixOpensThePaywall() {
        // Uses the first beat BeatFilter marks as premium.
        val locked = BeatFilter.beats.first { it.isPremium }.name
        // Expected order puts the Focus category before Sleep. Within Sleep, Full body healing
        // comes last, after Zen, even though it sorts first by title.
        val (main, service, list) = home(
            """"m1":${mix("Full body healing", names[54], 50)},"m2":${mix("Zen", names[56], 50, beat = locked)},"m3":${mix("Yoga", names[54], 50, "Focus")}""",
            listOf("Yoga", "Zen", "Full body healing")
        )
        // Position 1 is Zen, the mix on the premium beat.
        tap(list, 1)
        // The tap leads to the paywall destination instead of playing.
        assertEquals(R.id.premiumActivityFragment, main.navController!!.currentDestination!!.id)
        // No slot was filled, so none of the mix's sounds started.
        assertTrue((service.audioEngine!!.slots as List<*>).all { it == null })
    }
}
