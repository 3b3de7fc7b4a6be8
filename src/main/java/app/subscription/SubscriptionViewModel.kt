package app.subscription

import android.app.Application
import android.support.v4.media.session.p_2
import androidx.lifecycle.a_2
import androidx.lifecycle.viewModelScope
import app.room.QueryLiveData
import app.room.RoomSupport
import com.project.rbxproject.room.SubscriptionStatus.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SubscriptionViewModel(application: Application) : a_2() {

    // Combined UI state

    internal val _uiState = MutableStateFlow(false)

    val uiState: StateFlow<Boolean> = _uiState.asStateFlow()

    internal val repository: p_2

    // Billing status
    val billingStatus: QueryLiveData
    private var job: Job? = null

    private var lastEmitTime = 0L

    init {

        // The database is built once and cached in AppDatabase.instance. Later view models reuse
        // it while it is set.
        val database = AppDatabase.instance ?: synchronized(AppDatabase.lock) {
            val builder = RoomSupport.databaseBuilder(
                application.applicationContext, AppDatabase::class.java, "app_database"
            )
            builder.addMigrations(AppDatabase.migration)
            builder.requireMigration = false
            // A schema downgrade recreates the database instead of failing, discarding stored
            // data.
            builder.allowDestructiveMigrationOnDowngrade = true
            val created = builder.build() as AppDatabase
            AppDatabase.instance = created
            created
        }
        repository = p_2(database.subscriptionDao())

        // Observe mix flow changes
        viewModelScope.launch { observeMixFlow() }

        // This is the same QueryLiveData that savePricing reads for the current stored row.
        billingStatus = repository.c as QueryLiveData

        // The initial load runs on IO, and initialLoad then launches the observer on
        // viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            initialLoad()
        }

    }

    // Functions
    fun updateFreeTrial(isYearlyFreeTrialAvailable: Boolean) {
        viewModelScope.launch {
            saveFreeTrialFlag(isYearlyFreeTrialAvailable)


        }
    }
}
