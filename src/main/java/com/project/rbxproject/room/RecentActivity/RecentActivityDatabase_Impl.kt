/*
 * Builds the database that serves RecentActivityDao. createOpenHelper passes a RoomOpenDelegate,
 * built from this database alone, into a RoomOpenHelper and a helper configuration, then has the
 * configured factory create the helper. The invalidation tracker covers recent_activity_table
 * only. Auto-migration lists and specs are empty, and getRecentActivityDao lazily builds one DAO
 * that is shared by all threads.
 */
package com.project.rbxproject.room.RecentActivity

import androidx.room.InvalidationTracker
import androidx.room.DatabaseConfiguration
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.db.RoomOpenDelegate
import recentactivity.RecentActivityDao
import java.util.Collections

class RecentActivityDatabase_Impl : RecentActivityDatabase() {
  @Volatile
  var _recentActivityDao: RecentActivityDao? = null

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Open delegate wrapped with the schema identity hashes
    val _openCallback = RoomOpenHelper(config, RoomOpenDelegate(this), "5e29c964d52f3c7ebaa4dfc6779156f3", "f23da58409a736ca18ce548686089847")
    val _helper = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback)
    // Creation goes through the configuration's factory, so swapping that factory changes the
    // helper returned here.
    return config.sqliteOpenHelperFactory!!.create(_helper)
  }

  /**
   * No extra mappings are supplied; both maps are empty and only recent_activity_table is named.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "recent_activity_table")

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    // RecentActivityDao is registered with an empty list, so it needs no type converters.
    _typeConvertersMap.put(RecentActivityDao::class.java, Collections.emptyList<Class<*>>())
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
  override fun getRecentActivityDao(): RecentActivityDao {
    // Returns at once when a DAO already exists; the volatile field makes this read see one built
    // by another thread.
    _recentActivityDao?.let { return it }
    val _dao: RecentActivityDao
    synchronized(this) {
      if (_recentActivityDao == null) {
        _recentActivityDao = RecentActivityDao(this)
      }
      // Assigned inside the synchronized block, so a concurrent first call cannot leave this null.
      _dao = _recentActivityDao!!
    }
    return _dao
  }
}
