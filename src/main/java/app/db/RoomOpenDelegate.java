package app.db;

import F1.v_2;
import F1.w_2;
import F1.x_2;

import K1.c_2;

import H1.a_2;
import H1.e_2;

import g4.k_2;

import app.home.adapter.DatabaseCallback;

import com.project.rbxproject.room.Mixes.MixDatabase_Impl;
import com.project.rbxproject.room.ROOMSession.SessionCustomDatabase_Impl;
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeatDatabase_Impl;
import com.project.rbxproject.room.ROOMcustom.BeatCustomDatabase_Impl;
import com.project.rbxproject.room.RecentActivity.RecentActivityDatabase_Impl;
import com.project.rbxproject.room.SubscriptionStatus.AppDatabase_Impl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Open delegate shared by the app's Room databases.
 */
public final class RoomOpenDelegate extends w_2 {

    // Selects the database this delegate serves: 0 mixes, 1 custom sessions, 2 custom session beats,
    // 3 custom beats, 4 recent activity, anything else subscription status.
    public final int version;
    public final v_2 database;

    /**
     * The caller must pair version with a database of the matching type, because g and i cast
     * database by branch: 0 needs MixDatabase_Impl, 1 SessionCustomDatabase_Impl, 2
     * SessionCustomBeatDatabase_Impl, 3 BeatCustomDatabase_Impl, 4 RecentActivityDatabase_Impl,
     * and any other value, including negatives, AppDatabase_Impl. A mismatch throws
     * ClassCastException there, not here.
     */
    public RoomOpenDelegate(final v_2 database, final int version) {
        super(3, 0);
        this.version = version;
        this.database = database;
    }

    // The flag only selects this overload, which opens with schema version 2.
    public RoomOpenDelegate(final v_2 database, final int version, final boolean secondVersion) {
        super(2, 0);
        this.version = version;
        this.database = database;
    }

    public RoomOpenDelegate(final SessionCustomDatabase_Impl database) {
        super(1, 0);
        // The selector is fixed to 1, so every method takes the custom session branch, matching
        // the cast in g and i.
        this.version = 1;
        this.database = database;
    }

    public RoomOpenDelegate(final RecentActivityDatabase_Impl database) {
        super(17, 0);
        // The selector is fixed to 4, so every method takes the recent activity branch, matching
        // the cast in g and i.
        this.version = 4;
        this.database = database;
    }

    @Override
    public final void b(final c_2 db) {
        // Arrow cases never fall through, so exactly one table set is created. The same numbering
        // is used in c, g, i and k, and all five must stay in step.
        switch (version) {
            case 4 -> {
                // IF NOT EXISTS leaves an existing table as it is, even if its columns differ.
                // Such a difference is then reported by k, not by this call.
                db.p("CREATE TABLE IF NOT EXISTS `recent_activity_table` (`title` TEXT NOT NULL, `description` TEXT NOT NULL, `carrierHolder` REAL NOT NULL, `beatHolder` REAL NOT NULL, `identifier` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `type` INTEGER NOT NULL, `sessionItems` TEXT, `ambientItems` TEXT NOT NULL, `isMix` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemPosition` INTEGER NOT NULL, `drawableImage` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL)");
                db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // id is INTEGER PRIMARY KEY, so OR REPLACE overwrites row 42 instead of adding a
                // second row when this runs again. Each branch writes its own fixed hash.
                db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e29c964d52f3c7ebaa4dfc6779156f3')");
            }
            case 3 -> {
                db.p("CREATE TABLE IF NOT EXISTS `beat_custom_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `randomUUID` TEXT, `title` TEXT, `description` TEXT, `carrierHolder` TEXT, `beatHolder` TEXT)");
                db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c49632a2ec5c49759abcde948e934b6')");
            }
            case 2 -> {
                db.p("CREATE TABLE IF NOT EXISTS `session_custom_beat` (`title` TEXT NOT NULL, `left` REAL NOT NULL, `right` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `randomUUID` TEXT, `isSelected` INTEGER NOT NULL, `totalSeconds` INTEGER NOT NULL, `totalMinutes` INTEGER NOT NULL, `totalHours` INTEGER NOT NULL, `fullTimeSeconds` INTEGER NOT NULL, `position` INTEGER NOT NULL)");
                db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ba398844641f667e1589567ff4024442')");
            }
            case 1 -> {
                db.p("CREATE TABLE IF NOT EXISTS `session_custom_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `sessionItems` TEXT, `description` TEXT)");
                db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '084714510a2a32a68283b6b48c78ea1f')");
            }
            case 0 -> {
                db.p("CREATE TABLE IF NOT EXISTS `mix_table` (`mixId` INTEGER PRIMARY KEY AUTOINCREMENT, `mixTitle` TEXT NOT NULL, `brainWaveObject` TEXT, `brainWaveVolumeProgress` INTEGER, `ambientItems` TEXT NOT NULL, `isBinauralBeatSelected` INTEGER NOT NULL, `totalSounds` INTEGER NOT NULL)");
                db.p("CREATE TABLE IF NOT EXISTS `remote_mix_table` (`id` INTEGER NOT NULL, `collectionId` TEXT NOT NULL, `mixes` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9fb81003ae26872502f13291bc515791')");
            }
            default -> {
                db.p("CREATE TABLE IF NOT EXISTS `user_subscription_status` (`id` INTEGER NOT NULL, `is_pro` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.p("CREATE TABLE IF NOT EXISTS `subscription_pricing` (`id` INTEGER NOT NULL, `monthly_price` TEXT NOT NULL, `yearly_price` TEXT NOT NULL, `special_offer_price` TEXT NOT NULL, `is_yearly_free_trial_available` INTEGER NOT NULL, `is_special_offer_available` INTEGER NOT NULL, `currency_code` TEXT NOT NULL, `formatted_price_per_month` TEXT NOT NULL, `formatted_price_per_year` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '94d1b97ebb89ec34711fbb6c76aa8fcd')");
            }
        }
    }

