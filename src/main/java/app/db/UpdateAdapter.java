package app.db;

import F1.v_2;

import K1.j_2;

import app.home.adapter.MultiHolder;
import app.recent.RecentActivityHolder;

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
 * converters, and its type must match the kind: IntentParser for 0, MultiHolder for 1,
 * RecentActivityHolder otherwise. A mismatch throws ClassCastException.
 */
public final class UpdateAdapter extends F1.k_2 {
    public final Object owner;
    public final int kind;

    public UpdateAdapter(Object owner, v_2 roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
        this.owner = owner;

    }

    @Override
    public final String c() {
        int kind = this.kind;
        if (kind == 0) {
            // Eight placeholders. mixId appears once in SET and again in WHERE.
            return "UPDATE OR ABORT `mix_table` SET `mixId` = ?,`mixTitle` = ?,`brainWaveObject` = ?,`brainWaveVolumeProgress` = ?,`ambientItems` = ?,`isBinauralBeatSelected` = ?,`totalSounds` = ? WHERE `mixId` = ?";
        } else if (kind == 1) {
            return "UPDATE OR ABORT `session_custom_table` SET `id` = ?,`title` = ?,`sessionItems` = ?,`description` = ? WHERE `id` = ?";
        } else {
            // Default case if the kind is anything else
            return "UPDATE OR ABORT `recent_activity_table` SET `title` = ?,`description` = ?,`carrierHolder` = ?,`beatHolder` = ?,`identifier` = ?,`categoryName` = ?,`type` = ?,`sessionItems` = ?,`ambientItems` = ?,`isMix` = ?,`id` = ?,`itemPosition` = ?,`drawableImage` = ?,`isLocked` = ? WHERE `id` = ?";
        }
    }

    /**
     * Positions follow the column order of the SQL in c(). If columns are reordered there, they
     * must be renumbered here.
     */
    @Override
    public final void e(j_2 statement, Object entity) {
        switch (kind) {
            case 0: {
                MixObject mixObject = (MixObject) entity;
                if (mixObject.getMixId() == null) {
                    statement.v(1);
                } else {
                    statement.j(1, mixObject.getMixId().intValue());
                }

                statement.e(2, mixObject.getMixTitle());

                // The brain wave object is stored as a string made by the owner's converters. A
                // null result is kept as a null column rather than an empty string.
                MixConverters mixConverters = (MixConverters) ((IntentParser) owner).converters;
                String fromPlayPageBrainWaveObject = mixConverters.fromPlayPageBrainWaveObject(mixObject.getBrainWaveObject());

                if (fromPlayPageBrainWaveObject == null) {
                    statement.v(3);
                } else {
                    statement.e(3, fromPlayPageBrainWaveObject);
                }
                if (mixObject.getBrainWaveVolumeProgress() == null) {
                    statement.v(4);
                } else {
                    statement.j(4, mixObject.getBrainWaveVolumeProgress().intValue());
                }
                mixConverters = (MixConverters) ((IntentParser) owner).converters;
                List<AmbientItem> ambientItems = mixObject.getAmbientItems();
                String fromAmbientItemList = mixConverters.fromAmbientItemList(ambientItems);

                if (fromAmbientItemList == null) {
                    statement.v(5);
                } else {
                    statement.e(5, fromAmbientItemList);
                }
                // The boolean is stored as 1 or 0.
                statement.j(6, mixObject.isBinauralBeatSelected() ? 1 : 0);
                statement.j(7, mixObject.getTotalSounds());

                // This repeats position 1 for the WHERE clause. A null id matches no row, because
                // "=" never matches NULL in SQL.
                if (mixObject.getMixId() == null) {
                    statement.v(8);
                } else {
                    statement.j(8, mixObject.getMixId().intValue());
                }
                return;
            }
            case 1: {
                SessionCustom session = (SessionCustom) entity;
                statement.j(1, session.getId());
                statement.e(2, session.getTitle());

                // The session item list is serialized through the converters held by the owner.
                Converters converters = (Converters) ((MultiHolder) owner).third;
                List<SessionCustomBeat> sessionItems = session.getSessionItems();
                String sessionCustomBeatList = converters.fromSessionCustomBeatList(sessionItems);

                statement.e(3, sessionCustomBeatList);
                statement.e(4, session.getDescription());
                // Position 5 repeats the id for the WHERE clause.
                statement.j(5, session.getId());
                return;
            }
            default: {
                RecentActivityBeat activityBeat = (RecentActivityBeat) entity;
                statement.e(1, activityBeat.getTitle());
                statement.e(2, activityBeat.getDescription());
                statement.g(3, activityBeat.getCarrierHolder());
                statement.g(4, activityBeat.getBeatHolder());
                statement.j(5, activityBeat.getIdentifier());
                statement.e(6, activityBeat.getCategoryName());
                statement.j(7, activityBeat.getType());

                // Session items, ambient items and the isMix pair are each stored as one string
                // column. A null result from a converter becomes a null column.
                MainConverters mainConverters = (MainConverters) ((RecentActivityHolder) owner).converters;
                String fromSessionItemList = mainConverters.fromSessionItemList(activityBeat.getSessionItems());

                if (fromSessionItemList == null) {
                    statement.v(8);
                } else {
                    statement.e(8, fromSessionItemList);
                }
                mainConverters = (MainConverters) ((RecentActivityHolder) owner).converters;
                List<AmbientItem> ambientItems = activityBeat.getAmbientItems();
                String fromAmbientItemList = mainConverters.fromAmbientItemList(ambientItems);

                if (fromAmbientItemList == null) {
                    statement.v(9);
                } else {
                    statement.e(9, fromAmbientItemList);
                }
                String fromIsMixPair = mainConverters.fromIsMixPair(activityBeat.isMix());

                if (fromIsMixPair == null) {
                    statement.v(10);
                } else {
                    statement.e(10, fromIsMixPair);
                }
                statement.j(11, activityBeat.id);
                statement.j(12, activityBeat.itemPosition);
                statement.j(13, activityBeat.drawableImage);
                // Stored as 1 or 0. The reader in DatabaseCallable maps any non-zero value back to
                // true.
                statement.j(14, activityBeat.isLocked ? 1L : 0L);
                // Fifteen placeholders: fourteen SET columns, then the id again for WHERE.
                statement.j(15, activityBeat.id);
                return;
            }
        }
    }
}
