/*
 * Creates, drops and validates the SQLite tables of one Room database, choosing one of six table
 * sets by the integer version field that a constructor fixes. Room's open helper calls these
 * methods. createAllTables builds a fresh schema and stores an identity hash in room_master_table,
 * dropAllTables removes the data tables before a rebuild, and onValidateSchema compares each live
 * table against a column map built in code. onOpen passes the open connection to the RoomDatabase
 * held in database. Both fields are final and set once by a constructor, so one delegate instance
 * always serves the same table set.
 */
package app.db;

import androidx.room.OpenDelegateAccess;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.project.rbxproject.room.ROOMSession.SessionCustomDatabase_Impl;
import com.project.rbxproject.room.RecentActivity.RecentActivityDatabase_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Open delegate shared by the app's Room databases.
 */
public final class RoomOpenDelegate extends RoomOpenHelper.Delegate {

    // Selects the database this delegate serves: 0 mixes, 1 custom sessions, 2 custom session beats,
    // 3 custom beats, 4 recent activity, anything else subscription status.
    public final int version;
    /**
     * The Room database object that this delegate serves. Its only use in this class is in onOpen,
     * where OpenDelegateAccess receives it together with the live connection.
     */
    public final RoomDatabase database;

    /**
     * The caller must pair version with its database: 0 MixDatabase_Impl, 1
     * SessionCustomDatabase_Impl, 2 SessionCustomBeatDatabase_Impl, 3 BeatCustomDatabase_Impl, 4
     * RecentActivityDatabase_Impl, and any other value, including negatives, AppDatabase_Impl. A
     * mismatch creates and checks the wrong tables.
     */
    public RoomOpenDelegate(final RoomDatabase database, final int version) {
        // Passes schema version 3 to RoomOpenHelper.Delegate for whichever table set the selector
        // picks. Room compares this number with the version stored in the file to decide whether
        // migrations must run.
        super(3);
        this.version = version;
        this.database = database;
    }

    // The flag only selects this overload, which opens with schema version 2.
    public RoomOpenDelegate(final RoomDatabase database, final int version, final boolean secondVersion) {
        super(2);
        this.version = version;
        this.database = database;
    }

    /**
     * Pairs the custom session database with schema version 1. The caller cannot pick the branch
     * here, because the selector is fixed below.
     */
    public RoomOpenDelegate(final SessionCustomDatabase_Impl database) {
        super(1);
        // The selector is fixed to 1, so every method takes the custom session branch.
        this.version = 1;
        this.database = database;
    }

    /**
     * Pairs the recent activity database with schema version 17, which is the number Room uses
     * when it decides on migrations for that file.
     */
    public RoomOpenDelegate(final RecentActivityDatabase_Impl database) {
        super(17);
        // The selector is fixed to 4, so every method takes the recent activity branch.
        this.version = 4;
        this.database = database;
    }

