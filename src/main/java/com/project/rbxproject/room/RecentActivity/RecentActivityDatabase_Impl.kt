/*
 * Builds the database that serves RecentActivityDao. createOpenHelper passes a RoomOpenDelegate,
 * built from this database alone, into an OpenHelper and a SessionFragment, then has the
 * configured factory create the helper. The invalidation tracker covers recent_activity_table
 * only. Auto-migration lists and specs are empty, and getRecentActivityDao lazily builds one DAO
 * that is shared by all threads.
 */
package com.project.rbxproject.room.RecentActivity

import room.AnalyticsTracker
import room.DatabaseConfiguration
import room.OpenHelper
import sqlite.SupportSQLiteOpenHelper
import android.support.v4.media.session.SessionFragment
import app.db.RoomOpenDelegate
import recentactivity.RecentActivityDao
import java.util.Collections

class RecentActivityDatabase_Impl : RecentActivityDatabase() {
  @Volatile
  var _recentActivityDao: RecentActivityDao? = null

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Open delegate wrapped with the schema identity hashes
    val _openCallback = OpenHelper(config, RoomOpenDelegate(this), "5e29c964d52f3c7ebaa4dfc6779156f3", "f23da58409a736ca18ce548686089847")
    val _helper = SessionFragment(config.context, config.name, _openCallback)
    // Creation goes through the configuration's factory, so swapping that factory changes the
    // helper returned here.
    return config.sqliteOpenHelperFactory.create(_helper)
  }

  /**
   * No extra mappings are supplied; both maps are empty and only recent_activity_table is named.
   */
  override fun createInvalidationTracker(): AnalyticsTracker = AnalyticsTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "recent_activity_table")

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    // RecentActivityDao is registered with an empty list, so it needs no type converters.
    _typeConvertersMap.put(RecentActivityDao::class.java, Collections.emptyList<Class<*>>())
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
