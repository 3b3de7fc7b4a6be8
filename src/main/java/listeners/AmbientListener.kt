package listeners

/** Marker for the activity that hosts MainAmbientFragment (MainActivity). */
interface AmbientListener
