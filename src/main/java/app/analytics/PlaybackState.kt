/*
 * Four states that a playback can be in.
 */
package app.analytics

enum class PlaybackState {
    PLAYING,
    PAUSED,
    IS_FINISHED,
    NON_EXISTENT
}
