package com.project.rbxproject.custom

import androidx.lifecycle.ViewModelProvider
import app.beat.data.CustomBeatViewModel
import app.database.InsertBeatTask
import app.database.SessionBeatViewModel
import app.home.adapter.SessionViewModel
import androidx.lifecycle.LiveData
import com.project.rbxproject.AppStart
import com.project.rbxproject.room.ROOMSession.Converters
import com.project.rbxproject.room.ROOMSession.SessionCustom
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import com.project.rbxproject.room.ROOMcustom.BeatCustom
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The custom beat, session-beat and session databases, through the view models the screens use. */
@RunWith(RobolectricTestRunner::class)
class CustomDatabaseTest {

    @Test
    fun beatsAndSessionsAreSavedReadUpdatedAndDeleted() {
        val main = AppStart.launchMain()
        val provider = ViewModelProvider(main)
        val beats = provider[CustomBeatViewModel::class.java]
        val sessionBeats = provider[SessionBeatViewModel::class.java]
        val sessions = provider[SessionViewModel::class.java]

        for ((n, row) in listOf(Triple("Focus", 200f, 10f), Triple("Calm", 150f, 6f)).withIndex()) {
            val (title, carrier, beat) = row
            beats.insert(BeatCustom(title, "$beat", "$carrier", "$beat").apply { randomUUID = title })
            InsertBeatTask(1).apply { holder = sessionBeats.dao }
                .execute(SessionCustomBeat(title, carrier, beat).apply { randomUUID = title })
            // One row at a time, so the ids follow the order of the inserts.
            AppStart.await(beats.beats) { it?.size == n + 1 }
            AppStart.await(sessionBeats.allSessionBeats) { it?.size == n + 1 }
        }
        val saved = AppStart.await(beats.beats) { it?.size == 2 }!!
        assertEquals(listOf("Calm", "Focus"), saved.map { it.title })
        assertEquals("150.0", saved[0].carrierHolder)
        val items = AppStart.await(sessionBeats.allSessionBeats) { it?.size == 2 }!!
        assertEquals(listOf(6f, 10f), items.map { it.right })

        // An edit rewrites the row in place; a delete removes only that row.
        beats.update(saved[0].apply { title = "Calm 2" })
        assertEquals("Calm 2", AppStart.await(beats.beats) { it?.get(0)?.title == "Calm 2" }!![0].title)
        beats.delete(saved[1])
        assertEquals(listOf("Calm 2"), AppStart.await(beats.beats) { it?.size == 1 }!!.map { it.title })

        // A session keeps its beats, in order, with their durations.
        val first = items[1].apply { fullTimeSeconds = 60 }
        val second = items[0].apply { fullTimeSeconds = 30 }
        val dao = sessions.dao
        @Suppress("UNCHECKED_CAST")
        Thread {
            (dao.first as androidx.room.RoomDatabase).runInTransaction {
                (dao.second as androidx.room.EntityInsertionAdapter<SessionCustom>)
                    .insert(SessionCustom("Morning", listOf(first, second), "2 beats"))
            }
        }.apply { start(); join() }
        @Suppress("UNCHECKED_CAST")
        val stored = AppStart.await(sessions.sessionsFlow as LiveData<List<SessionCustom>>) { it?.size == 1 }!![0]
        assertEquals("Morning", stored.title)
        assertEquals(listOf("Focus" to 60, "Calm" to 30), stored.sessionItems.map { it.title to it.fullTimeSeconds })
    }

    @Test
    fun sessionsStoredWithShortKeysReadBackInFull() {
        // Older rows keep each session beat under one-letter keys (a title, b left, c right,
        // j fullTimeSeconds ...); the reader maps them back, and full keys pass through.
        val items = Converters().stringToSessionCustomBeatList(
            """[{"a":"Rain","b":200.0,"c":10.0,"e":"u1","j":60},{"title":"Calm","left":150.0,"right":6.0,"fullTimeSeconds":30}]"""
        )
        assertEquals(listOf("Rain" to 60, "Calm" to 30), items.map { it.title to it.fullTimeSeconds })
        assertEquals(listOf(200f to 10f, 150f to 6f), items.map { it.left to it.right })
        assertEquals("u1", items[0].randomUUID)
    }
}
