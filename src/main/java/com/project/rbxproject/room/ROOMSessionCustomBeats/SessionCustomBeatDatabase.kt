package com.project.rbxproject.room.ROOMSessionCustomBeats

import androidx.room.RoomDatabase
import app.database.SessionCustomBeatDao

/**
 * Room database of the beats a session can be built from (session_custom_beat, schema version 3).
 * Room builds SessionCustomBeatDatabase_Impl by name.
 */
abstract class SessionCustomBeatDatabase : RoomDatabase() {

    abstract fun getSessionCustomBeatDao(): SessionCustomBeatDao

    override fun clearAllTables() {
        performClear(false, "session_custom_beat")
    }

    companion object {
        @Volatile
        var instance: SessionCustomBeatDatabase? = null
    }
}
