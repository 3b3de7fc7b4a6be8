package viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.a_2
import app.analytics.BeatMode
import model.PlaybackStatus

class BeatTypeViewModel(application: Application) : a_2() {
    val mainSelection = MutableLiveData<PlaybackStatus>().apply { value = PlaybackStatus.NON_EXISTENT }

    val beatType = MutableLiveData<BeatMode>().apply { value = BeatMode.BINAURAL_BEAT }

    fun currentBeatType(): BeatMode? {
        // Falls back to binaural if the value was cleared, so this never returns null despite the
        // nullable type.
        return beatType.value ?: BeatMode.BINAURAL_BEAT
    }

}
