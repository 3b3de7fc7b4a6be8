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

    /** A brainwave's cover (mix cards, recent rows): the preset's own image, else the placeholder. */
    @JvmStatic
    fun getBrainwaveImageRes(title: String?): Int =
        app.analytics.BeatFilter.beats.firstOrNull { it.title == title }?.imageRes ?: R.drawable.music_200

    /** An ambient sound's small icon on a mix card. */
    @JvmStatic
    fun getSoundIconRes(soundId: String?): Int = R.drawable.ambient_idle

    /** A sound's icon in the mix sheet's sound picker (AmbientAdapter). */
    fun soundIcon(soundId: String?): Int = getSoundIconRes(soundId)

    /** The icon of a listed (breathwork) sound in that picker. */
    fun listedSoundIcon(soundId: String?): Int = getSoundIconRes(soundId)

    /** A recent row's cover by title, as getBrainwaveImageRes. */
    @JvmStatic
    fun getResId(title: String?): Int = getBrainwaveImageRes(title)

    /** A mix's or session's cover by its image id, as getBrainwaveImageRes. */
    @JvmStatic
    fun getImageResId(title: String?): Int = getBrainwaveImageRes(title)

    /** A session beat's cover by its title (the mix sheet's background), as getBrainwaveImageRes. */
    @JvmStatic
    fun imageFor(title: String?): Int = getBrainwaveImageRes(title)

    /** The same cover under SessionPageObserver's name. */
    @JvmStatic
    fun imageResourceFor(title: String?): Int = getBrainwaveImageRes(title)
}
