package animation

class BeatAnimator {
    /** State of the service's countdown timer. */
    enum class TimerState {
        RUNNING,
        PAUSED,
        RESUMED
    }
}
