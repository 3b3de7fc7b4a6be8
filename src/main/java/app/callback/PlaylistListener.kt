package app.callback

/** Marker for the activity that hosts the ambient sound lists; they cast it to MainActivity. */
interface PlaylistListener
