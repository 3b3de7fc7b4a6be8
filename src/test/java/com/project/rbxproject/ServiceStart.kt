package com.project.rbxproject

import android.content.ComponentName
import android.content.Intent
import com.project.rbxproject.audio.MusicService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The system's part of MainActivity.bindMusicServiceIfNeeded(): it creates MusicService and hands its binder over. */
object ServiceStart {
    fun bind(main: MainActivity): MusicService {
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        val intent = Intent(main, MusicService::class.java)
        shadowOf(main.application).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(main, MusicService::class.java), service.onBind(intent)
        )
        main.bindMusicServiceIfNeeded()
        AppStart.idle()
        return service
    }
}
