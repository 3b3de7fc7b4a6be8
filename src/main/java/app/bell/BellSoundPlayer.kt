package app.bell

import android.content.Context
import android.media.MediaPlayer
import app.analytics.CompletionListener
import com.project.rbxproject.R

/**
 * The bell picker's preview player (BellPickerDialogFragment.player): plays one bell by its name
 * from the raw bell sounds, as DispatchingLambda's picker case and SeekBarListener mode 1 use it
 * (stopPlayback, playSound, mediaPlayer). The same names as app.holder.TaggedHolder's bell player.
 */
class BellSoundPlayer(private val context: Context) {
    /** The player of the last bell loaded; null before the first or for an unknown name. */
    var mediaPlayer: Any? = null

    /** Loads the named bell; an unknown name leaves the current player as it is. */
    fun playSound(soundName: String) {
        val resId = when (soundName) {
            "Bamboo flute" -> R.raw.bamboo_flute
            "Bell 1" -> R.raw.bell1
            "Bell 2" -> R.raw.bell2
            "Ding" -> R.raw.ding
            "Dreamy" -> R.raw.dreamy
            "Singing bowl 1" -> R.raw.singingbowl1
            "Singing bowl 2" -> R.raw.singingbowl2
            "Singing bowl 3" -> R.raw.singingbowl3
            "Tibetan shakers" -> R.raw.tibetan_shakers
            "Tri-bell" -> R.raw.tribell
            "Triangle" -> R.raw.triangle
            else -> return
        }
        (mediaPlayer as MediaPlayer?)?.release()
        mediaPlayer = MediaPlayer.create(context, resId)
        // As TaggedHolder.playSound: a bell that ends frees its player (CompletionListener's
        // holder branch).
        (mediaPlayer as MediaPlayer?)?.setOnCompletionListener(CompletionListener(this, 2))
    }

    /** TaggedHolder's name for the player, which CompletionListener clears. */
    var secondary: Any?
        get() = mediaPlayer
        set(value) { mediaPlayer = value }

    /** Stops and frees the current bell. */
    fun stopPlayback() {
        (mediaPlayer as MediaPlayer?)?.let {
            if (it.isPlaying) it.stop()
            it.release()
        }
        mediaPlayer = null
    }
}
