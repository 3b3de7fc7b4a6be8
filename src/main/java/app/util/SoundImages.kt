package app.util

import images.ImageUrlBuilder

/** Drawables of a saved mix's row icons (MixAdapter); 0 or 1 from iconForSound means no icon. */
object SoundImages {
    /** A brainwave's cover, by its title. */
    @JvmStatic
    fun imageForTitle(title: String?): Int = ImageUrlBuilder.getBrainwaveImageRes(title)

    /** An ambient sound's small icon, by its sound id. */
    @JvmStatic
    fun iconForSound(soundId: String?): Int = ImageUrlBuilder.getSoundIconRes(soundId)
}
