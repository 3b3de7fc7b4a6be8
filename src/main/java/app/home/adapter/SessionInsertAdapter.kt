/*
 * Inserts custom sessions through Room: createQuery gives the prepared INSERT, and bind fills its
 * four placeholders from one SessionCustom before each execution. Columns with a null value are
 * bound as SQL NULL, and the beat list is stored as the string produced by the DAO's converters.
 */
package app.home.adapter

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.project.rbxproject.room.ROOMSession.Converters
import com.project.rbxproject.room.ROOMSession.SessionCustom
import com.project.rbxproject.room.ROOMSession.SessionCustomDatabase_Impl

/**
 * Inserts custom sessions into session_custom_table for the session DAO (MultiHolder type 0),
 * whose converters (third) store the session's beats as JSON.
 */
class SessionInsertAdapter(
    @JvmField val dao: MultiHolder,
    database: SessionCustomDatabase_Impl,
    @JvmField val kind: Int
) : EntityInsertionAdapter<SessionCustom>(database) {

    /**
     * nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row id; OR ABORT fails the
     * insert on a constraint conflict.
     */
    public override fun createQuery(): String =
        "INSERT OR ABORT INTO `session_custom_table` (`id`,`title`,`sessionItems`,`description`) VALUES (nullif(?, 0),?,?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: SessionCustom) {
        statement.bindLong(1, entity.id.toLong())
        val title = entity.title
        if (title == null) statement.bindNull(2) else statement.bindString(2, title)
        val items = entity.sessionItems
        // The beat list is stored as the string fromSessionCustomBeatList returns for it.
        if (items == null) statement.bindNull(3) else statement.bindString(3, (dao.third as Converters).fromSessionCustomBeatList(items))
        val description = entity.description
        if (description == null) statement.bindNull(4) else statement.bindString(4, description)
    }
}
