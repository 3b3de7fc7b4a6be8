/*
 * Wraps one ExoPlayer, built on the service's context, that loops a single source given either as
 * a raw resource id or as a file path. setSource swaps and prepares the source and sets ready.
 * release stops the player, clears its items, frees it and clears ready.
 */
package animation

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.project.rbxproject.audio.MusicService

import java.io.File

import kotlin.math.ln

class ExoPlayerHolder(private val service: MusicService) {
    val player: ExoPlayer = ExoPlayer.Builder(service).build().also { p ->
        // Same starting level as AudioToneController, about 0.15; setVolume later replaces it.
        p.volume = (1.0 - ln(50.0) / ln(100.0)).toFloat().coerceIn(0.0f, 1.0f)
    }

    /**
     * Zero means no resource has been loaded yet. An Int equal to this value is ignored, so
     * repeated calls with the same id don't reload.
     */
    private var resourceId: Int = 0
    /** A source is loaded. */
    @JvmField var ready = false


    fun isPlaying(): Boolean = player.isPlaying
    fun togglePlayPause() {
        player.play()
    }
    fun release() {
        player.stop()
        player.clearMediaItems()
        player.release()
        ready = false
    }
    fun setVolume(volume: Float) {
        player.volume = volume
    }

    fun setSource(resource: Any?)
    {
        if (resource is Int && resource != resourceId) {
            resourceId = resource
            val nativeSource = Uri.Builder().scheme("android.resource").authority(service.packageName).path(resource.toString()).build()
            player.repeatMode = Player.REPEAT_MODE_ALL
            player.stop()
            player.setMediaItem(MediaItem.fromUri(nativeSource))
            player.prepare()
            ready = true

        } else if (resource is String) {
            val t0 = MediaItem.fromUri(Uri.fromFile(File(resource)))
            player.repeatMode = Player.REPEAT_MODE_ALL
            player.stop()
            player.setMediaItem(t0)
            player.prepare()
            ready = true
        }
    }
}
