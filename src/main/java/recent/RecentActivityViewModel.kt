package recent

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat
import com.project.rbxproject.room.RecentActivity.RecentActivityDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import recentactivity.RecentActivityDao

/**
 * The recently played beats and mixes, newest first, from the recent-activity database; writes
 * run on the IO dispatcher. saveRequested asks the home screen to redraw its recent list.
 */
class RecentActivityViewModel(application: Application) : AndroidViewModel(application) {
    private val dao: RecentActivityDao

    val recentBeats: LiveData<List<RecentActivityBeat>>

    /** The beat editor's name for recentBeats. */
    val allRecentActivityBeats get() = recentBeats

    val saveRequested = MutableLiveData(false)

    init {
        val database = RecentActivityDatabase.instance ?: synchronized(RecentActivityDatabase) {
            RecentActivityDatabase.instance ?: Room.databaseBuilder(
                application.applicationContext, RecentActivityDatabase::class.java, "recent_activity_database"
            ).build().also { RecentActivityDatabase.instance = it }
        }
        dao = database.getRecentActivityDao()
        recentBeats = dao.getAll()
    }

    fun insert(beat: RecentActivityBeat) {
        viewModelScope.launch(Dispatchers.IO) { dao.insert(beat) }
    }

    fun delete(beat: RecentActivityBeat) {
        viewModelScope.launch(Dispatchers.IO) { dao.delete(beat) }
    }

    /** Writes a changed entry back (the mix sheet refreshes a saved mix's entry). */
    fun updateBeat(beat: RecentActivityBeat) {
        viewModelScope.launch(Dispatchers.IO) { dao.update(beat) }
    }

    /** The recent list under the name the beats page observes. */
    val activities get() = recentBeats

    // Members FragmentClickListener uses
    /** In a custom session: whether the binaural beat (not the isochronic tone) is the active one. */
    val binauralActive = MutableLiveData<Boolean>()
}
