/*
 * Holds a mutable record of a service's start history, foreground flag and last playback state.
 */
package animation

data class ServiceState(
    val startTime: Long = System.currentTimeMillis(),
    var lastStartReason: String = "None",
    var startCount: Int = 0,
    var isInForeground: Boolean = false,
    var lastPlaybackState: Int = 0
)
