package com.project.rbxproject

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import com.project.rbxproject.room.Mixes.MixObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A mix saved through the activity's BeatViewModel comes back from allMixes, and goes once deleted. */
@RunWith(RobolectricTestRunner::class)
class MixDatabaseTest {

    @Test
    fun savedMixIsReadBackThenDeleted() {
        val main = AppStart.launchMainWithNoMixes()
        val model = main.mixViewModel
        var mixes: List<MixObject>? = null
        model.allMixes.observeForever { mixes = it }

        val id = runBlocking { model.insertMix(MixObject(null, "Mix 1", null, 40, emptyList(), true, 0)) }
        // In the suite the mix table can also hold other tests' mixes: this test reads its own id.
        awaitMixes { mixes?.any { it.mixId == id.toInt() } == true }
        val saved = mixes!!.single { it.mixId == id.toInt() }
        assertEquals(id.toInt(), saved.mixId)
        assertEquals("Mix 1", saved.mixTitle)
        assertEquals(40, saved.brainWaveVolumeProgress)
        assertTrue(saved.isBinauralBeatSelected)

        val db = model.dao.root as RoomDatabase
        runBlocking(Dispatchers.IO) {
            db.runInTransaction { (model.dao.fades as EntityDeletionOrUpdateAdapter<Any>).handle(saved) }
        }
        awaitMixes { mixes?.none { it.mixId == id.toInt() } == true }
    }

    // The LiveData query runs on Room's executor; its result is posted to the main looper.
    private fun awaitMixes(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            AppStart.idle(10)
        }
        assertTrue(done())
    }
}
