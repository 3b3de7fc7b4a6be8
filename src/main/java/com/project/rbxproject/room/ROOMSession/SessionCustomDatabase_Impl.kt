/*
 * Room's database implementation for custom sessions. It opens SQLite through the configured
 * factory, watches session_custom_table for changes, declares no auto-migrations and lazily
 * creates one MultiHolder DAO. Room calls createOpenHelper and createInvalidationTracker during
 * setup. Later, every caller of sessionCustomDao receives the same instance cached in
 * _multiHolder.
 */
package com.project.rbxproject.room.ROOMSession

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper

import app.db.RoomOpenDelegate

import app.home.adapter.MultiHolder

import java.util.Collections

public class SessionCustomDatabase_Impl : SessionCustomDatabase() {
  /**
   * Volatile so that a DAO assigned under the lock in sessionCustomDao is visible to threads that
   * check it without locking.
   */
  @Volatile
  @JvmField
  public var _multiHolder: MultiHolder? = null

  public override fun createInvalidationTracker(): InvalidationTracker {
      var _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
      var _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
      // Only session_custom_table is tracked; there are no shadow tables or views to map.
      return InvalidationTracker(this, _shadowTablesMap, _viewTables, "session_custom_table")
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Schema identity hash and legacy hash
    var _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        RoomOpenDelegate(this),"084714510a2a32a68283b6b48c78ea1f", "e8e93db9072b9b9f5b0383a653d1021e")
    // The file name and the Room callback are wrapped in a configuration, and the factory from
    // config builds the actual helper.
    var _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(
        config.context).name(config.name).callback(_openCallback).build()
    var _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // No auto-migrations exist, so the passed specs go unused.
    var _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    var _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    var _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    // MultiHolder is mapped to an empty list because it requires no type converters.
    _typeConvertersMap.put(MultiHolder::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun sessionCustomDao(): MultiHolder {
    if (_multiHolder != null) {
      return _multiHolder!!
    } else {
      // The repeated null check inside the lock ensures that racing first callers still end up
      // sharing a single MultiHolder.
      synchronized(this) {
        if(_multiHolder == null) {
          _multiHolder = MultiHolder(this)
        }
        return _multiHolder!!
      }
    }
  }
}
