package com.project.rbxproject.room.ROOMSession

import androidx.room.RoomDatabase
import app.home.adapter.MultiHolder
import app.home.adapter.SessionDatabaseCallback

/**
 * Room database of the user's custom sessions (session_custom_table, schema version 1). Room
 * builds SessionCustomDatabase_Impl by name.
 */
abstract class SessionCustomDatabase : RoomDatabase() {

    abstract fun sessionCustomDao(): MultiHolder

    override fun clearAllTables() {
        performClear(false, "session_custom_table")
    }

    companion object {
        @Volatile
        var instance: SessionCustomDatabase? = null

        val callback = SessionDatabaseCallback()
    }
}
