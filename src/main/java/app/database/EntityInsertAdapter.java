/*
 * Maps each of four row types onto a Room insert statement, with the integer kind picking both the
 * SQL text and the matching binding code. Room calls createQuery to prepare the statement and then
 * bind for each object, so the placeholder order in each query must match the bind indices for the
 * same kind. Kinds 0 and 1 abort on a key conflict, while kinds 2 and 3 replace the existing row.
 * Any kind outside 0 to 2 falls through to the subscription pricing table.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat;
import com.project.rbxproject.room.ROOMcustom.BeatCustom;

import app.subscription.SubscriptionPricing;
import app.subscription.UserSubscriptionStatus;

/**
 * Inserts session beats, custom beats, subscription status or subscription pricing rows,
 * chosen by {@code kind}.
 */
public final class EntityInsertAdapter extends EntityInsertionAdapter {
    /**
     * Fixed at construction. createQuery and bind switch on it separately, so they must agree for
     * every value. Objects passed to insert must be of the class that this kind casts to, or bind
     * throws ClassCastException.
     */
    public final int kind;

    /**
     * @param database Database to insert into.
     * @param kind Which table this adapter inserts into.
     */
    public EntityInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        switch (kind) {
            case 0:
                // The fourth value is the id wrapped in nullif, so an id of 0 is inserted as NULL,
                // while any other id, say 7, is inserted as 7.
                return "INSERT OR ABORT INTO `session_custom_beat` (`title`,`left`,`right`,`id`,`randomUUID`,`isSelected`,`totalSeconds`,`totalMinutes`,`totalHours`,`fullTimeSeconds`,`position`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
            case 1:
                // Here the id is the first placeholder, and the same nullif rule turns an id of 0
                // into NULL.
                return "INSERT OR ABORT INTO `beat_custom_table` (`id`,`randomUUID`,`title`,`description`,`carrierHolder`,`beatHolder`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 2:
                // OR REPLACE means that a status row with an id already in the table overwrites
                // the stored row instead of failing.
                return "INSERT OR REPLACE INTO `user_subscription_status` (`id`,`is_pro`) VALUES (?,?)";
            case 3:
            default:
                return "INSERT OR REPLACE INTO `subscription_pricing` (`id`,`monthly_price`,`yearly_price`,`special_offer_price`,`is_yearly_free_trial_available`,`is_special_offer_available`,`currency_code`,`formatted_price_per_month`,`formatted_price_per_year`) VALUES (?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        switch (kind) {
            case 0:
                SessionCustomBeat sessionCustomBeat = (SessionCustomBeat) obj;
                sqliteStatement.bindString(1, sessionCustomBeat.title);
                sqliteStatement.bindDouble(2, sessionCustomBeat.left);
                sqliteStatement.bindDouble(3, sessionCustomBeat.right);
                // Bound as a plain long even when it is 0, because the query itself turns 0 into
                // NULL.
                sqliteStatement.bindLong(4, sessionCustomBeat.id);
                String str = sessionCustomBeat.randomUUID;
                // Only randomUUID is null-checked in this branch; a null UUID is stored as SQL
                // NULL.
                if (str == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(5, str);
                }
                // SQLite has no boolean type, so flags are stored as 1 or 0, here and in the other
                // kinds.
                sqliteStatement.bindLong(6, sessionCustomBeat.isSelected ? 1L : 0L);
                sqliteStatement.bindLong(7, sessionCustomBeat.totalSeconds);
                sqliteStatement.bindLong(8, sessionCustomBeat.totalMinutes);
                sqliteStatement.bindLong(9, sessionCustomBeat.totalHours);
                sqliteStatement.bindLong(10, sessionCustomBeat.fullTimeSeconds);
                sqliteStatement.bindLong(11, sessionCustomBeat.position);
                return;
            case 1:
                BeatCustom beatCustom = (BeatCustom) obj;
                sqliteStatement.bindLong(1, beatCustom.getId());
                sqliteStatement.bindString(2, beatCustom.getRandomUUID());
                sqliteStatement.bindString(3, beatCustom.getTitle());
                sqliteStatement.bindString(4, beatCustom.getDescription());
                sqliteStatement.bindString(5, beatCustom.getCarrierHolder());
                sqliteStatement.bindString(6, beatCustom.getBeatHolder());

                return;
            case 2:
                UserSubscriptionStatus userSubscriptionStatus = (UserSubscriptionStatus) obj;
                sqliteStatement.bindLong(1, userSubscriptionStatus.id);
                sqliteStatement.bindLong(2, userSubscriptionStatus.isPro ? 1L : 0L);
                return;
            case 3:
            default:
                SubscriptionPricing subscriptionPricing = (SubscriptionPricing) obj;
                sqliteStatement.bindLong(1, subscriptionPricing.id);
                sqliteStatement.bindString(2, subscriptionPricing.monthlyPrice);
                sqliteStatement.bindString(3, subscriptionPricing.yearlyPrice);
                sqliteStatement.bindString(4, subscriptionPricing.specialOfferPrice);
                sqliteStatement.bindLong(5, subscriptionPricing.isYearlyFreeTrialAvailable ? 1L : 0L);
                sqliteStatement.bindLong(6, subscriptionPricing.isSpecialOfferAvailable ? 1L : 0L);
                sqliteStatement.bindString(7, subscriptionPricing.currencyCode);
                sqliteStatement.bindString(8, subscriptionPricing.formattedPricePerMonth);
                sqliteStatement.bindString(9, subscriptionPricing.formattedPricePerYear);
                return;
        }
    }
}
