package app.subscription

import app.room.RoomSupport
import com.project.rbxproject.room.SubscriptionStatus.AppDatabase_Impl

@JvmSuppressWildcards
internal suspend fun SubscriptionViewModel.saveFreeTrialFlag(isYearlyFreeTrialAvailable: Boolean) {
    val dao = repository.b as CompositeCallback
    // The DAO was built from the database, so its source slot holds AppDatabase_Impl.
    RoomSupport.execute(dao.source as AppDatabase_Impl, FreeTrialFlagCallable(dao, isYearlyFreeTrialAvailable))
}
