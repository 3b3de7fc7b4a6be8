package app.playback

/**
 * Answers whether a brainwave (type s) or ambient (type w) session was ever completed. No part of
 * the app records completed sessions, so both answer false.
 */
class SessionDbHelper {
    fun hasAnyCompletedBrainwaveSessions(): Boolean = false

    fun hasAnyCompletedAmbientSessions(): Boolean = false
}
