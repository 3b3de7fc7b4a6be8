package app.fragment.support

/** BeatCustomFragment's names for its list callback and its mixes observer. */
typealias BeatCustomCallback = BeatListCallback
typealias BeatCustomObserver = MixObserver
