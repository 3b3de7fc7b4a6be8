package database

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

/** Runs a DAO call off the caller's thread (Room's CoroutinesRoom.execute, outside a transaction). */
object DatabaseExecutor {
    @JvmStatic
    suspend fun <T> execute(database: RoomDatabase, callable: Callable<T>): T =
        CoroutinesRoom.execute(database, false, callable)
}
