/*
 * Writes the free-trial flag into the stored prices row. saveFreeTrialFlag hands a
 * FreeTrialFlagCallable to Room's coroutine executor, and the callable binds the flag to the DAO's
 * prepared UPDATE and runs it inside its own transaction.
 */
package app.subscription

import androidx.room.CoroutinesRoom
import com.project.rbxproject.room.SubscriptionStatus.AppDatabase_Impl
import java.util.concurrent.Callable

@JvmSuppressWildcards
internal suspend fun SubscriptionViewModel.saveFreeTrialFlag(isYearlyFreeTrialAvailable: Boolean) {
    val dao = repository.dao
    CoroutinesRoom.execute(dao.source as AppDatabase_Impl, false, FreeTrialFlagCallable(dao, isYearlyFreeTrialAvailable))
}

/** Sets is_yearly_free_trial_available on the stored prices row through the DAO's UPDATE. */
class FreeTrialFlagCallable(private val dao: CompositeCallback, private val flag: Boolean) : Callable<Unit> {
    override fun call() {
        val database = dao.source as AppDatabase_Impl
        // freeTrialUpdate is set only by the database constructor, so a DAO built any other way
        // throws here.
        val update = dao.freeTrialUpdate!!
        val statement = update.acquire()
        // SQLite has no boolean type, so true binds 1 and false binds 0.
        statement.bindLong(1, if (flag) 1L else 0L)
        try {
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            // The outer finally hands the statement back to the DAO even when the transaction
            // throws.
            update.release(statement)
        }
    }
}
