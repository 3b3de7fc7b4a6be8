package com.project.rbxproject.room.ROOMcustom

import androidx.room.RoomDatabase
import app.beat.data.MediaEventHandler

/**
 * Room database of the user's custom beats (beat_custom_table, schema version 2). Room builds
 * BeatCustomDatabase_Impl by name.
 */
abstract class BeatCustomDatabase : RoomDatabase() {

    abstract fun getBeatCustomDao(): MediaEventHandler

    override fun clearAllTables() {
        performClear(false, "beat_custom_table")
    }

    companion object {
        @Volatile
        var instance: BeatCustomDatabase? = null
    }
}
