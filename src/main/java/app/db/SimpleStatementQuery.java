/*
 * Holds one fixed SQL statement per kind for Room's SharedSQLiteStatement, which prepares it once
 * and reuses it across calls. Kinds 0 to 5 empty a whole table. Every other kind sets one column
 * of the row whose id is 1, taking the new value from the single placeholder the caller binds.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SimpleStatementQuery extends SharedSQLiteStatement {
    public final int kind;

    public SimpleStatementQuery(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM mix_table";
            case 1:
                return "DELETE FROM remote_mix_table";
            case 2:
                return "DELETE FROM session_custom_table";
            case 3:
                return "DELETE FROM session_custom_beat";
            case 4:
                return "DELETE FROM beat_custom_table";
            case 5:
                return "DELETE FROM recent_activity_table";
            // These updates touch only the row whose id is 1, so they change nothing until that
            // row exists.
            case 6:
                return "UPDATE user_subscription_status SET is_pro = ? WHERE id = 1";
            case 7:
                return "UPDATE subscription_pricing SET monthly_price = ? WHERE id = 1";
            case 8:
                return "UPDATE subscription_pricing SET yearly_price = ? WHERE id = 1";
            case 9:
                return "UPDATE subscription_pricing SET special_offer_price = ? WHERE id = 1";
            case 10:
                return "UPDATE subscription_pricing SET is_yearly_free_trial_available = ? WHERE id = 1";
            default:
                return "UPDATE subscription_pricing SET is_special_offer_available = ? WHERE id = 1";
        }
    }
}
