package app.database

/** ActionHandler type 4's names for the session-beat delete task and its DAO. */
typealias BeatDaoTask = InsertBeatTask
typealias BeatDao = SessionCustomBeatDao
