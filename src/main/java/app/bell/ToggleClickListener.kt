package app.bell

/** The mix sheet's toggle of its session beat list: FragmentClickListener action 8 (SessionPageObserver's name). */
typealias ToggleClickListener = FragmentClickListener
