/*
 * Room's database implementation for mixes. It builds the SQLite open helper, tells the
 * invalidation tracker which tables to watch, declares no auto-migrations and hands out one lazily
 * created MixPlayerBinding DAO. Room calls createOpenHelper and createInvalidationTracker during
 * setup. After that, every caller of mixDao shares the instance cached in _mixPlayerBinding.
 */
package com.project.rbxproject.room.Mixes

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper

import app.db.MixPlayerBinding
import app.db.RoomOpenDelegate

import java.util.Collections

public class MixDatabase_Impl : MixDatabase() {
  /**
   * Volatile so that a DAO stored inside the synchronized block in mixDao is seen by threads that
   * read it on the unlocked fast path.
   */
  @Volatile
  @JvmField
  public var _mixPlayerBinding: MixPlayerBinding? = null

  public override fun createInvalidationTracker(): InvalidationTracker {
      var _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
      var _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
      // Observers are notified of changes to mix_table and remote_mix_table; with no shadow tables
      // or views, both maps stay empty.
      return InvalidationTracker(this, _shadowTablesMap, _viewTables, "mix_table",
          "remote_mix_table")
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Schema identity hash and legacy hash
    var _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        RoomOpenDelegate(this, 0),"9fb81003ae26872502f13291bc515791", "6870d5c9bd5e26f1e7998d49459fa96b")
    // The database file name comes from config, and the factory that config supplies decides which
    // concrete helper is built.
    var _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(
        config.context).name(config.name).callback(_openCallback).build()
    var _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // No auto-migrations are defined, so the given specs are ignored.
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
    // The DAO class is mapped to an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(MixPlayerBinding::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun clearAllTables() {
    super.performClear(false, "mix_table", "remote_mix_table")
  }

  public override fun mixDao(): MixPlayerBinding {
    if (_mixPlayerBinding != null) {
      return _mixPlayerBinding!!
    } else {
      // Double-checked locking: the second null test under the lock stops two threads that both
      // missed the fast path from creating separate DAOs.
      synchronized(this) {
        if(_mixPlayerBinding == null) {
          _mixPlayerBinding = MixPlayerBinding(this)
        }
        return _mixPlayerBinding!!
      }
    }
  }
}