    /**
     * Room's open helper calls this on a database file that has no schema yet. During a
     * destructive rebuild it calls this again after dropAllTables. Every branch ends by writing
     * the room_master_table row.
     */
    @Override
    public final void createAllTables(final SupportSQLiteDatabase db) {
        // Arrow cases never fall through, so exactly one table set is created. The same numbering
        // is used in dropAllTables and onValidateSchema, and all three must stay in step.
        switch (version) {
            // Ten of these columns are TEXT or REAL and four are INTEGER flags or positions. Only
            // sessionItems lacks NOT NULL, so it is the only column that can hold null.
            case 4 -> {
                // IF NOT EXISTS leaves an existing table as it is, even if its columns differ.
                // Such a difference is then reported by onValidateSchema, not by this call.
                db.execSQL("CREATE TABLE IF NOT EXISTS `recent_activity_table` (`title` TEXT NOT NULL, `description` TEXT NOT NULL, `carrierHolder` REAL NOT NULL, `beatHolder` REAL NOT NULL, `identifier` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `type` INTEGER NOT NULL, `sessionItems` TEXT, `ambientItems` TEXT NOT NULL, `isMix` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemPosition` INTEGER NOT NULL, `drawableImage` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL)");
                // Each branch creates the bookkeeping table. Only one branch runs per call, so no
                // branch can rely on another branch to create it.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single row, so repeated calls overwrite
                // the hash instead of adding rows. The hash literal differs in each branch and
                // must equal the one Room checks when this database opens. If it does not, the
                // open is rejected.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e29c964d52f3c7ebaa4dfc6779156f3')");
            }
            case 3 -> {
                // Every column except id is nullable. The matching map in onValidateSchema
                // therefore passes false as notNull for those five columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `beat_custom_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `randomUUID` TEXT, `title` TEXT, `description` TEXT, `carrierHolder` TEXT, `beatHolder` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c49632a2ec5c49759abcde948e934b6')");
            }
            case 2 -> {
                // Both `left` and `right` are SQLite keywords, so the backticks around these two
                // column names are needed for the statement to parse.
                db.execSQL("CREATE TABLE IF NOT EXISTS `session_custom_beat` (`title` TEXT NOT NULL, `left` REAL NOT NULL, `right` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `randomUUID` TEXT, `isSelected` INTEGER NOT NULL, `totalSeconds` INTEGER NOT NULL, `totalMinutes` INTEGER NOT NULL, `totalHours` INTEGER NOT NULL, `fullTimeSeconds` INTEGER NOT NULL, `position` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ba398844641f667e1589567ff4024442')");
            }
            case 1 -> {
                db.execSQL("CREATE TABLE IF NOT EXISTS `session_custom_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `sessionItems` TEXT, `description` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '084714510a2a32a68283b6b48c78ea1f')");
            }
            case 0 -> {
                // mix_table declares its key inline with AUTOINCREMENT but without NOT NULL.
                // remote_mix_table declares a table-level PRIMARY KEY(`id`) with no AUTOINCREMENT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `mix_table` (`mixId` INTEGER PRIMARY KEY AUTOINCREMENT, `mixTitle` TEXT NOT NULL, `brainWaveObject` TEXT, `brainWaveVolumeProgress` INTEGER, `ambientItems` TEXT NOT NULL, `isBinauralBeatSelected` INTEGER NOT NULL, `totalSounds` INTEGER NOT NULL)");
                // The id here is a plain INTEGER primary key, so a caller that inserts a row with
                // an existing id hits a conflict instead of getting a new key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `remote_mix_table` (`id` INTEGER NOT NULL, `collectionId` TEXT NOT NULL, `mixes` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9fb81003ae26872502f13291bc515791')");
            }
            default -> {
                // Both subscription tables declare PRIMARY KEY(`id`) at table level without
                // AUTOINCREMENT. Validation still expects primary-key position 1 for id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_subscription_status` (`id` INTEGER NOT NULL, `is_pro` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `subscription_pricing` (`id` INTEGER NOT NULL, `monthly_price` TEXT NOT NULL, `yearly_price` TEXT NOT NULL, `special_offer_price` TEXT NOT NULL, `is_yearly_free_trial_available` INTEGER NOT NULL, `is_special_offer_available` INTEGER NOT NULL, `currency_code` TEXT NOT NULL, `formatted_price_per_month` TEXT NOT NULL, `formatted_price_per_year` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '94d1b97ebb89ec34711fbb6c76aa8fcd')");
            }
        }
    }

