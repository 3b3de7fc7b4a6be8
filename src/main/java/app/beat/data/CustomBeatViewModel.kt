package app.beat.data

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import app.db.DatabaseCallable
import com.project.rbxproject.room.ROOMcustom.BeatCustom
import com.project.rbxproject.room.ROOMcustom.BeatCustomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The user's custom beats, newest first, from the shared beat database, and the writes to it. Each
 * write is queued by one of the BeatCustom continuations.
 */
class CustomBeatViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val dao: MediaEventHandler

    val beats: LiveData<List<BeatCustom>>

    /** The beat editor's names: the beats (allSessionBeats) and this model as the repository. */
    val allSessionBeats get() = beats
    val repository get() = this

    /** The title NameEntryDialog accepted for a mix. */
    val mixName = androidx.lifecycle.MutableLiveData<String>()

    init {
        val instance: BeatCustomDatabase = synchronized(BeatCustomDatabase::class.java) {
            if (BeatCustomDatabase.instance == null) {
                BeatCustomDatabase.instance = Room.databaseBuilder(
                    application.applicationContext,
                    BeatCustomDatabase::class.java,
                    "beat_custom_database"
                ).fallbackToDestructiveMigration(true).build()
            }
            BeatCustomDatabase.instance!!
        }
        dao = instance.getBeatCustomDao()
        val query = RoomSQLiteQuery.acquire("SELECT * FROM beat_custom_table ORDER BY id DESC", 0)
        beats = instance.invalidationTracker.createLiveData(
            arrayOf("beat_custom_table"), false, DatabaseCallable(3, dao, query)
        ) as LiveData<List<BeatCustom>>
    }

    // The continuations' names don't say what they run: Update… inserts, Delete… updates and
    // Insert… deletes (their write-task operation codes 1, 2 and 0).
    fun insert(beat: BeatCustom) {
        viewModelScope.launch(Dispatchers.IO, block = UpdateBeatCustomContinuation(this, beat, null) as suspend CoroutineScope.() -> Unit)
    }

    fun update(beat: BeatCustom) {
        viewModelScope.launch(Dispatchers.IO, block = DeleteBeatCustomContinuation(this, beat, null) as suspend CoroutineScope.() -> Unit)
    }

    fun delete(beat: BeatCustom) {
        viewModelScope.launch(Dispatchers.IO, block = InsertBeatCustomContinuation(this, beat, null) as suspend CoroutineScope.() -> Unit)
    }
}
