package com.project.rbxproject

import android.content.ComponentName
import android.content.Intent
import android.media.AudioTrack
import androidx.media3.exoplayer.ExoPlayer
import animation.ExoPlayerHolder
import com.project.rbxproject.audio.MusicService
import org.robolectric.shadows.ShadowAudioTrack
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The system's part of MainActivity.bindMusicServiceIfNeeded(): it creates MusicService and hands its binder over. */
object ServiceStart {
    /** Lets a bind to MusicService connect (AppStart.launch registers it before MainActivity starts). */
    fun register() {
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val intent = Intent(app, MusicService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, MusicService::class.java), service.onBind(intent)
        )
    }

    /** The service MainActivity bound at its start. */
    fun bind(main: MainActivity): MusicService {
        AppStart.idle()
        return main.musicService!!
    }

    /** Plays a 200/210 Hz beat and ambient slot 54 at 60: the beat's AudioTrack and the slot's player. */
    fun playBeatAndAmbient(main: MainActivity, service: MusicService): Pair<AudioTrack, ExoPlayer> {
        main.playerViewModel.brainWaveObject.value = PlayPageBrainWaveObject("Alpha", "", 200f, 10f, 1, "Focus", false, 1)
        val tracks = ArrayList<AudioTrack>()
        val listener = ShadowAudioTrack.OnAudioDataWrittenListener { t, _, _ -> tracks += t }
        ShadowAudioTrack.addAudioDataListener(listener)
        main.togglePlayback()
        ShadowAudioTrack.removeAudioDataListener(listener)
        val name = (service.audioEngine!!.cache as Map<*, *>).keys.elementAt(54) as String
        main.setAmbientVolume(60f, 54, name)
        return tracks.last() to ((service.audioEngine!!.slots as List<*>)[54] as ExoPlayerHolder).player
    }
}
