/*
 * Reacts to a MediaPlayer finishing: for inhale or exhale it sets the player's blocked flag, and
 * otherwise it tears down a holder's secondary player.
 */
package app.analytics

import android.media.MediaPlayer
import app.holder.TaggedHolder

class CompletionListener(
    val owner: Any,
    val mode: Int, // 0 = inhale, 1 = exhale, others release the holder's player
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
        when (mode) {
            0 -> { // Inhale playback completed
                (owner as BreathworkPlayer).inhaleBlocked = true
            }
            1 -> { // Exhale playback completed
                (owner as BreathworkPlayer).exhaleBlocked = true
            }
            else -> { // Release the finished player and stop the holder's playback
                // owner must match the mode, a BreathworkPlayer for 0 or 1 and a TaggedHolder
                // otherwise, or the cast throws. The reference is cleared before stopPlayback
                // runs.
                val holder = owner as TaggedHolder
                mp.release()
                holder.secondary = null
                holder.stopPlayback()
            }
        }
    }
}