    @Override
    public final void c(final c_2 db) {
        // Only the data tables are dropped. room_master_table keeps its row until b replaces it.
        switch (version) {
            case 4 -> {
                db.p("DROP TABLE IF EXISTS `recent_activity_table`");
            }
            case 3 -> {
                db.p("DROP TABLE IF EXISTS `beat_custom_table`");
            }
            case 2 -> {
                db.p("DROP TABLE IF EXISTS `session_custom_beat`");
            }
            case 1 -> {
                db.p("DROP TABLE IF EXISTS `session_custom_table`");
            }
            case 0 -> {
                db.p("DROP TABLE IF EXISTS `mix_table`");
                db.p("DROP TABLE IF EXISTS `remote_mix_table`");
            }
            default -> {
                db.p("DROP TABLE IF EXISTS `user_subscription_status`");
                db.p("DROP TABLE IF EXISTS `subscription_pricing`");
            }
        }
    }

    @Override
    public final void g(final c_2 db) {
        switch (version) {
            case 4 -> {
                // A null list means no callbacks are registered, and nothing runs.
                final ArrayList<?> callbacks = ((RecentActivityDatabase_Impl) database).f;
                if (callbacks != null) {
                    // Callbacks run in list order. An element that is not a DatabaseCallback
                    // throws ClassCastException, and the later callbacks are skipped.
                    for (final var callback : callbacks) {
                        ((DatabaseCallback) callback).a(db);
                    }
                }
            }
            case 3 -> {
                final ArrayList<?> callbacks = ((BeatCustomDatabase_Impl) database).f;
                if (callbacks != null) {
                    for (final var callback : callbacks) {
                        ((DatabaseCallback) callback).a(db);
                    }
                }
            }
            case 2 -> {
                final ArrayList<?> callbacks = ((SessionCustomBeatDatabase_Impl) database).f;
                if (callbacks != null) {
                    for (final var callback : callbacks) {
                        ((DatabaseCallback) callback).a(db);
                    }
                }
            }
            case 1 -> {
                final ArrayList<?> callbacks = ((SessionCustomDatabase_Impl) database).f;
                if (callbacks != null) {
                    for (final var callback : callbacks) {
                        ((DatabaseCallback) callback).a(db);
                    }
                }
            }
            case 0 -> {
                final ArrayList<?> callbacks = ((MixDatabase_Impl) database).f;
                if (callbacks != null) {
                    for (final var callback : callbacks) {
                        ((DatabaseCallback) callback).a(db);
                    }
                }
            }
            default -> {
                final ArrayList<?> callbacks = ((AppDatabase_Impl) database).f;
                if (callbacks != null) {
                    for (final var callback : callbacks) {
                        ((DatabaseCallback) callback).a(db);
                    }
                }
            }
        }
    }

