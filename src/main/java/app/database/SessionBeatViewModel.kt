package app.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import app.db.DatabaseCallable
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeatDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The beats a session can be built from, from the shared session-beat database. Inserts and
 * deletes go through InsertBeatTask on dao; update queues SaveBeatCoroutine.
 */
class SessionBeatViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val dao: SessionCustomBeatDao

    val allSessionBeats: LiveData<List<SessionCustomBeat>>

    /** The beat editor writes through repository (this model and its dao). */
    val repository get() = this

    init {
        val instance: SessionCustomBeatDatabase = synchronized(SessionCustomBeatDatabase::class.java) {
            if (SessionCustomBeatDatabase.instance == null) {
                SessionCustomBeatDatabase.instance = Room.databaseBuilder(
                    application.applicationContext,
                    SessionCustomBeatDatabase::class.java,
                    "session_custom_beat_database"
                ).fallbackToDestructiveMigration(true).build()
            }
            SessionCustomBeatDatabase.instance!!
        }
        dao = instance.getSessionCustomBeatDao()
        val query = RoomSQLiteQuery.acquire("SELECT * FROM session_custom_beat ORDER BY id DESC", 0)
        allSessionBeats = instance.invalidationTracker.createLiveData(
            arrayOf("session_custom_beat"), false, DatabaseCallable(2, dao, query)
        ) as LiveData<List<SessionCustomBeat>>
    }

    fun update(beat: SessionCustomBeat) {
        viewModelScope.launch(Dispatchers.IO, block = SaveBeatCoroutine(this, beat, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The session beats, observed after the beats page writes one. */
    val status get() = allSessionBeats
    /** The DAO the beats page hands to InsertBeatTask. */
    val target get() = dao
}
