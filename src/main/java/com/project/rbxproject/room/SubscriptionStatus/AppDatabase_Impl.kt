/*
 * Builds the database for subscription data, with CompositeCallback as its DAO. createOpenHelper
 * sends a RoomOpenDelegate (given this database, 5 and false) through RoomOpenHelper and a helper
 * configuration to the configured factory. Unlike the single-table databases, its invalidation
 * tracker is given two tables, user_subscription_status and subscription_pricing. No
 * auto-migrations are declared, and the DAO getter builds CompositeCallback once and shares it.
 */
package com.project.rbxproject.room.SubscriptionStatus

import androidx.room.InvalidationTracker
import androidx.room.DatabaseConfiguration
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.db.RoomOpenDelegate
import app.subscription.CompositeCallback
import java.util.Collections
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.RoomDatabase

class AppDatabase_Impl : AppDatabase() {
  @Volatile
  var _subscriptionDao: CompositeCallback? = null

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Open delegate wrapped with the schema identity hashes
    val _openCallback = RoomOpenHelper(config, RoomOpenDelegate(this, 5, false), "94d1b97ebb89ec34711fbb6c76aa8fcd", "c0512fc90b71fc9b142c5849105362e9")
    val _helper = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback)
    // The configured factory wraps the helper configuration and supplies the helper that this
    // method returns.
    return config.sqliteOpenHelperFactory!!.create(_helper)
  }

  /**
   * Both user_subscription_status and subscription_pricing are passed as table names, while both
   * maps stay empty.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "user_subscription_status", "subscription_pricing")

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    // CompositeCallback maps to an empty list, so no type converters must be provided.
    _typeConvertersMap.put(CompositeCallback::class.java, Collections.emptyList<Class<*>>())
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

/**
 * Room database of the subscription state (app_database, schema version 2): the user's pro flag
 * (user_subscription_status) and the store prices (subscription_pricing). Room builds
 * AppDatabase_Impl by name.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun getSubscriptionDao(): CompositeCallback

    override fun clearAllTables() {
        performClear(false, "user_subscription_status", "subscription_pricing")
    }

    companion object {
        @Volatile
        var instance: AppDatabase? = null

        val lock = Any()

        /** Version 1 held only the pro flag; version 2 adds the prices table. */
        val migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `subscription_pricing` (`id` INTEGER NOT NULL, `monthly_price` TEXT NOT NULL, `yearly_price` TEXT NOT NULL, `special_offer_price` TEXT NOT NULL, `is_yearly_free_trial_available` INTEGER NOT NULL, `is_special_offer_available` INTEGER NOT NULL, `currency_code` TEXT NOT NULL, `formatted_price_per_month` TEXT NOT NULL, `formatted_price_per_year` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }
    }
}
