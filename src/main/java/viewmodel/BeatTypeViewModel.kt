package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.analytics.BeatMode
import app.analytics.PlaybackState

class BeatTypeViewModel(application: Application) : AndroidViewModel(application) {
    val playbackState = MutableLiveData<PlaybackState>().apply { value = PlaybackState.NON_EXISTENT }

    val beatType = MutableLiveData<BeatMode>().apply { value = BeatMode.BINAURAL_BEAT }

    fun currentBeatMode(): BeatMode? {
        // Falls back to binaural if the value was cleared, so this never returns null despite the
        // nullable type.
        return beatType.value ?: BeatMode.BINAURAL_BEAT
    }


    // Members FragmentClickListener uses
    /** The beat type under the name the mix sheet's mode switch sets it by. */
    val beatMode: MutableLiveData<BeatMode> get() = beatType

    fun setPlaybackState(state: PlaybackState) {
        playbackState.value = state
    }
}
