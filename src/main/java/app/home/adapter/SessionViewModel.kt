package app.home.adapter

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.room.Room
import androidx.room.RoomSQLiteQuery

import app.db.DatabaseCallable

import com.project.rbxproject.room.ROOMSession.SessionCustomDatabase
import com.project.rbxproject.room.ROOMSession.SessionCustomDatabase_Impl

/**
 * Exposes the session list, newest first, as LiveData backed by the shared session database.
 */
class SessionViewModel (application: Application) : AndroidViewModel(application) {

    val sessionsFlow: LiveData<*>

    val dao: MultiHolder

    /** The saved sessions, which the beat editor checks for the beat it edits. */
    val isLimitReached get() = sessionsFlow

    /** The title NameEntryDialog accepted for a session. */
    val sessionName = androidx.lifecycle.MutableLiveData<String>()


    init {

        // Builds the database once and reuses the shared instance afterwards.
        val instance: SessionCustomDatabase = synchronized(SessionCustomDatabase::class.java) {
            // This is checked while holding the class lock, so concurrent view models cannot build
            // two databases.
            if (SessionCustomDatabase.instance == null) {
                val builder = Room.databaseBuilder(
                    application.applicationContext,
                    SessionCustomDatabase::class.java,
                    "session_custom_database"
                )
                // Schema changes without a migration drop and recreate the data instead of failing
                // to open.
                builder.fallbackToDestructiveMigration()
                val callback: SessionDatabaseCallback = SessionCustomDatabase.callback
                // The callback is registered before build() so it applies to the built instance.
                builder.addCallback(callback)
                SessionCustomDatabase.instance = builder.build()
            }
            SessionCustomDatabase.instance!!
        }
        val todo = instance.sessionCustomDao()
        dao = todo

        val query = RoomSQLiteQuery.acquire("SELECT * FROM session_custom_table ORDER BY id DESC", 0)
        // The LiveData re-runs the query whenever session_custom_table is invalidated. The DAO's
        // first holds the database implementation, which this cast relies on.
        sessionsFlow = (todo.first as SessionCustomDatabase_Impl).invalidationTracker.createLiveData(
            arrayOf("session_custom_table"),
            DatabaseCallable(1, todo, query)
        )

    }




    /** The saved sessions, observed by the beats page's in-use check. */
    val status get() = sessionsFlow

    /** The session the sessions page chose to play, as the player's object (type 3). */
    val brainwaveObj = androidx.lifecycle.MutableLiveData<com.project.rbxproject.Data.PlayPageBrainWaveObject?>()

    /**
     * Deletes a saved session (SessionDetailFragment's delete), in a Room transaction so the list's
     * LiveData is told (called on the IO dispatcher).
     */
    fun deleteSession(session: com.project.rbxproject.room.ROOMSession.SessionCustom) {
        (dao.first as androidx.room.RoomDatabase).runInTransaction { (dao.fourth as app.db.DeleteOrUpdateAdapter).handle(session) }
    }

    /** Builds the player's object for a saved session and posts it (called on the IO dispatcher). */
    fun loadBrainwaveObj(session: com.project.rbxproject.room.ROOMSession.SessionCustom) {
        brainwaveObj.postValue(com.project.rbxproject.Data.PlayPageBrainWaveObject(session.title, session.description, 0f, 0f,
            "${session.title}-${session.description}-3".hashCode(), "", false, 3, session.sessionItems))
    }
}
