package animation

import android.os.Binder
import com.project.rbxproject.audio.MusicService

/** What MusicService hands to bindService callers: the service itself. */
class MusicBinder(val service: MusicService) : Binder()
