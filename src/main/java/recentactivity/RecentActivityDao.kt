/*
 * Runs recent_activity_table's writes and its one read. insert, update and delete each run their
 * adapter inside inTransaction, and deleteAll runs a pooled clearing statement the same way.
 * getAll returns LiveData that Room re-runs when the table changes.
 */
package recentactivity

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.DatabaseCallable
import app.db.DeleteOrUpdateAdapter
import app.db.SimpleStatementQuery
import app.db.UpdateAdapter
import com.project.rbxproject.Adapters.MainConverters
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat
import com.project.rbxproject.room.RecentActivity.RecentActivityDatabase_Impl

/**
 * The recent-activity DAO: the list of recent entries, newest first, with insert, update, delete
 * and clear. DatabaseCallable (kind 4) and UpdateAdapter read database and converters from it.
 */
class RecentActivityDao(@JvmField val database: RecentActivityDatabase_Impl) {
    @JvmField
    val converters = MainConverters()

    private val insertActivity = object : EntityInsertionAdapter<RecentActivityBeat>(database) {
        // nullif turns a bound id of 0 into NULL, so an unsaved entry is not stored under id 0. OR
        // REPLACE makes a conflicting row give way instead of failing the insert.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `recent_activity_table` (`title`,`description`,`carrierHolder`,`beatHolder`,`identifier`,`categoryName`,`type`,`sessionItems`,`ambientItems`,`isMix`,`id`,`itemPosition`,`drawableImage`,`isLocked`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: RecentActivityBeat) {
            // Bind indexes 1 to 14 follow the column order in createQuery, so reordering either
            // one means reordering the other.
            statement.bindString(1, entity.title)
            statement.bindString(2, entity.description)
            statement.bindDouble(3, entity.carrierHolder.toDouble())
            statement.bindDouble(4, entity.beatHolder.toDouble())
            statement.bindLong(5, entity.identifier.toLong())
            statement.bindString(6, entity.categoryName)
            statement.bindLong(7, entity.type.toLong())
            // A null session list is stored as SQL NULL. The ambient and isMix conversions below
            // use !!, so a null result from either one throws.
            val sessionItems = converters.fromSessionItemList(entity.sessionItems)
            if (sessionItems == null) statement.bindNull(8) else statement.bindString(8, sessionItems)
            statement.bindString(9, converters.fromAmbientItemList(entity.ambientItems)!!)
            statement.bindString(10, converters.fromIsMixPair(entity.isMix)!!)
            statement.bindLong(11, entity.id.toLong())
            statement.bindLong(12, entity.itemPosition.toLong())
            statement.bindLong(13, entity.drawableImage.toLong())
            // The boolean is stored as 1 or 0.
            statement.bindLong(14, if (entity.isLocked) 1L else 0L)
        }
    }
    private val deleteActivity = DeleteOrUpdateAdapter(database, 6)
    private val updateActivity = UpdateAdapter(this, database, 2)
    private val clearActivities = SimpleStatementQuery(database, 5)

    @Suppress("UNCHECKED_CAST")
    fun getAll(): LiveData<List<RecentActivityBeat>> {
        // Sorting by id descending puts entries with higher ids first. The query has no bind
        // arguments, so its count is 0.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM recent_activity_table ORDER BY id DESC", 0)
        // The table array tells the invalidation tracker which table to watch. false means the
        // query runs outside a transaction.
        return database.invalidationTracker.createLiveData(
            arrayOf("recent_activity_table"), false, DatabaseCallable(4, this, query)
        ) as LiveData<List<RecentActivityBeat>>
    }

    fun insert(beat: RecentActivityBeat) = inTransaction { insertActivity.insert(beat) }

    fun update(beat: RecentActivityBeat) = inTransaction { updateActivity.handle(beat) }

    fun delete(beat: RecentActivityBeat) = inTransaction { deleteActivity.handle(beat) }

    fun deleteAll() {
        // The statement is released in finally, so it goes back to the pool even if the update
        // throws.
        val statement = clearActivities.acquire()
        try {
            inTransaction { statement.executeUpdateDelete() }
        } finally {
            clearActivities.release(statement)
        }
    }

    private fun inTransaction(block: () -> Unit) {
        // Runs after assertNotSuspendingTransaction. The block is marked successful only if it
        // returns. Otherwise endTransaction rolls the work back and the exception propagates to
        // the caller.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            block()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
