package app.home.adapter

import androidx.room.RoomDatabase

/**
 * The callback SessionViewModel registers on the session database builder.
 */
class SessionDatabaseCallback : RoomDatabase.Callback()
