/*
 * Supplies Room with the SQL and the bound values for deleting or updating one row by its key,
 * with a single class covering the mix, session, session-beat, custom-beat and recent-activity
 * tables. Room prepares the statement from createQuery() and then calls bind() for each entity
 * passed in, so both methods must read the same kind.
 */
package app.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.project.rbxproject.room.Mixes.MixObject;
import com.project.rbxproject.room.ROOMSession.SessionCustom;
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat;
import com.project.rbxproject.room.ROOMcustom.BeatCustom;
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat;

/**
 * One adapter serves several tables. The kind selects both the SQL text in createQuery() and the way bind()
 * fills its placeholders, so each kind must agree across both switches. Any kind outside 0 to 5
 * falls to recent_activity_table.
 */
public final class DeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Fixed at construction, so one instance always builds the same statement.
     */
    public final int kind;

    public DeleteOrUpdateAdapter(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `mix_table` WHERE `mixId` = ?";
            case 1:
                return "DELETE FROM `session_custom_table` WHERE `id` = ?";
            case 2:
                return "DELETE FROM `session_custom_beat` WHERE `id` = ?";
            case 3:
                // OR ABORT makes SQLite undo this statement's changes and raise an error on a
                // constraint violation, such as setting id to a key that another row already
                // holds.
                return "UPDATE OR ABORT `session_custom_beat` SET `title` = ?,`left` = ?,`right` = ?,`id` = ?,`randomUUID` = ?,`isSelected` = ?,`totalSeconds` = ?,`totalMinutes` = ?,`totalHours` = ?,`fullTimeSeconds` = ?,`position` = ? WHERE `id` = ?";
            case 4:
                return "DELETE FROM `beat_custom_table` WHERE `id` = ?";
            case 5:
                return "UPDATE OR ABORT `beat_custom_table` SET `id` = ?,`randomUUID` = ?,`title` = ?,`description` = ?,`carrierHolder` = ?,`beatHolder` = ? WHERE `id` = ?";
            default:
                return "DELETE FROM `recent_activity_table` WHERE `id` = ?";
        }
    }

    /**
     * Placeholders are filled in the order they appear in createQuery()'s SQL. The entity type must match
     * the kind, or the cast throws ClassCastException.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (kind) {
            case 0: {
                MixObject mixObject = (MixObject) obj;
                // A null mixId is bound as NULL. Because `mixId = NULL` is never true in SQL, such
                // an entity deletes no row.
                if (mixObject.getMixId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, mixObject.getMixId().intValue());
                }
                return;
            }
            case 1: {
                statement.bindLong(1, ((SessionCustom) obj).getId());
                return;
            }
            case 2: {
                // id is read straight from the public field here, while kinds 1 and 4 go through
                // getId().
                statement.bindLong(1, ((SessionCustomBeat) obj).id);
                return;
            }
            case 3: {
                // Positions 1 to 11 fill the SET list and position 12 fills the WHERE clause.
                SessionCustomBeat sessionCustomBeat = (SessionCustomBeat) obj;
                statement.bindString(1, sessionCustomBeat.title);
                statement.bindDouble(2, sessionCustomBeat.left);
                statement.bindDouble(3, sessionCustomBeat.right);
                // id is bound here for SET and again in the last position for WHERE, so the row is
                // found by that key and keeps it.
                statement.bindLong(4, sessionCustomBeat.id);
                String str = sessionCustomBeat.randomUUID;
                if (str == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str);
                }
                // Stored as 1 or 0, the integer form that DatabaseCallable kind 2 reads back with
                // a nonzero test.
                statement.bindLong(6, sessionCustomBeat.isSelected ? 1L : 0L);
                statement.bindLong(7, sessionCustomBeat.totalSeconds);
                statement.bindLong(8, sessionCustomBeat.totalMinutes);
                statement.bindLong(9, sessionCustomBeat.totalHours);
                statement.bindLong(10, sessionCustomBeat.fullTimeSeconds);
                statement.bindLong(11, sessionCustomBeat.position);
                statement.bindLong(12, sessionCustomBeat.id);
                return;
            }
            case 4: {
                statement.bindLong(1, ((BeatCustom) obj).getId());
                return;
            }
            case 5: {
                // Rewrites every column of beat_custom_table and, like kind 3, binds getId() first
                // for SET and last for WHERE.
                BeatCustom beatCustom = (BeatCustom) obj;
                statement.bindLong(1, beatCustom.getId());
                statement.bindString(2, beatCustom.getRandomUUID());
                statement.bindString(3, beatCustom.getTitle());
                statement.bindString(4, beatCustom.getDescription());
                statement.bindString(5, beatCustom.getCarrierHolder());
                statement.bindString(6, beatCustom.getBeatHolder());
                statement.bindLong(7, beatCustom.getId());
                return;
            }
            default: {
                // Reached by every kind outside 0 to 5. It expects a RecentActivityBeat, whose
                // public id field is the key.
                statement.bindLong(1, ((RecentActivityBeat) obj).id);
                return;
            }
        }
    }
}
