package com.project.rbxproject.room.RecentActivity

import androidx.room.RoomDatabase
import recentactivity.RecentActivityDao

/**
 * Room database of the recently played beats and mixes (recent_activity_table, schema version 17).
 * Room builds RecentActivityDatabase_Impl by name.
 */
abstract class RecentActivityDatabase : RoomDatabase() {

    abstract fun getRecentActivityDao(): RecentActivityDao

    override fun clearAllTables() {
        performClear(false, "recent_activity_table")
    }

    companion object {
        @Volatile
        var instance: RecentActivityDatabase? = null
    }
}
