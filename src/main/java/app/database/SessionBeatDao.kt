package app.database

/** The session-beat DAO under the name BeatCustomFragment casts to. */
typealias SessionBeatDao = SessionCustomBeatDao
