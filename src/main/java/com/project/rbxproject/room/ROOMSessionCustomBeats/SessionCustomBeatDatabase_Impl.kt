/*
 * Builds the database that serves SessionCustomBeatDao. createOpenHelper wraps a RoomOpenDelegate
 * (given this database and 2) in a RoomOpenHelper, places that inside a helper configuration, and lets the
 * configured factory produce the final helper. The invalidation tracker watches only the
 * session_custom_beat table. No auto-migrations or migration specs are reported, and the DAO
 * getter hands every caller the same lazily built instance.
 */
package com.project.rbxproject.room.ROOMSessionCustomBeats

import androidx.room.InvalidationTracker
import androidx.room.DatabaseConfiguration
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import sessionbeat.SessionCustomBeatDao
import app.db.RoomOpenDelegate
import java.util.Collections

class SessionCustomBeatDatabase_Impl : SessionCustomBeatDatabase() {
  @Volatile
  var _sessionCustomBeatDao: SessionCustomBeatDao? = null

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Open delegate wrapped with the schema identity hashes
    val _openCallback = RoomOpenHelper(config, RoomOpenDelegate(this, 2), "ba398844641f667e1589567ff4024442", "f598aaf492f443f6c30db97a08c5787c")
    val _helper = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback)
    // The factory from the configuration, not this class, decides the concrete helper that gets
    // returned.
    return config.sqliteOpenHelperFactory!!.create(_helper)
  }

  /**
   * Both maps are empty with initial capacity 0, so the table name is the only thing the tracker
   * is given.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "session_custom_beat")

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    // The DAO class maps to an empty list, so it requires no type converters from the caller.
    _typeConvertersMap.put(SessionCustomBeatDao::class.java, Collections.emptyList<Class<*>>())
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
  override fun getSessionCustomBeatDao(): SessionCustomBeatDao {
    // The volatile read lets a thread that already sees a built DAO return it without taking the
    // lock.
    _sessionCustomBeatDao?.let { return it }
    val _dao: SessionCustomBeatDao
    synchronized(this) {
      if (_sessionCustomBeatDao == null) {
        _sessionCustomBeatDao = SessionCustomBeatDao(this)
      }
      // Read inside the lock, so the non-null assertion holds: the branch above has just filled
      // the field if it was empty.
      _dao = _sessionCustomBeatDao!!
    }
    return _dao
  }
}
