/*
 * Builds the database for subscription data, with CompositeCallback as its DAO. createOpenHelper
 * sends a RoomOpenDelegate (given this database, 5 and false) through OpenHelper and
 * SessionFragment to the configured factory. Unlike the single-table databases, its invalidation
 * tracker is given two tables, user_subscription_status and subscription_pricing. No
 * auto-migrations are declared, and the DAO getter builds CompositeCallback once and shares it.
 */
package com.project.rbxproject.room.SubscriptionStatus

import room.AnalyticsTracker
import room.DatabaseConfiguration
import room.OpenHelper
import sqlite.SupportSQLiteOpenHelper
import android.support.v4.media.session.SessionFragment
import app.db.RoomOpenDelegate
import app.subscription.CompositeCallback
import java.util.Collections

class AppDatabase_Impl : AppDatabase() {
  @Volatile
  var _subscriptionDao: CompositeCallback? = null

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Open delegate wrapped with the schema identity hashes
    val _openCallback = OpenHelper(config, RoomOpenDelegate(this, 5, false), "94d1b97ebb89ec34711fbb6c76aa8fcd", "c0512fc90b71fc9b142c5849105362e9")
    val _helper = SessionFragment(config.context, config.name, _openCallback)
    // The configured factory wraps the SessionFragment and supplies the helper that this method
    // returns.
    return config.sqliteOpenHelperFactory.create(_helper)
  }

  /**
   * Both user_subscription_status and subscription_pricing are passed as table names, while both
   * maps stay empty.
   */
  override fun createInvalidationTracker(): AnalyticsTracker = AnalyticsTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "user_subscription_status", "subscription_pricing")

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    // CompositeCallback maps to an empty list, so no type converters must be provided.
    _typeConvertersMap.put(CompositeCallback::class.java, Collections.emptyList<Class<*>>())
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
  override fun getSubscriptionDao(): CompositeCallback {
    // Lock-free check on the volatile field, so only the first callers ever reach the synchronized
    // block.
    _subscriptionDao?.let { return it }
    val _dao: CompositeCallback
    synchronized(this) {
      if (_subscriptionDao == null) {
        _subscriptionDao = CompositeCallback(this)
      }
      // Taken under the lock after the null check, so the assertion cannot fail and every caller
      // shares one instance.
      _dao = _subscriptionDao!!
    }
    return _dao
  }
}
