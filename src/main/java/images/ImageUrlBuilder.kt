package images

/** Where a beat's thumbnail is found, derived from its title. */
object ImageUrlBuilder {
    /** The app's drawable named after the title, e.g. "Deep Focus" → drawable/deep_focus. */
    @JvmStatic
    fun thumbnailUrl(title: String): String =
        "android.resource://com.project.rbxproject/drawable/" + title.lowercase().replace(Regex("[^a-z0-9]+"), "_")
}
