package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Lets app.db.RoomOpenDelegate, the open delegate of the app's Room databases, reach the two
 * protected RoomDatabase members Room's own generated delegate uses when a database opens. It sits
 * in RoomDatabase's package because the delegate is not a RoomDatabase subclass.
 */
public final class OpenDelegateAccess {
    private OpenDelegateAccess() {
    }

    public static void onOpen(RoomDatabase database, SupportSQLiteDatabase db) {
        database.mDatabase = db;
        database.internalInitInvalidationTracker(db);
    }
}
