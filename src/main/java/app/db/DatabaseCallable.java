/*
 * Runs one of several Room database jobs as a Callable: kind picks the job, owner supplies the
 * database, insert adapter or type converters, and statement holds either the row to insert or the
 * prepared query to run. Kinds 0 and 5, and every kind outside 0 to 5, insert a single entity
 * inside a transaction and return Kotlin's Unit singleton. Kinds 1 to 4 run a RoomSQLiteQuery, map
 * each cursor row into a new entity and return them all in an ArrayList. finalize() hands the
 * query objects of kinds 1 to 4 back with release(), so that step waits for garbage collection.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.Unit;

import android.database.Cursor;

import app.beat.data.MediaEventHandler;
import app.database.EntityInsertAdapter;
import app.database.SessionCustomBeatDao;
import app.home.adapter.MultiHolder;
import app.mixes.remote.RemoteMixObject;
import recentactivity.RecentActivityDao;
import app.subscription.CompositeCallback;
import app.subscription.SubscriptionPricing;
import app.subscription.UserSubscriptionStatus;

import com.project.rbxproject.Adapters.MainConverters;
import com.project.rbxproject.Data.AmbientItem;
import com.project.rbxproject.room.ROOMSession.Converters;
import com.project.rbxproject.room.ROOMSession.SessionCustom;
import com.project.rbxproject.room.ROOMSession.SessionCustomDatabase_Impl;
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat;
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeatDatabase_Impl;
import com.project.rbxproject.room.ROOMcustom.BeatCustom;
import com.project.rbxproject.room.ROOMcustom.BeatCustomDatabase_Impl;
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat;
import com.project.rbxproject.room.RecentActivity.RecentActivityDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DatabaseCallable implements Callable {
    /**
     * Selects the branch in both call() and finalize(). Values 0 to 5 have their own cases in
     * call(), and every other value, negative ones included, takes the default branch of each
     * switch.
     */
    public final int kind;
    /**
     * Cast to a different type per kind: MixPlayerBinding for 0, MultiHolder for 1,
     * SessionCustomBeatDao for 2, MediaEventHandler for 3, RecentActivityDao for 4 and
     * CompositeCallback otherwise. A wrong pairing fails with ClassCastException when call() runs.
     */
    public final Object owner;
    /**
     * A RoomSQLiteQuery for kinds 1 to 4. For the other kinds it is the entity to insert: a
     * RemoteMixObject for 0, a SubscriptionPricing for 5 and a UserSubscriptionStatus for the
     * rest.
     */
    public final Object statement;

    /**
     * Stores the three values unchecked, so any mismatch between them only shows up inside call()
     * or finalize().
     */
    public DatabaseCallable(int i, Object obj, Object obj2) {

        this.kind = i;
        this.owner = obj;
        this.statement = obj2;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                MixPlayerBinding mixDao = (MixPlayerBinding) this.owner;
                RoomDatabase database = (RoomDatabase) mixDao.root;
                // If insert throws, setTransactionSuccessful is skipped, and the finally block's
                // endTransaction rolls the insert back before the exception leaves call().
                database.beginTransaction();
                try {
                    ((EntityInsertionAdapter) mixDao.levels).insert((RemoteMixObject) this.statement);
                    database.setTransactionSuccessful();
                    // Callable must return an Object, so Unit.INSTANCE serves as the no-value
                    // result.
                    return Unit.INSTANCE;
                } finally {
                    // Runs on both the normal and the exception path, so each beginTransaction
                    // above is matched by exactly one endTransaction.
                    database.endTransaction();
                }
            }
            case 1: {
                MultiHolder sessionDao = (MultiHolder) this.owner;
                // Passing false asks Room not to copy the cursor into memory first, and null
                // passes no cancellation signal. The cursor therefore stays open over the database
                // until the finally block closes it.
                Cursor cursor = DBUtil.query((SessionCustomDatabase_Impl) sessionDao.first, (RoomSQLiteQuery) this.statement, false, null);
                ArrayList<SessionCustom> dataList;
                try {
                    // Column positions are looked up once, before the loop. A missing column makes
                    // getColumnIndexOrThrow throw before any row is read, and the finally block
                    // still closes the cursor.
                    int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int sessionItemsColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionItems");
                    int descriptionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");

                    // Sized to the row count so the list does not grow while rows are added. An
                    // empty result gives an empty list, not null.
                    dataList = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String title = cursor.getString(titleColumnIndex);
                        // The sessionItems column holds text that the owner's Converters turns
                        // back into a list of SessionCustomBeat. UpdateAdapter kind 1 writes that
                        // text with the matching fromSessionCustomBeatList.
                        List<SessionCustomBeat> sessionItems = ((Converters) sessionDao.third).stringToSessionCustomBeatList(cursor.getString(sessionItemsColumnIndex));
                        String description = cursor.getString(descriptionColumnIndex);

                        SessionCustom sessionCustom = new SessionCustom(title, sessionItems, description);
                        sessionCustom.setId(cursor.getInt(idColumnIndex));
                        dataList.add(sessionCustom);
                    }
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or a converter
                    // throws.
                    cursor.close();
                }
                return dataList;
            }
            case 2: {
                Cursor cursor = DBUtil.query((SessionCustomBeatDatabase_Impl) ((SessionCustomBeatDao) this.owner).database, (RoomSQLiteQuery) this.statement, false, null);
                ArrayList<SessionCustomBeat> dataList;
                try {
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int leftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "left");
                    int rightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "right");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int randomUUIDIndex = CursorUtil.getColumnIndexOrThrow(cursor, "randomUUID");
                    int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
                    int totalSecondsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalSeconds");
                    int totalMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalMinutes");
                    int totalHoursIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalHours");
                    int fullTimeSecondsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullTimeSeconds");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");

                    dataList = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        // Only title, left and right go through the constructor. The other eight
                        // columns are assigned to public fields right after.
                        SessionCustomBeat beat = new SessionCustomBeat(
                                cursor.getString(titleIndex),
                                cursor.getFloat(leftIndex),
                                cursor.getFloat(rightIndex)
                        );
                        beat.id = cursor.getInt(idIndex);

                        // randomUUID is the one column here checked for SQL NULL, which becomes a
                        // Java null. DeleteOrUpdateAdapter kind 3 writes such a null back with
                        // bindNull.
                        if (cursor.isNull(randomUUIDIndex)) {
                            beat.randomUUID = null;
                        } else {
                            beat.randomUUID = cursor.getString(randomUUIDIndex);
                        }

                        // SQLite has no boolean type, so the flag is stored as an integer. Any
                        // nonzero value, for example 1 or 2, reads as true, and 0 reads as false.
                        beat.isSelected = cursor.getInt(isSelectedIndex) != 0;
                        beat.totalSeconds = cursor.getInt(totalSecondsIndex);
                        beat.totalMinutes = cursor.getInt(totalMinutesIndex);
                        beat.totalHours = cursor.getInt(totalHoursIndex);
                        beat.fullTimeSeconds = cursor.getInt(fullTimeSecondsIndex);
                        beat.position = cursor.getInt(positionIndex);

                        dataList.add(beat);
                    }
                } finally {
                    cursor.close();
                }
                return dataList;
            }
            case 3: {
                // Reads BeatCustom rows from the database held in the MediaEventHandler's owner
                // field, with the same open, map and close steps as kind 1.
                Cursor cursor = DBUtil.query((BeatCustomDatabase_Impl) ((MediaEventHandler) this.owner).owner, (RoomSQLiteQuery) this.statement, false, null);
                ArrayList<BeatCustom> dataList;
                try {
                    int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int randomUUIDColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "randomUUID");
                    int titleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int carrierHolderColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "carrierHolder");
                    int beatHolderColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "beatHolder");

                    dataList = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String title = cursor.getString(titleColumnIndex);
                        String description = cursor.getString(descriptionColumnIndex);
                        String carrierHolder = cursor.getString(carrierHolderColumnIndex);
                        String beatHolder = cursor.getString(beatHolderColumnIndex);

                        // Four text columns go through the constructor. id and randomUUID are set
                        // through setters afterwards.
                        BeatCustom beatCustom = new BeatCustom(title, description, carrierHolder, beatHolder);
                        beatCustom.setId(cursor.getInt(idColumnIndex));
                        beatCustom.setRandomUUID(cursor.getString(randomUUIDColumnIndex));
                        dataList.add(beatCustom);
                    }
                } finally {
                    cursor.close();
                }
                return dataList;
            }
            case 4: {
                RecentActivityDao recentDao = (RecentActivityDao) this.owner;
                // One MainConverters instance decodes the three text-encoded columns of every row
                // below.
                MainConverters converters = (MainConverters) recentDao.converters;
                Cursor cursor = DBUtil.query((RecentActivityDatabase_Impl) recentDao.database, (RoomSQLiteQuery) this.statement, false, null);
                ArrayList<RecentActivityBeat> recentActivities;
                try {
                    int titleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int carrierHolderColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "carrierHolder");
                    int beatHolderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "beatHolder");
                    int identifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
                    int categoryNameColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int sessionItemsCustomColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionItems");
                    int ambientItemsCustomColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ambientItems");
                    int isMixColIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isMix");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int itemPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemPosition");
                    int drawableImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drawableImage");
                    int isLockedCustomIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLocked");

                    recentActivities = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String title = cursor.getString(titleColumnIndex);
                        String description = cursor.getString(descriptionColIndex);
                        float carrierHolder = cursor.getFloat(carrierHolderColIndex);
                        float beatHolder = cursor.getFloat(beatHolderIndex);
                        int identifier = cursor.getInt(identifierIndex);
                        String categoryName = cursor.getString(categoryNameColIndex);
                        int type = cursor.getInt(typeIndex);
                        ArrayList<SessionCustomBeat> sessionItems;
                        // An SQL NULL is passed to the converter as null rather than skipped, so
                        // the converter decides what an absent list becomes.
                        if (cursor.isNull(sessionItemsCustomColIndex)) {
                            sessionItems = converters.toSessionItemList(null);
                        } else {
                            sessionItems = converters.toSessionItemList(cursor.getString(sessionItemsCustomColIndex));
                        }

                        List<AmbientItem> ambientItems;
                        if (cursor.isNull(ambientItemsCustomColIndex)) {
                            ambientItems = converters.toAmbientItemList(null);
                        } else {
                            ambientItems = converters.toAmbientItemList(cursor.getString(ambientItemsCustomColIndex));
                        }
                        // ambientItems and isMix must be non-null after conversion. A null from
                        // the converter stops the whole read with IllegalStateException, and the
                        // finally block still closes the cursor.
                        if (ambientItems == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.project.rbxproject.Data.AmbientItem>', but it was NULL.");
                        }

                        kotlin.Pair<Boolean, Integer> isMix;
                        if (cursor.isNull(isMixColIndex)) {
                            isMix = converters.toIsMixPair(null);
                        } else {
                            isMix = converters.toIsMixPair(cursor.getString(isMixColIndex));
                        }
                        if (isMix == null) {
                            throw new IllegalStateException("Expected NON-NULL 'kotlin.Pair<java.lang.Boolean, java.lang.Integer>', but it was NULL.");
                        }

                        // isLocked comes last in the table's column order but is passed to the
                        // constructor before type, so argument order follows the constructor, not
                        // the query.
                        boolean isLocked = cursor.getInt(isLockedCustomIndex) != 0;
                        RecentActivityBeat recentActivityBeat = new RecentActivityBeat(title, description, carrierHolder, beatHolder, identifier, categoryName, isLocked, type, sessionItems, ambientItems, isMix);
                        // id, itemPosition and drawableImage are not constructor arguments and are
                        // assigned to public fields.
                        recentActivityBeat.id = cursor.getInt(idIndex);
                        recentActivityBeat.itemPosition = cursor.getInt(itemPositionIndex);
                        recentActivityBeat.drawableImage = cursor.getInt(drawableImageIndex);
                        recentActivities.add(recentActivityBeat);
                    }
                } finally {
                    cursor.close();
                }
                return recentActivities;
            }
            case 5: {
                CompositeCallback subscriptionDao = (CompositeCallback) this.owner;
                RoomDatabase appDatabase_Impl = (RoomDatabase) subscriptionDao.source;
                // Follows the same transaction pattern as kind 0: the SubscriptionPricing insert
                // is committed only if insert returns normally.
                appDatabase_Impl.beginTransaction();
                try {
                    ((EntityInsertAdapter) subscriptionDao.handler).insert((SubscriptionPricing) this.statement);
                    appDatabase_Impl.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appDatabase_Impl.endTransaction();
                }
            }
            // Any kind other than 0 to 5 inserts a UserSubscriptionStatus through the listeners
            // adapter.
            default: {
                CompositeCallback subscriptionDao = (CompositeCallback) this.owner;
                RoomDatabase appDatabase_Impl2 = (RoomDatabase) subscriptionDao.source;
                appDatabase_Impl2.beginTransaction();
                try {
                    ((EntityInsertAdapter) subscriptionDao.listeners).insert((UserSubscriptionStatus) this.statement);
                    appDatabase_Impl2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appDatabase_Impl2.endTransaction();
                }
            }
        }
    }

    /**
     * Kinds 1 to 4 hold a RoomSQLiteQuery, and release() returns it to Room's shared query pool
     * once this object is collected. Every other kind holds an entity with nothing to release, so
     * the superclass finalize runs instead.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 1:
                ((RoomSQLiteQuery) this.statement).release();
                return;
            case 2:
                ((RoomSQLiteQuery) this.statement).release();
                return;
            case 3:
                ((RoomSQLiteQuery) this.statement).release();
                return;
            case 4:
                ((RoomSQLiteQuery) this.statement).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
