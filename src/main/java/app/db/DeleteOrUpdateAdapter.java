package app.db;

import F1.v_2;

import K1.j_2;

import com.project.rbxproject.room.Mixes.MixObject;
import com.project.rbxproject.room.ROOMSession.SessionCustom;
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat;
import com.project.rbxproject.room.ROOMcustom.BeatCustom;
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat;

/**
 * One adapter serves several tables. The kind selects both the SQL text in c() and the way e()
 * fills its placeholders, so each kind must agree across both switches. Any kind outside 0 to 5
 * falls to recent_activity_table.
 */
public final class DeleteOrUpdateAdapter extends F1.k_2 {
    public final int kind;

    public DeleteOrUpdateAdapter(v_2 roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final String c() {
        switch (kind) {
            case 0:
                return "DELETE FROM `mix_table` WHERE `mixId` = ?";
            case 1:
                return "DELETE FROM `session_custom_table` WHERE `id` = ?";
            case 2:
                return "DELETE FROM `session_custom_beat` WHERE `id` = ?";
            case 3:
                // Twelve placeholders: eleven SET columns in this order, then the id again for the
                // WHERE clause.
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
     * Placeholders are filled in the order they appear in c()'s SQL. The entity type must match
     * the kind, or the cast throws ClassCastException.
     */
    @Override
    public final void e(j_2 statement, Object obj) {
        switch (kind) {
            case 0: {
                MixObject mixObject = (MixObject) obj;
                // The mix id is boxed and may be null, so it takes its own branch instead of being
                // unboxed.
                if (mixObject.getMixId() == null) {
                    statement.v(1);
                } else {
                    statement.j(1, mixObject.getMixId().intValue());
                }
                return;
            }
            case 1: {
                statement.j(1, ((SessionCustom) obj).getId());
                return;
            }
            case 2: {
                statement.j(1, ((SessionCustomBeat) obj).id);
                return;
            }
            case 3: {
                SessionCustomBeat sessionCustomBeat = (SessionCustomBeat) obj;
                statement.e(1, sessionCustomBeat.title);
                statement.g(2, sessionCustomBeat.left);
                statement.g(3, sessionCustomBeat.right);
                statement.j(4, sessionCustomBeat.id);
                String str = sessionCustomBeat.randomUUID;
                if (str == null) {
                    statement.v(5);
                } else {
                    statement.e(5, str);
                }
                // The flag is stored as 1 or 0. Readers treat any non-zero value as true.
                statement.j(6, sessionCustomBeat.isSelected ? 1L : 0L);
                statement.j(7, sessionCustomBeat.totalSeconds);
                statement.j(8, sessionCustomBeat.totalMinutes);
                statement.j(9, sessionCustomBeat.totalHours);
                statement.j(10, sessionCustomBeat.fullTimeSeconds);
                statement.j(11, sessionCustomBeat.position);
                // This repeats the id from position 4 for the WHERE clause, so the row keeps its
                // id.
                statement.j(12, sessionCustomBeat.id);
                return;
            }
            case 4: {
                statement.j(1, ((BeatCustom) obj).getId());
                return;
            }
            case 5: {
                BeatCustom beatCustom = (BeatCustom) obj;
                statement.j(1, beatCustom.getId());
                statement.e(2, beatCustom.getRandomUUID());
                statement.e(3, beatCustom.getTitle());
                statement.e(4, beatCustom.getDescription());
                statement.e(5, beatCustom.getCarrierHolder());
                statement.e(6, beatCustom.getBeatHolder());
                // Position 7 repeats the id for the WHERE clause. Positions 1 to 6 follow the SET
                // column order.
                statement.j(7, beatCustom.getId());
                return;
            }
            default: {
                statement.j(1, ((RecentActivityBeat) obj).id);
                return;
            }
        }
    }
}
