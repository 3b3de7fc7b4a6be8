package app.listener

/** The app's app.callback.PlaylistListener, under the name these files import. */
typealias PlaylistListener = app.callback.PlaylistListener
