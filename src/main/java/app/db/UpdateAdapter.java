/*
 * Builds full-row update statements for three tables and fills them from an entity, turning list
 * and object fields into text through converters held by the owner. Room prepares the SQL from
 * createQuery() and calls bind() for each entity. Each statement sets every column and then
 * matches the row by its key, so the key is bound twice.
 */
package app.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.home.adapter.MultiHolder;
import recentactivity.RecentActivityDao;

import com.project.rbxproject.Adapters.MainConverters;
import com.project.rbxproject.Data.AmbientItem;
import com.project.rbxproject.room.Mixes.MixConverters;
import com.project.rbxproject.room.Mixes.MixObject;
import com.project.rbxproject.room.ROOMSession.Converters;
import com.project.rbxproject.room.ROOMSession.SessionCustom;
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat;
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat;

import java.util.List;

/**
 * This class updates one row, chosen by kind. Kind 0 updates mix_table, kind 1 updates
 * session_custom_table, and any other kind updates recent_activity_table. The owner supplies the
 * converters, and its type must match the kind: MixPlayerBinding (the mix DAO) for 0, MultiHolder for 1,
 * RecentActivityDao otherwise. A mismatch throws ClassCastException.
 */
public final class UpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Read only inside bind(), where it is cast by kind to reach the converters.
     */
    public final Object owner;
    public final int kind;

    /**
     * Stores owner and kind unchecked, so a mismatched owner only fails when bind() first runs.
     */
    public UpdateAdapter(Object owner, RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
        this.owner = owner;

    }

    @Override
    public final String createQuery() {
        int kind = this.kind;
        if (kind == 0) {
            // Eight placeholders: seven SET columns, then mixId again for the WHERE clause.
            return "UPDATE OR ABORT `mix_table` SET `mixId` = ?,`mixTitle` = ?,`brainWaveObject` = ?,`brainWaveVolumeProgress` = ?,`ambientItems` = ?,`isBinauralBeatSelected` = ?,`totalSounds` = ? WHERE `mixId` = ?";
        } else if (kind == 1) {
            // Five placeholders: four SET columns, then id again for the WHERE clause.
            return "UPDATE OR ABORT `session_custom_table` SET `id` = ?,`title` = ?,`sessionItems` = ?,`description` = ? WHERE `id` = ?";
        } else {
            // Default case if the kind is anything else
            return "UPDATE OR ABORT `recent_activity_table` SET `title` = ?,`description` = ?,`carrierHolder` = ?,`beatHolder` = ?,`identifier` = ?,`categoryName` = ?,`type` = ?,`sessionItems` = ?,`ambientItems` = ?,`isMix` = ?,`id` = ?,`itemPosition` = ?,`drawableImage` = ?,`isLocked` = ? WHERE `id` = ?";
        }
    }

    /**
     * Positions follow the column order of the SQL in createQuery(). If columns are reordered there, they
     * must be renumbered here.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0: {
                MixObject mixObject = (MixObject) entity;
                // A null mixId is bound as NULL both here and in the WHERE position. Because
                // `mixId = NULL` is never true, the update then changes no row.
                if (mixObject.getMixId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, mixObject.getMixId().intValue());
                }

                statement.bindString(2, mixObject.getMixTitle());

                // The owner's active field is the MixConverters that turns the brain-wave object
                // into text. A null result is stored as SQL NULL rather than passed to bindString.
                MixConverters mixConverters = (MixConverters) ((MixPlayerBinding) owner).active;
                String fromPlayPageBrainWaveObject = mixConverters.fromPlayPageBrainWaveObject(mixObject.getBrainWaveObject());

                if (fromPlayPageBrainWaveObject == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, fromPlayPageBrainWaveObject);
                }
                // A null volume progress becomes SQL NULL. Otherwise the Integer is unboxed
                // through intValue() and widened to long.
                if (mixObject.getBrainWaveVolumeProgress() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, mixObject.getBrainWaveVolumeProgress().intValue());
                }
                mixConverters = (MixConverters) ((MixPlayerBinding) owner).active;
                List<AmbientItem> ambientItems = mixObject.getAmbientItems();
                String fromAmbientItemList = mixConverters.fromAmbientItemList(ambientItems);

                if (fromAmbientItemList == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, fromAmbientItemList);
                }
                // The boolean is stored as 1 or 0.
                statement.bindLong(6, mixObject.isBinauralBeatSelected() ? 1 : 0);
                statement.bindLong(7, mixObject.getTotalSounds());

                if (mixObject.getMixId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, mixObject.getMixId().intValue());
                }
                return;
            }
            case 1: {
                SessionCustom session = (SessionCustom) entity;
                statement.bindLong(1, session.getId());
                statement.bindString(2, session.getTitle());

                // The owner's third field holds the Converters that encode sessionItems as text.
                // This is the inverse of the stringToSessionCustomBeatList call in
                // DatabaseCallable kind 1.
                Converters converters = (Converters) ((MultiHolder) owner).third;
                List<SessionCustomBeat> sessionItems = session.getSessionItems();
                String sessionCustomBeatList = converters.fromSessionCustomBeatList(sessionItems);

                statement.bindString(3, sessionCustomBeatList);
                statement.bindString(4, session.getDescription());
                statement.bindLong(5, session.getId());
                return;
            }
            default: {
                // Fifteen placeholders in SQL column order, with id in position 11 for SET and
                // again in position 15 for WHERE. DatabaseCallable kind 4 reads back these same
                // columns, and its to* converters undo the from* calls here.
                RecentActivityBeat activityBeat = (RecentActivityBeat) entity;
                statement.bindString(1, activityBeat.getTitle());
                statement.bindString(2, activityBeat.getDescription());
                // carrierHolder and beatHolder are stored as floating-point values, which
                // DatabaseCallable kind 4 reads with getFloat.
                statement.bindDouble(3, activityBeat.getCarrierHolder());
                statement.bindDouble(4, activityBeat.getBeatHolder());
                statement.bindLong(5, activityBeat.getIdentifier());
                statement.bindString(6, activityBeat.getCategoryName());
                statement.bindLong(7, activityBeat.getType());

                MainConverters mainConverters = (MainConverters) ((RecentActivityDao) owner).converters;
                String fromSessionItemList = mainConverters.fromSessionItemList(activityBeat.getSessionItems());

                // A null converter result is bound as SQL NULL. When reading, DatabaseCallable
                // kind 4 passes such a NULL back to the matching to* converter.
                if (fromSessionItemList == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, fromSessionItemList);
                }
                mainConverters = (MainConverters) ((RecentActivityDao) owner).converters;
                List<AmbientItem> ambientItems = activityBeat.getAmbientItems();
                String fromAmbientItemList = mainConverters.fromAmbientItemList(ambientItems);

                if (fromAmbientItemList == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, fromAmbientItemList);
                }
                // Reuses the MainConverters fetched for the ambient items, so all three text
                // columns come from the same converter instance.
                String fromIsMixPair = mainConverters.fromIsMixPair(activityBeat.isMix());

                if (fromIsMixPair == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, fromIsMixPair);
                }
                statement.bindLong(11, activityBeat.id);
                statement.bindLong(12, activityBeat.itemPosition);
                statement.bindLong(13, activityBeat.drawableImage);
                // isLocked is last in the SET list and is stored as 1 or 0.
                statement.bindLong(14, activityBeat.isLocked ? 1L : 0L);
                statement.bindLong(15, activityBeat.id);
                return;
            }
        }
    }
}
