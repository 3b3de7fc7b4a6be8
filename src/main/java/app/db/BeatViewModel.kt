package app.db

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.EntityInsertionAdapter
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import app.mixes.remote.RemoteMixObject
import com.project.rbxproject.room.Mixes.MixDatabase
import com.project.rbxproject.room.Mixes.MixObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The saved mixes and the remote mix row from the mix database, the flag PrefetchFilesJob raises
 * once the sound files are downloaded, and the mix insert.
 */
class BeatViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val dao: MixPlayerBinding

    val allMixes: LiveData<List<MixObject>>

    /** The beat editor's name for allMixes (its duplicate check looks for the beat in saved mixes). */
    val allBeats get() = allMixes

    /** The saved mixes, as the Custom tab counts them and the home page's MixListLoader copies them. */
    val mixes get() = allMixes

    /** The saved mixes, as the sessions page observes them. */
    val beats get() = allMixes

    val itemLimit: LiveData<RemoteMixObject?>

    /** Titles already taken, which NameEntryDialog refuses; the screen that opens it fills them. */
    val allTitlesList = ArrayList<String>()

    @JvmField
    val downloadsReady = MutableLiveData<Boolean>()

    /** Home's loading state; FileCleanupAction clears it once the missing-file marks are drawn. */
    @JvmField
    val isLoading = MutableLiveData<Boolean>()

    init {
        val db: MixDatabase = synchronized(MixDatabase::class.java) {
            if (MixDatabase.instance == null) {
                MixDatabase.instance = Room.databaseBuilder(
                    application.applicationContext,
                    MixDatabase::class.java,
                    "mix_database"
                ).fallbackToDestructiveMigration(true).build()
            }
            MixDatabase.instance!!
        }
        dao = db.mixDao()
        allMixes = db.invalidationTracker.createLiveData(
            arrayOf("mix_table"), false, MixQueryCallable(dao, RoomSQLiteQuery.acquire("SELECT * FROM mix_table", 0), 0)
        ) as LiveData<List<MixObject>>
        itemLimit = db.invalidationTracker.createLiveData(
            arrayOf("remote_mix_table"), false, MixQueryCallable(dao, RoomSQLiteQuery.acquire("SELECT * FROM remote_mix_table", 0), 1)
        ) as LiveData<RemoteMixObject?>
    }

    /** Inserts [mix] and returns its new mixId. */
    suspend fun insertMix(mix: MixObject): Long = withContext(Dispatchers.IO) {
        val database = dao.root as MixDatabase
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val id = (dao.job as EntityInsertionAdapter<Any>).insertAndReturnId(mix)
            database.setTransactionSuccessful()
            id
        } finally {
            database.endTransaction()
        }
    }

    /** The saved mixes, observed by the beats page's in-use check. */
    val status get() = allMixes

    /** The saved mixes, as the mixes page's title observer (MixTitleObserver) reads them. */
    val sharedMixLiveData get() = allMixes


    /** The repository mixSaveBlock reaches the mix DAO through. */
    val repository by lazy { MixRepository(dao) }

    /** Writes [mix] over its row (the mixes page's rename, mixSaveBlock); call off the main thread. */
    suspend fun processMix(mix: MixObject) = kotlinx.coroutines.coroutineScope {
        mixSaveBlock(this@BeatViewModel, mix)(this)
    }

    /** Deletes [mix]'s row (the mixes page's delete); call off the main thread. */
    fun deleteMix(mix: MixObject) {
        (dao.root as androidx.room.RoomDatabase).runInTransaction {
            @Suppress("UNCHECKED_CAST")
            (dao.fades as androidx.room.EntityDeletionOrUpdateAdapter<Any>).handle(mix)
        }
    }

    // Names SessionPageObserver reads
    /** The remote mixes (itemLimit) and the saved mixes (allMixes). */
    val remoteMixData get() = itemLimit
    val mixesData get() = allMixes
}
