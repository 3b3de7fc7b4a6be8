package com.project.rbxproject.ambient

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import animation.ExoPlayerHolder
import app.ambient.listener.BrainwaveListAdapter
import app.ambient.listener.MixItemViewHolder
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
    @get:Rule val remote = TemporaryFolder()

    private fun mix(title: String, sound: String, volume: Int) =
        """{"title":"$title","category_name":"Sleep","brainwave_data":{"title":"Delta","volume":40},
           "ambient_sound_references":[{"sound_id":"$sound","volume":$volume}]}"""

    @Test
    fun aCollectionOfTwoMixesIsStoredAtStart() {
        System.setProperty("rbx.firebase.dir", remote.root.path)
        File(remote.root, "database.json").writeText(
            """{"${MainActivity.REMOTE_MIXES_PATH}":{"m1":${mix("Rain Night", "rain", 60)},"m2":${mix("Forest", "birds", 30)}}}"""
        )
        val activity = AppStart.launchMain()
        val stored = AppStart.await(activity.mixViewModel.itemLimit) { it?.mixes?.firstOrNull()?.title == "Rain Night" }!!
        assertEquals(MainActivity.REMOTE_MIXES_PATH, stored.collectionId)
        assertEquals(listOf("Rain Night", "Forest"), stored.mixes.map { it.title })
        assertEquals(listOf("rain", "birds"), stored.mixes.map { it.ambientSoundsData!!.single().soundId })
        assertEquals(60, stored.mixes[0].ambientSoundsData!!.single().volume)
    }

    @Test
    fun twoRemoteMixesShowOnHomeAndATapPlaysOne() {
        System.setProperty("rbx.firebase.dir", remote.root.path)
        // Two of the engine's bundled sounds (slots 54 and 56), by the names MusicService's engine gives them.
        val names = (MixPlayerBinding(MusicService()).cache as Map<*, *>).keys.map { it as String }
        File(remote.root, "database.json").writeText(
            """{"${MainActivity.REMOTE_MIXES_PATH}":{"m1":${mix("Waves", names[54], 60)},"m2":${mix("Forest", names[56], 30)}}}"""
        )
        val main = AppStart.launchMain()
        val service = ServiceStart.bind(main)
        val list = main.findViewById<RecyclerView>(R.id.home_remote_mixes_list)
        val deadline = System.currentTimeMillis() + 10_000
        // Same category: ordered by title (rows an earlier test stored may show until the start's read replaces them).
        val titles = { (list.adapter as BrainwaveListAdapter?)?.items?.map { (it as RemoteMixObjectData).title } }
        while (titles() != listOf("Forest", "Waves") && System.currentTimeMillis() < deadline) { AppStart.idle(10); Thread.sleep(10) }
        assertEquals(listOf("Forest", "Waves"), titles())
        assertEquals(View.VISIBLE, list.visibility)
        AppStart.idle(100)
        (list.findViewHolderForAdapterPosition(1) as MixItemViewHolder).binding.card.performClick()
        AppStart.idle(100)
        val slots = service.audioEngine!!.slots as List<*>
        assertEquals(listOf(54), slots.indices.filter { slots[it] != null })
        assertTrue((slots[54] as ExoPlayerHolder).player.playWhenReady)
        assertTrue(main.cardBinding!!.isAdded)
        // The tap went to the front of home's recent list; its row opens the mix again.
        service.stopAllAudioPlayers()
        val recent = main.findViewById<RecyclerView>(R.id.home_recent_list)
        while (recent.findViewHolderForAdapterPosition(0) == null && System.currentTimeMillis() < deadline) { AppStart.idle(10); Thread.sleep(10) }
        recent.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.recent_card).performClick()
        AppStart.idle(100)
        assertTrue(((service.audioEngine!!.slots as List<*>)[54] as ExoPlayerHolder).player.playWhenReady)
    }
}