    /**
     * Room calls this for a destructive rebuild and then calls createAllTables. The branch numbers
     * match those of createAllTables, so each branch removes exactly the tables its counterpart
     * creates.
     */
    @Override
    public final void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the data tables are dropped. room_master_table keeps its row until createAllTables replaces it.
        switch (version) {
            case 4 -> {
                // IF EXISTS makes the drop succeed even if the table was never created.
                db.execSQL("DROP TABLE IF EXISTS `recent_activity_table`");
            }
            case 3 -> {
                db.execSQL("DROP TABLE IF EXISTS `beat_custom_table`");
            }
            case 2 -> {
                db.execSQL("DROP TABLE IF EXISTS `session_custom_beat`");
            }
            case 1 -> {
                db.execSQL("DROP TABLE IF EXISTS `session_custom_table`");
            }
            case 0 -> {
                // The order of these two drops does not matter, because neither table declares a
                // foreign key to the other.
                db.execSQL("DROP TABLE IF EXISTS `mix_table`");
                db.execSQL("DROP TABLE IF EXISTS `remote_mix_table`");
            }
            default -> {
                // Both subscription tables go together, mirroring the two tables that the default
                // branch of createAllTables builds.
                db.execSQL("DROP TABLE IF EXISTS `user_subscription_status`");
                db.execSQL("DROP TABLE IF EXISTS `subscription_pricing`");
            }
        }
    }

    @Override
    public final void onCreate(final SupportSQLiteDatabase db) {
        // RoomOpenHelper runs each registered callback's onCreate itself after this returns, so
        // this delegate runs none of them, or each would run twice.
    }

    @Override
    public final void onOpen(final SupportSQLiteDatabase db) {
        // Keeps the open handle on the database and starts its invalidation tracker, the same
        // for every database this delegate serves. Both members are protected in RoomDatabase.
        OpenDelegateAccess.onOpen(database, db);
    }

    @Override
    public final void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes the FTS sync triggers before Room applies migrations. None of the CREATE
        // statements in this class makes an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
    }

    /**
     * Room calls this after creating or migrating the file. A false result makes Room fail the
     * open with the returned text, and true with a null message lets it continue. Each branch
     * returns at its first mismatching table.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {

        switch (version) {
            case 4 -> {
                // The capacity hint of 14 equals the number of columns put below. Keys are column
                // names, so putting the same name twice would keep only the last entry.
                final HashMap<String, TableInfo.Column> columns = new HashMap<>(14);
                columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                columns.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                columns.put("carrierHolder", new TableInfo.Column("carrierHolder", "REAL", true, 0, null, 1));
                columns.put("beatHolder", new TableInfo.Column("beatHolder", "REAL", true, 0, null, 1));
                columns.put("identifier", new TableInfo.Column("identifier", "INTEGER", true, 0, null, 1));
                columns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, 1));
                columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                columns.put("sessionItems", new TableInfo.Column("sessionItems", "TEXT", false, 0, null, 1));
                columns.put("ambientItems", new TableInfo.Column("ambientItems", "TEXT", true, 0, null, 1));
                columns.put("isMix", new TableInfo.Column("isMix", "TEXT", true, 0, null, 1));
                // A primary-key position of 1 marks the one column that the CREATE statement
                // declares as PRIMARY KEY. The notNull argument mirrors NOT NULL; for example,
                // sessionItems has no NOT NULL and so is false. These entries must change together with the SQL in
                // createAllTables.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns.put("itemPosition", new TableInfo.Column("itemPosition", "INTEGER", true, 0, null, 1));
                columns.put("drawableImage", new TableInfo.Column("drawableImage", "INTEGER", true, 0, null, 1));
                columns.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, 1));
                // Both sets are empty because none of the CREATE statements in createAllTables declares foreign
                // keys or indices.
                final HashSet foreignKeys = new HashSet<>(0);
                final HashSet indices = new HashSet<>(0);
                // Equality covers the table name, every column's name, type, notNull and
                // primary-key position, and the foreign-key and index sets.
                final TableInfo expected = new TableInfo("recent_activity_table", columns, foreignKeys, indices);
                // Reads the live table's definition from the open connection. If the table is
                // absent, the read returns no columns, so the comparison below fails.
                final TableInfo found = TableInfo.read(db, "recent_activity_table");
                // The mismatch message names the table and entity and prints both schemas. This
                // shows whether the SQL in createAllTables or the entries above have drifted.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "recent_activity_table(com.project.rbxproject.room.RecentActivity.RecentActivityBeat).\n"
                            + " Expected:\n" + expected + "\n"
                            + " Found:\n" + found);
                }
                // A null message on success is the form Room expects for a valid schema.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            case 3 -> {
                // Only the key column is notNull here, matching the CREATE statement, where every
                // other column omits NOT NULL.
                final HashMap<String, TableInfo.Column> columns = new HashMap<>(6);
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns.put("randomUUID", new TableInfo.Column("randomUUID", "TEXT", false, 0, null, 1));
                columns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                columns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                columns.put("carrierHolder", new TableInfo.Column("carrierHolder", "TEXT", false, 0, null, 1));
                columns.put("beatHolder", new TableInfo.Column("beatHolder", "TEXT", false, 0, null, 1));
                final HashSet foreignKeys = new HashSet<>(0);
                final HashSet indices = new HashSet<>(0);
                final TableInfo expected = new TableInfo("beat_custom_table", columns, foreignKeys, indices);
                final TableInfo found = TableInfo.read(db, "beat_custom_table");
                // The first line of the message has the form table(entity class). For example, it
                // begins with beat_custom_table followed by the BeatCustom class name in
                // parentheses.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "beat_custom_table(com.project.rbxproject.room.ROOMcustom.BeatCustom).\n"
                            + " Expected:\n" + expected + "\n"
                            + " Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            case 2 -> {
                // Eleven columns, including the keyword-named left and right. Their keys here
                // carry no backticks, because the names come back from the table read without
                // quoting.
                final HashMap<String, TableInfo.Column> columns = new HashMap<>(11);
                columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                columns.put("left", new TableInfo.Column("left", "REAL", true, 0, null, 1));
                columns.put("right", new TableInfo.Column("right", "REAL", true, 0, null, 1));
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns.put("randomUUID", new TableInfo.Column("randomUUID", "TEXT", false, 0, null, 1));
                columns.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, 1));
                columns.put("totalSeconds", new TableInfo.Column("totalSeconds", "INTEGER", true, 0, null, 1));
                columns.put("totalMinutes", new TableInfo.Column("totalMinutes", "INTEGER", true, 0, null, 1));
                columns.put("totalHours", new TableInfo.Column("totalHours", "INTEGER", true, 0, null, 1));
                columns.put("fullTimeSeconds", new TableInfo.Column("fullTimeSeconds", "INTEGER", true, 0, null, 1));
                columns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                final HashSet foreignKeys = new HashSet<>(0);
                final HashSet indices = new HashSet<>(0);
                final TableInfo expected = new TableInfo("session_custom_beat", columns, foreignKeys, indices);
                final TableInfo found = TableInfo.read(db, "session_custom_beat");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "session_custom_beat(com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat).\n"
                            + " Expected:\n" + expected + "\n"
                            + " Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            case 1 -> {
                // The smallest schema: the key plus three nullable TEXT columns.
                final HashMap<String, TableInfo.Column> columns = new HashMap<>(4);
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                columns.put("sessionItems", new TableInfo.Column("sessionItems", "TEXT", false, 0, null, 1));
                columns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                final HashSet foreignKeys = new HashSet<>(0);
                final HashSet indices = new HashSet<>(0);
                final TableInfo expected = new TableInfo("session_custom_table", columns, foreignKeys, indices);
                final TableInfo found = TableInfo.read(db, "session_custom_table");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "session_custom_table(com.project.rbxproject.room.ROOMSession.SessionCustom).\n"
                            + " Expected:\n" + expected + "\n"
                            + " Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            case 0 -> {
                final HashMap<String, TableInfo.Column> columns = new HashMap<>(7);
                // mixId is the primary key but is nullable (last argument false), because its
                // CREATE statement in createAllTables omits NOT NULL. The other id columns declare NOT NULL and
                // use true. Changing either side alone makes this check fail.
                columns.put("mixId", new TableInfo.Column("mixId", "INTEGER", false, 1, null, 1));
                columns.put("mixTitle", new TableInfo.Column("mixTitle", "TEXT", true, 0, null, 1));
                columns.put("brainWaveObject", new TableInfo.Column("brainWaveObject", "TEXT", false, 0, null, 1));
                columns.put("brainWaveVolumeProgress", new TableInfo.Column("brainWaveVolumeProgress", "INTEGER", false, 0, null, 1));
                columns.put("ambientItems", new TableInfo.Column("ambientItems", "TEXT", true, 0, null, 1));
                columns.put("isBinauralBeatSelected", new TableInfo.Column("isBinauralBeatSelected", "INTEGER", true, 0, null, 1));
                columns.put("totalSounds", new TableInfo.Column("totalSounds", "INTEGER", true, 0, null, 1));
                final HashSet foreignKeys = new HashSet<>(0);
                final HashSet indices = new HashSet<>(0);
                // The check is written against mix_table first. If that fails, the method returns
                // at once.
                final TableInfo expected = new TableInfo("mix_table", columns, foreignKeys, indices);
                final TableInfo found = TableInfo.read(db, "mix_table");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "mix_table(com.project.rbxproject.room.Mixes.MixObject).\n"
                            + " Expected:\n" + expected + "\n"
                            + " Found:\n" + found);
                }
                // Reached only when mix_table matched. For example, a missing column in mix_table
                // returns before remote_mix_table is read, and the message then names mix_table
                // alone.
                final HashMap<String, TableInfo.Column> columns1 = new HashMap<>(4);
                columns1.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns1.put("collectionId", new TableInfo.Column("collectionId", "TEXT", true, 0, null, 1));
                columns1.put("mixes", new TableInfo.Column("mixes", "TEXT", true, 0, null, 1));
                columns1.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
                final HashSet foreignKeys1 = new HashSet<>(0);
                final HashSet indices1 = new HashSet<>(0);
                final TableInfo expected1 = new TableInfo("remote_mix_table", columns1, foreignKeys1, indices1);
                final TableInfo found1 = TableInfo.read(db, "remote_mix_table");
                if (!expected1.equals(found1)) {
                    return new RoomOpenHelper.ValidationResult(false, "remote_mix_table(com.project.rbxproject.room.Mixes.RemoteMixes.RemoteMixObject).\n"
                            + " Expected:\n" + expected1 + "\n"
                            + " Found:\n" + found1);
                }
                // True is returned only after both mix tables have matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            default -> {
                // The same two-step check, for the table pair that the default branch of
                // createAllTables creates: user_subscription_status first, then
                // subscription_pricing.
                final HashMap<String, TableInfo.Column> columns = new HashMap<>(2);
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns.put("is_pro", new TableInfo.Column("is_pro", "INTEGER", true, 0, null, 1));
                final HashSet foreignKeys = new HashSet<>(0);
                final HashSet indices = new HashSet<>(0);
                final TableInfo expected = new TableInfo("user_subscription_status", columns, foreignKeys, indices);
                final TableInfo found = TableInfo.read(db, "user_subscription_status");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_subscription_status(com.project.rbxproject.room.SubscriptionStatus.UserSubscriptionStatus).\n"
                            + " Expected:\n" + expected + "\n"
                            + " Found:\n" + found);
                }
                // Nine columns, all notNull, with id as the only primary-key column. These entries
                // mirror the nine columns of the subscription_pricing CREATE statement.
                final HashMap<String, TableInfo.Column> columns1 = new HashMap<>(9);
                columns1.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns1.put("monthly_price", new TableInfo.Column("monthly_price", "TEXT", true, 0, null, 1));
                columns1.put("yearly_price", new TableInfo.Column("yearly_price", "TEXT", true, 0, null, 1));
                columns1.put("special_offer_price", new TableInfo.Column("special_offer_price", "TEXT", true, 0, null, 1));
                columns1.put("is_yearly_free_trial_available", new TableInfo.Column("is_yearly_free_trial_available", "INTEGER", true, 0, null, 1));
                columns1.put("is_special_offer_available", new TableInfo.Column("is_special_offer_available", "INTEGER", true, 0, null, 1));
                columns1.put("currency_code", new TableInfo.Column("currency_code", "TEXT", true, 0, null, 1));
                columns1.put("formatted_price_per_month", new TableInfo.Column("formatted_price_per_month", "TEXT", true, 0, null, 1));
                columns1.put("formatted_price_per_year", new TableInfo.Column("formatted_price_per_year", "TEXT", true, 0, null, 1));
                final HashSet foreignKeys1 = new HashSet<>(0);
                final HashSet indices1 = new HashSet<>(0);
                final TableInfo expected1 = new TableInfo("subscription_pricing", columns1, foreignKeys1, indices1);
                final TableInfo found1 = TableInfo.read(db, "subscription_pricing");
                // Reached only after user_subscription_status has matched, so a failure message
                // here always concerns the pricing table.
                if (!expected1.equals(found1)) {
                    return new RoomOpenHelper.ValidationResult(false, "subscription_pricing(com.project.rbxproject.room.SubscriptionStatus.SubscriptionPricing).\n"
                            + " Expected:\n" + expected1 + "\n"
                            + " Found:\n" + found1);
                }
                // Both subscription tables matched the expected layout.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }
    }
}
