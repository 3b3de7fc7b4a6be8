/*
 * Runs after a breathing sound has faded and stops either the inhale player or the exhale player,
 * then marks it inactive. Modes 0 and 1 choose inhale, while 2 and any other value choose exhale,
 * and each pair differs only in its log text.
 */
package app.analytics

import android.util.Log

class PhaseTimeoutTask(
    val owner: BreathworkPlayer,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> { // Inhale MediaPlayer after fade completed (resumed)
                Log.d("BreathworkMediaPlayer", "Stopping inhale MediaPlayer after fade completed (resumed)")
                // Pausing and seeking to zero rewinds the clip so its next start plays from the
                // beginning. A null player is skipped, but the flag is still cleared.
                owner.inhalePlayer?.pause()
                owner.inhalePlayer?.seekTo(0)
                owner.inhaleActive = false
            }

            1 -> { // Inhale MediaPlayer after fade completed
                Log.d("BreathworkMediaPlayer", "Stopping inhale MediaPlayer after fade completed")
                owner.inhalePlayer?.pause()
                owner.inhalePlayer?.seekTo(0)
                owner.inhaleActive = false
            }

            2 -> { // Exhale MediaPlayer after fade completed (resumed)
                Log.d("BreathworkMediaPlayer", "Stopping exhale MediaPlayer after fade completed (resumed)")
                owner.exhalePlayer?.pause()
                owner.exhalePlayer?.seekTo(0)
                owner.exhaleActive = false
            }

            else -> { // Exhale MediaPlayer after fade completed
                Log.d("BreathworkMediaPlayer", "Stopping exhale MediaPlayer after fade completed")
                owner.exhalePlayer?.pause()
                owner.exhalePlayer?.seekTo(0)
                owner.exhaleActive = false
            }
        }
    }
}