    @Override
    public final void i(final c_2 db) {
        // Each branch sets field a to the handle before calling k with that same handle, in the
        // same order for every database.
        switch (version) {
            case 4 -> {
                ((RecentActivityDatabase_Impl) database).a = db;
                ((RecentActivityDatabase_Impl) database).k(db);
            }
            case 3 -> {
                ((BeatCustomDatabase_Impl) database).a = db;
                ((BeatCustomDatabase_Impl) database).k(db);
            }
            case 2 -> {
                ((SessionCustomBeatDatabase_Impl) database).a = db;
                ((SessionCustomBeatDatabase_Impl) database).k(db);
            }
            case 1 -> {
                ((SessionCustomDatabase_Impl) database).a = db;
                ((SessionCustomDatabase_Impl) database).k(db);
            }
            case 0 -> {
                ((MixDatabase_Impl) database).a = db;
                ((MixDatabase_Impl) database).k(db);
            }
            default -> {
                ((AppDatabase_Impl) database).a = db;
                ((AppDatabase_Impl) database).k(db);
            }
        }
    }

    @Override
    public final void j(final c_2 db) throws IOException {
        // Unlike the other overrides, this does not depend on version and is the same for every
        // database.
        k_2.p(db);
    }

    @Override
    public final x_2 k(final c_2 db) throws IOException {

        // Every branch returns, so only one branch's tables are compared per call.
        switch (version) {
            case 4 -> {
                // The capacity equals the column count (14 here) and only sizes the map. Adding
                // more columns still works.
                final HashMap<String, a_2> columns = new HashMap<>(14);
                columns.put("title", new a_2(0, 1, "title", "TEXT", null, true));
                columns.put("description", new a_2(0, 1, "description", "TEXT", null, true));
                columns.put("carrierHolder", new a_2(0, 1, "carrierHolder", "REAL", null, true));
                columns.put("beatHolder", new a_2(0, 1, "beatHolder", "REAL", null, true));
                columns.put("identifier", new a_2(0, 1, "identifier", "INTEGER", null, true));
                columns.put("categoryName", new a_2(0, 1, "categoryName", "TEXT", null, true));
                columns.put("type", new a_2(0, 1, "type", "INTEGER", null, true));
                columns.put("sessionItems", new a_2(0, 1, "sessionItems", "TEXT", null, false));
                columns.put("ambientItems", new a_2(0, 1, "ambientItems", "TEXT", null, true));
                columns.put("isMix", new a_2(0, 1, "isMix", "TEXT", null, true));
                // A first argument of 1 marks the one column that the CREATE statement declares as
                // PRIMARY KEY. The last argument mirrors NOT NULL; for example, sessionItems has
                // no NOT NULL and so is false. These entries must change together with the SQL in
                // b.
                columns.put("id", new a_2(1, 1, "id", "INTEGER", null, true));
                columns.put("itemPosition", new a_2(0, 1, "itemPosition", "INTEGER", null, true));
                columns.put("drawableImage", new a_2(0, 1, "drawableImage", "INTEGER", null, true));
                columns.put("isLocked", new a_2(0, 1, "isLocked", "INTEGER", null, true));
                // Both sets are empty because none of the CREATE statements in b declares foreign
                // keys or indices.
                final HashSet foreignKeys = new HashSet<>(0);
                final HashSet indices = new HashSet<>(0);
                final e_2 expected = new e_2("recent_activity_table", columns, foreignKeys, indices);
                final e_2 found = e_2.a(db, "recent_activity_table");
                // The mismatch message names the table and entity and prints both schemas. This
                // shows whether the SQL in b or the entries above have drifted.
                if (!expected.equals(found)) {
                    return new x_2(false, "recent_activity_table(com.project.rbxproject.room.RecentActivity.RecentActivityBeat).\n"
                            + " Expected:\n" + expected + "\n"
                            + " Found:\n" + found);
                }
                // The message is null only on success.
                return new x_2(true, null);
            }
            case 3 -> {
                final HashMap<String, a_2> columns = new HashMap<>(6);
                columns.put("id", new a_2(1, 1, "id", "INTEGER", null, true));
                columns.put("randomUUID", new a_2(0, 1, "randomUUID", "TEXT", null, false));
                columns.put("title", new a_2(0, 1, "title", "TEXT", null, false));
                columns.put("description", new a_2(0, 1, "description", "TEXT", null, false));
                columns.put("carrierHolder", new a_2(0, 1, "carrierHolder", "TEXT", null, false));
                columns.put("beatHolder", new a_2(0, 1, "beatHolder", "TEXT", null, false));
                final HashSet foreignKeys = new HashSet<>(0);
                final HashSet indices = new HashSet<>(0);
                final e_2 expected = new e_2("beat_custom_table", columns, foreignKeys, indices);
                final e_2 found = e_2.a(db, "beat_custom_table");
                if (!expected.equals(found)) {
                    return new x_2(false, "beat_custom_table(com.project.rbxproject.room.ROOMcustom.BeatCustom).\n"
                            + " Expected:\n" + expected + "\n"
                            + " Found:\n" + found);
                }
                return new x_2(true, null);
            }
            case 2 -> {
                final HashMap<String, a_2> columns = new HashMap<>(11);
                columns.put("title", new a_2(0, 1, "title", "TEXT", null, true));
                columns.put("left", new a_2(0, 1, "left", "REAL", null, true));
                columns.put("right", new a_2(0, 1, "right", "REAL", null, true));
                columns.put("id", new a_2(1, 1, "id", "INTEGER", null, true));
                columns.put("randomUUID", new a_2(0, 1, "randomUUID", "TEXT", null, false));
                columns.put("isSelected", new a_2(0, 1, "isSelected", "INTEGER", null, true));
                columns.put("totalSeconds", new a_2(0, 1, "totalSeconds", "INTEGER", null, true));
                columns.put("totalMinutes", new a_2(0, 1, "totalMinutes", "INTEGER", null, true));
                columns.put("totalHours", new a_2(0, 1, "totalHours", "INTEGER", null, true));
                columns.put("fullTimeSeconds", new a_2(0, 1, "fullTimeSeconds", "INTEGER", null, true));
                columns.put("position", new a_2(0, 1, "position", "INTEGER", null, true));
                final HashSet foreignKeys = new HashSet<>(0);
                final HashSet indices = new HashSet<>(0);
                final e_2 expected = new e_2("session_custom_beat", columns, foreignKeys, indices);
                final e_2 found = e_2.a(db, "session_custom_beat");
                if (!expected.equals(found)) {
                    return new x_2(false, "session_custom_beat(com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat).\n"
                            + " Expected:\n" + expected + "\n"
                            + " Found:\n" + found);
                }
                return new x_2(true, null);
            }
            case 1 -> {
                final HashMap<String, a_2> columns = new HashMap<>(4);
                columns.put("id", new a_2(1, 1, "id", "INTEGER", null, true));
                columns.put("title", new a_2(0, 1, "title", "TEXT", null, false));
                columns.put("sessionItems", new a_2(0, 1, "sessionItems", "TEXT", null, false));
                columns.put("description", new a_2(0, 1, "description", "TEXT", null, false));
                final HashSet foreignKeys = new HashSet<>(0);
                final HashSet indices = new HashSet<>(0);
                final e_2 expected = new e_2("session_custom_table", columns, foreignKeys, indices);
                final e_2 found = e_2.a(db, "session_custom_table");
                if (!expected.equals(found)) {
                    return new x_2(false, "session_custom_table(com.project.rbxproject.room.ROOMSession.SessionCustom).\n"
                            + " Expected:\n" + expected + "\n"
                            + " Found:\n" + found);
                }
                return new x_2(true, null);
            }
            case 0 -> {
                final HashMap<String, a_2> columns = new HashMap<>(7);
                // mixId is the primary key but is nullable (last argument false), because its
                // CREATE statement in b omits NOT NULL. The other id columns declare NOT NULL and
                // use true. Changing either side alone makes this check fail.
                columns.put("mixId", new a_2(1, 1, "mixId", "INTEGER", null, false));
                columns.put("mixTitle", new a_2(0, 1, "mixTitle", "TEXT", null, true));
                columns.put("brainWaveObject", new a_2(0, 1, "brainWaveObject", "TEXT", null, false));
                columns.put("brainWaveVolumeProgress", new a_2(0, 1, "brainWaveVolumeProgress", "INTEGER", null, false));
                columns.put("ambientItems", new a_2(0, 1, "ambientItems", "TEXT", null, true));
                columns.put("isBinauralBeatSelected", new a_2(0, 1, "isBinauralBeatSelected", "INTEGER", null, true));
                columns.put("totalSounds", new a_2(0, 1, "totalSounds", "INTEGER", null, true));
                final HashSet foreignKeys = new HashSet<>(0);
                final HashSet indices = new HashSet<>(0);
                final e_2 expected = new e_2("mix_table", columns, foreignKeys, indices);
                final e_2 found = e_2.a(db, "mix_table");
                if (!expected.equals(found)) {
                    return new x_2(false, "mix_table(com.project.rbxproject.room.Mixes.MixObject).\n"
                            + " Expected:\n" + expected + "\n"
                            + " Found:\n" + found);
                }
                // remote_mix_table is checked only after mix_table has matched, so a failure
                // reports just the first mismatched table.
                final HashMap<String, a_2> columns1 = new HashMap<>(4);
                columns1.put("id", new a_2(1, 1, "id", "INTEGER", null, true));
                columns1.put("collectionId", new a_2(0, 1, "collectionId", "TEXT", null, true));
                columns1.put("mixes", new a_2(0, 1, "mixes", "TEXT", null, true));
                columns1.put("lastUpdated", new a_2(0, 1, "lastUpdated", "INTEGER", null, true));
                final HashSet foreignKeys1 = new HashSet<>(0);
                final HashSet indices1 = new HashSet<>(0);
                final e_2 expected1 = new e_2("remote_mix_table", columns1, foreignKeys1, indices1);
                final e_2 found1 = e_2.a(db, "remote_mix_table");
                if (!expected1.equals(found1)) {
                    return new x_2(false, "remote_mix_table(com.project.rbxproject.room.Mixes.RemoteMixes.RemoteMixObject).\n"
                            + " Expected:\n" + expected1 + "\n"
                            + " Found:\n" + found1);
                }
                return new x_2(true, null);
            }
            // Reached by any value outside 0 to 4, so it covers the subscription tables as well as
            // any unexpected selector.
            default -> {
                final HashMap<String, a_2> columns = new HashMap<>(2);
                columns.put("id", new a_2(1, 1, "id", "INTEGER", null, true));
                columns.put("is_pro", new a_2(0, 1, "is_pro", "INTEGER", null, true));
                final HashSet foreignKeys = new HashSet<>(0);
                final HashSet indices = new HashSet<>(0);
                final e_2 expected = new e_2("user_subscription_status", columns, foreignKeys, indices);
                final e_2 found = e_2.a(db, "user_subscription_status");
                if (!expected.equals(found)) {
                    return new x_2(false, "user_subscription_status(com.project.rbxproject.room.SubscriptionStatus.UserSubscriptionStatus).\n"
                            + " Expected:\n" + expected + "\n"
                            + " Found:\n" + found);
                }
                final HashMap<String, a_2> columns1 = new HashMap<>(9);
                columns1.put("id", new a_2(1, 1, "id", "INTEGER", null, true));
                columns1.put("monthly_price", new a_2(0, 1, "monthly_price", "TEXT", null, true));
                columns1.put("yearly_price", new a_2(0, 1, "yearly_price", "TEXT", null, true));
                columns1.put("special_offer_price", new a_2(0, 1, "special_offer_price", "TEXT", null, true));
                columns1.put("is_yearly_free_trial_available", new a_2(0, 1, "is_yearly_free_trial_available", "INTEGER", null, true));
                columns1.put("is_special_offer_available", new a_2(0, 1, "is_special_offer_available", "INTEGER", null, true));
                columns1.put("currency_code", new a_2(0, 1, "currency_code", "TEXT", null, true));
                columns1.put("formatted_price_per_month", new a_2(0, 1, "formatted_price_per_month", "TEXT", null, true));
                columns1.put("formatted_price_per_year", new a_2(0, 1, "formatted_price_per_year", "TEXT", null, true));
                final HashSet foreignKeys1 = new HashSet<>(0);
                final HashSet indices1 = new HashSet<>(0);
                final e_2 expected1 = new e_2("subscription_pricing", columns1, foreignKeys1, indices1);
                final e_2 found1 = e_2.a(db, "subscription_pricing");
                if (!expected1.equals(found1)) {
                    return new x_2(false, "subscription_pricing(com.project.rbxproject.room.SubscriptionStatus.SubscriptionPricing).\n"
                            + " Expected:\n" + expected1 + "\n"
                            + " Found:\n" + found1);
                }
                return new x_2(true, null);
            }
        }
    }
}
