package sessionbeat

/** The app's app.database.SessionCustomBeatDao, under the name these files import. */
typealias SessionCustomBeatDao = app.database.SessionCustomBeatDao
