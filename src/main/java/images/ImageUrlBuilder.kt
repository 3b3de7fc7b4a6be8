package images

import com.project.rbxproject.R

/** Where a beat's thumbnail is found, derived from its title. */
object ImageUrlBuilder {
    /** The app's drawable named after the title, e.g. "Deep Focus" → drawable/deep_focus. */
    @JvmStatic
    fun thumbnailUrl(title: String): String =
        "android.resource://com.project.rbxproject/drawable/" + title.lowercase().replace(Regex("[^a-z0-9]+"), "_")

    /** The row icon of an ambient sound while it plays. */
    @JvmStatic
    fun playingIcon(soundId: String?): Int = R.drawable.ambient_playing

    /** The row icon of an ambient sound that is not playing. */
    @JvmStatic
    fun idleIcon(soundId: String?): Int = R.drawable.ambient_idle
}
