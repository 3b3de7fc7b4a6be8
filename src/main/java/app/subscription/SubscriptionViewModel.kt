package app.subscription

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.playback.MultiLogHandler
import billing.Purchases
import com.project.rbxproject.room.SubscriptionStatus.AppDatabase
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import app.db.DatabaseCallable
import com.project.rbxproject.room.SubscriptionStatus.AppDatabase_Impl
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

class SubscriptionViewModel(application: Application) : AndroidViewModel(application) {

    // Combined UI state

    internal val _uiState = MutableStateFlow(false)

    val uiState: StateFlow<Boolean> = _uiState.asStateFlow()

    internal val repository: SubscriptionRepository

    // Billing status
    val billingStatus: LiveData<SubscriptionPricing?>
    var job: Job? = null

    /** When the after-purchase screen was first shown. */
    var timestamp = 0L

    private var lastEmitTime = 0L

    init {

        // The database is built once and cached in AppDatabase.instance. Later view models reuse
        // it while it is set.
        val database = AppDatabase.instance ?: synchronized(AppDatabase.lock) {
            val builder = Room.databaseBuilder(
                application.applicationContext, AppDatabase::class.java, "app_database"
            )
            builder.addMigrations(AppDatabase.migration)
            builder.fallbackToDestructiveMigration()
            // A schema downgrade recreates the database instead of failing, discarding stored
            // data.
            builder.fallbackToDestructiveMigrationOnDowngrade()
            val created = builder.build()
            AppDatabase.instance = created
            created
        }
        repository = SubscriptionRepository(database.getSubscriptionDao())

        // Observe mix flow changes
        viewModelScope.launch { observeMixFlow() }

        // This is the same LiveData that savePricing reads for the current stored row.
        billingStatus = repository.pricing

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

    /**
     * Buys the package the paywall has selected; with none selected there is nothing to buy. The
     * customer info a purchase gives sets the premium state; a failed one leaves the cached state.
     */
    fun purchaseSelectedPackage(activity: Activity, selectedPackage: Package?) {
        if (selectedPackage == null) return
        Purchases.sharedInstance.purchaseWith(
            PurchaseParams.Builder(activity, selectedPackage).build(),
            { error, _ -> MultiLogHandler(4).invoke(error) },
            { _, info -> MultiLogHandler(5).invoke(info) }
        )
    }

    /** Restores the store's purchases; the customer info they give sets the premium state. */
    fun restorePurchases() {
        Purchases.sharedInstance.restorePurchasesWith(
            { MultiLogHandler(4).invoke(it) },
            { MultiLogHandler(5).invoke(it) }
        )
    }

    /** Stores the pro flag in the subscription database. */
    fun setActive(isPro: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { repository.saveProStatus(isPro) }
    }

    /** ActionHandler type 0's name for setActive (a newly active entitlement). */
    fun setProActive(isPro: Boolean) = setActive(isPro)

    /**
     * Stores the store's prices (ActivityCallback kind 6) in the prices row (id 1), by name: the
     * six-month price goes to the special-offer price, the monthly trial to the row's free-trial
     * flag and the six-month trial to its special-offer flag.
     */
    fun updatePricing(
        yearlyPrice: String, monthlyPrice: String, sixMonthPrice: String,
        hasMonthlyFreeTrial: Boolean, hasSixMonthFreeTrial: Boolean, currencyCode: String,
        monthlyPerMonthPrice: String, yearlyPerYearPrice: String
    ) {
        val pricing = SubscriptionPricing(
            1, monthlyPrice, yearlyPrice, sixMonthPrice, hasMonthlyFreeTrial, hasSixMonthFreeTrial,
            currencyCode, monthlyPerMonthPrice, yearlyPerYearPrice
        )
        viewModelScope.launch(Dispatchers.IO) {
            CoroutinesRoom.execute(repository.dao.source as AppDatabase_Impl, false, DatabaseCallable(5, repository.dao, pricing))
        }
    }
}

/** The subscription tables as SubscriptionViewModel reads them, over the DAO. */
class SubscriptionRepository(val dao: CompositeCallback) {

    private val database = dao.source as AppDatabase_Impl

    /** Reads the prices row (id 1), or null before one is stored. */
    private val pricingQuery = Callable<SubscriptionPricing?> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM subscription_pricing WHERE id = 1", 0)
        val cursor = query(database, query, false, null)
        try {
            if (!cursor.moveToFirst()) null else SubscriptionPricing(
                cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                cursor.getString(cursor.getColumnIndexOrThrow("monthly_price")),
                cursor.getString(cursor.getColumnIndexOrThrow("yearly_price")),
                cursor.getString(cursor.getColumnIndexOrThrow("special_offer_price")),
                cursor.getInt(cursor.getColumnIndexOrThrow("is_yearly_free_trial_available")) != 0,
                cursor.getInt(cursor.getColumnIndexOrThrow("is_special_offer_available")) != 0,
                cursor.getString(cursor.getColumnIndexOrThrow("currency_code")),
                cursor.getString(cursor.getColumnIndexOrThrow("formatted_price_per_month")),
                cursor.getString(cursor.getColumnIndexOrThrow("formatted_price_per_year"))
            )
        } finally {
            cursor.close()
            query.release()
        }
    }

    /** The stored prices, re-read whenever subscription_pricing changes. */
    val pricing: LiveData<SubscriptionPricing?> =
        database.invalidationTracker.createLiveData(arrayOf("subscription_pricing"), false, pricingQuery)

    /** Emits whenever either subscription table changes. */
    val changes: Flow<Set<String>> =
        database.invalidationTracker.createFlow("user_subscription_status", "subscription_pricing")

    /**
     * Stores the default prices row when none is stored yet, so the row updates find it. The read and
     * the write are one transaction: the store's prices written meanwhile are not overwritten.
     */
    suspend fun initialLoad() {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction(Callable {
                if (pricingQuery.call() == null) DatabaseCallable(5, dao, SubscriptionPricing()).call()
            })
        })
    }

    /** Stores the user's pro flag (user_subscription_status row 1). */
    suspend fun saveProStatus(isPro: Boolean) {
        CoroutinesRoom.execute(database, false, DatabaseCallable(6, dao, UserSubscriptionStatus(1, isPro)))
    }
}
