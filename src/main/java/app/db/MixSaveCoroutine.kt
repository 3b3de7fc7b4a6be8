package app.db

import com.project.rbxproject.room.Mixes.MixObject
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that hands [mix] to the DAO's mix adapter inside a database transaction. */
fun mixSaveBlock(viewModel: MixViewModel, mix: MixObject): suspend CoroutineScope.() -> Unit = {
    val dao = viewModel.repository.b as MixDaoImpl
    val database = dao.database
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
        // Any exception here, such as an ABORT conflict, skips setTransactionSuccessful, so
        // endTransaction rolls the insert back.
        dao.mixEntityAdapter.handle(mix)
        database.setTransactionSuccessful()
    } finally {
        database.endTransaction()
    }
}
