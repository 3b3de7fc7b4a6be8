package app.database

import app.db.DeleteOrUpdateAdapter
import app.db.SimpleStatementQuery
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeatDatabase_Impl

/**
 * The session-beat DAO: the insert, delete and update adapters of session_custom_beat that
 * InsertBeatTask writes through, and the database DatabaseCallable (kind 2) reads from.
 */
class SessionCustomBeatDao(@JvmField val database: SessionCustomBeatDatabase_Impl) {
    @JvmField val insertBeat = EntityInsertAdapter(database, 0)
    @JvmField val deleteBeat = DeleteOrUpdateAdapter(database, 2)
    @JvmField val updateBeat = DeleteOrUpdateAdapter(database, 3)

    init {
        SimpleStatementQuery(database, 3)
    }
}
