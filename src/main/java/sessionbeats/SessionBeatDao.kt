package sessionbeats

/** One of the names the code gives the session-beat DAO, app.database.SessionCustomBeatDao. */
typealias SessionBeatDao = app.database.SessionCustomBeatDao
