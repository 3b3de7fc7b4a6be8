/*
 * Builds the database that serves the beat custom DAO, typed here as MediaEventHandler.
 * createOpenHelper passes a RoomOpenDelegate (given this database, 3 and false) through OpenHelper
 * and SessionFragment to the configured factory. Invalidation is tracked for beat_custom_table
 * alone. Migration hooks return empty collections, and getBeatCustomDao creates its DAO only once
 * and returns that one instance on every call.
 */
package com.project.rbxproject.room.ROOMcustom

import room.AnalyticsTracker
import room.DatabaseConfiguration
import room.OpenHelper
import sqlite.SupportSQLiteOpenHelper
import android.support.v4.media.session.SessionFragment
import app.beat.data.MediaEventHandler
import app.db.RoomOpenDelegate
import java.util.Collections

class BeatCustomDatabase_Impl : BeatCustomDatabase() {
  @Volatile
  var _beatCustomDao: MediaEventHandler? = null

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Open delegate wrapped with the schema identity hashes
    val _openCallback = OpenHelper(config, RoomOpenDelegate(this, 3, false), "7c49632a2ec5c49759abcde948e934b6", "e2438186d6dd9a5794e76ae69a51a445")
    val _helper = SessionFragment(config.context, config.name, _openCallback)
    // The returned helper is whatever the configured sqliteOpenHelperFactory builds around the
    // SessionFragment.
    return config.sqliteOpenHelperFactory.create(_helper)
  }

  /**
   * Only beat_custom_table is named, with no extra table or view mappings, since both maps are
   * empty.
   */
  override fun createInvalidationTracker(): AnalyticsTracker = AnalyticsTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "beat_custom_table")

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    // MediaEventHandler is listed with no converter classes, so none must be supplied when
    // building the database.
    _typeConvertersMap.put(MediaEventHandler::class.java, Collections.emptyList<Class<*>>())
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecs(): Set<*> {
    val _autoMigrationSpecsSet: MutableSet<Any> = HashSet()
    return _autoMigrationSpecsSet
  }

  override fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<*, *>): List<*> {
    val _autoMigrations: MutableList<Any> = mutableListOf()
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
