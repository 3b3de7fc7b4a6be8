package app.analytics

/** The breathing animator's scale listener, under the name BreathworkPlayObserver uses. */
typealias BreathworkUpdateListener = ScaleUpdateListener
