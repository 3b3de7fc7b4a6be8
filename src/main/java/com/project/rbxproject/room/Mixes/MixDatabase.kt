package com.project.rbxproject.room.Mixes

import androidx.room.RoomDatabase
import app.db.MixPlayerBinding

/**
 * Saved mixes (mix_table) and remote mix collections (remote_mix_table), schema version 3.
 * Room.databaseBuilder finds MixDatabase_Impl by name.
 */
abstract class MixDatabase : RoomDatabase() {
    abstract fun mixDao(): MixPlayerBinding

    companion object {
        @Volatile
        var instance: MixDatabase? = null
    }
}
