package com.project.rbxproject.ambient

import com.project.rbxproject.AppStart
import com.project.rbxproject.MainActivity
import org.junit.Assert.assertEquals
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
        val stored = AppStart.await(activity.mixViewModel.itemLimit) { it?.mixes?.size == 2 }!!
        assertEquals(MainActivity.REMOTE_MIXES_PATH, stored.collectionId)
        assertEquals(listOf("Rain Night", "Forest"), stored.mixes.map { it.title })
        assertEquals(listOf("rain", "birds"), stored.mixes.map { it.ambientSoundsData!!.single().soundId })
        assertEquals(60, stored.mixes[0].ambientSoundsData!!.single().volume)
    }
}
