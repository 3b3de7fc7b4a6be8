package app.fragment.support

/**
 * DelayedFlagSetter2 sets the fragment's flag as `initialized`; BeatCustomFragment keeps it as
 * isInitialized, so this name reads and writes that same flag.
 */
var BeatCustomFragment.initialized: Boolean
    get() = isInitialized
    set(value) {
        isInitialized = value
    }
