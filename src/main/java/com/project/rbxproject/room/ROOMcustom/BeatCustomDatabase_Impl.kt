/*
 * Builds the database that serves the beat custom DAO, typed here as MediaEventHandler.
 * createOpenHelper passes a RoomOpenDelegate (given this database, 3 and false) through RoomOpenHelper
 * and a helper configuration to the configured factory. Invalidation is tracked for beat_custom_table
 * alone. Migration hooks return empty collections, and getBeatCustomDao creates its DAO only once
 * and returns that one instance on every call.
 */
package com.project.rbxproject.room.ROOMcustom

import androidx.room.InvalidationTracker
import androidx.room.DatabaseConfiguration
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.beat.data.MediaEventHandler
import app.db.RoomOpenDelegate
import java.util.Collections

class BeatCustomDatabase_Impl : BeatCustomDatabase() {
  @Volatile
  var _beatCustomDao: MediaEventHandler? = null

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Open delegate wrapped with the schema identity hashes
    val _openCallback = RoomOpenHelper(config, RoomOpenDelegate(this, 3, false), "7c49632a2ec5c49759abcde948e934b6", "e2438186d6dd9a5794e76ae69a51a445")
    val _helper = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback)
    // The returned helper is whatever the configured sqliteOpenHelperFactory builds around the
    // helper configuration.
    return config.sqliteOpenHelperFactory!!.create(_helper)
  }

  /**
   * Only beat_custom_table is named, with no extra table or view mappings, since both maps are
   * empty.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "beat_custom_table")

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    // MediaEventHandler is listed with no converter classes, so none must be supplied when
    // building the database.
    _typeConvertersMap.put(MediaEventHandler::class.java, Collections.emptyList<Class<*>>())
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  // Creates the DAO once, double-checked under this instance's lock
  override fun getBeatCustomDao(): MediaEventHandler {
    // Lock-free fast path; it works because the field is volatile, so a DAO written under the lock
    // is visible here.
    _beatCustomDao?.let { return it }
    val _dao: MediaEventHandler
    synchronized(this) {
      if (_beatCustomDao == null) {
        _beatCustomDao = MediaEventHandler(this)
      }
      // Captured while still holding the lock, so every caller gets the same instance.
      _dao = _beatCustomDao!!
    }
    return _dao
  }
}
