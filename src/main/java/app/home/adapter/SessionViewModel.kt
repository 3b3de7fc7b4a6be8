package app.home.adapter

import F1.DatabaseBuilder
import F1.DatabaseBuilders
import F1.RoomLiveData
import F1.SqlQuery

import android.app.Application

import app.db.DatabaseCallable

import f0.MusicChipHolder

import com.project.rbxproject.room.ROOMSession.SessionCustomDatabase
import com.project.rbxproject.room.ROOMSession.SessionCustomDatabase_Impl

import androidx.lifecycle.a_2

/**
 * Exposes the session list, newest first, as LiveData backed by the shared session database.
 */
class SessionViewModel (application: Application) : a_2() {

    val sessionsFlow: RoomLiveData<*>

    val holder: MusicChipHolder


    init {

        holder = MusicChipHolder(12, false)
        // Builds the database once and reuses the shared instance afterwards.
        val instance: SessionCustomDatabase = synchronized(SessionCustomDatabase::class.java) {
            // This is checked while holding the class lock, so concurrent view models cannot build
            // two databases.
            if (SessionCustomDatabase.instance == null) {
                val builder: DatabaseBuilder = DatabaseBuilders.create(
                    application.applicationContext,
                    SessionCustomDatabase::class.java,
                    "session_custom_database"
                )
                builder.requireMigration = false
                // Schema changes without a migration drop and recreate the data instead of failing
                // to open.
                builder.allowDestructiveMigration = true
                val callback: SessionDatabaseCallback = SessionCustomDatabase.callback
                // The callback is registered before build() so it applies to the built instance.
                builder.callbacks.add(callback)
                SessionCustomDatabase.instance = builder.build() as SessionCustomDatabase
            }
            SessionCustomDatabase.instance!!
        }
        val todo = instance.sessionDao()
        holder.dao = todo

        val query = SqlQuery.acquire(0, "SELECT * FROM session_custom_table ORDER BY id DESC")
        // The LiveData re-runs the query whenever session_custom_table is invalidated. The DAO's
        // first holds the database implementation, which this cast relies on.
        sessionsFlow = (todo.first as SessionCustomDatabase_Impl).invalidationTracker.createLiveData(
            arrayOf("session_custom_table"),
            DatabaseCallable(1, todo, query)
        )

    }



}
