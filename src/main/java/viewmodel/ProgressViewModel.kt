package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.rbxproject.Data.AmbientItem

/**
 * The ambient mixer's state, shared by MainAmbientFragment and its two list pages: the chip
 * selections that filter the lists, the sound catalogue and the sounds picked with their levels.
 */
class ProgressViewModel : ViewModel() {
    /** Label of the selected chip in the first row; the first list filters by it. */
    val firstTabSelection = MutableLiveData<String>()
    /** Label of the selected chip in the second row; the second list filters by it. */
    val secondTabSelection = MutableLiveData<String>()
    /** True until the chip rows have faded in once. */
    val firstLoad = MutableLiveData(true)
    /** Which chip rows show: first row, second row. */
    val navigationEvent = MutableLiveData<Pair<Boolean, Boolean>>()
    /** The pager tab shown. */
    val selectedTab = MutableLiveData(0)

    /** Compact rows (true) or full rows for the sound lists. */
    val sounds = MutableLiveData(true)
    /** The sound catalogue. */
    val items = MutableLiveData<List<AmbientItem>>(emptyList())
    /** The sounds the list shows, after the chip filter. */
    val selectedSounds = MutableLiveData<List<AmbientItem>>()
    /** Whether premium sounds are unlocked. */
    val lockState = MutableLiveData<Boolean>()
    /** How many sounds are picked. */
    val activeCount = MutableLiveData(0)
    /** Level (0 to 100) of each sound, by its position in the catalogue. */
    val volumes = ArrayList<Int>()

    /** Marks the sound at this catalogue position as picked. */
    fun selectSound(position: Int) {
        setPlaying(position, true)
    }

    fun deselectSound(position: Int) {
        setPlaying(position, false)
    }

    /** ApplyProgressAnimation's name for updateVolume. */
    fun setVolume(position: Int, level: Int) = updateVolume(position, level)

    fun updateVolume(position: Int, level: Int) {
        volumes[position] = level
        items.value?.firstOrNull { it.originalPosition == position }?.progress = level
    }

    /** MixPresenter's list: a sound's level change (catalogue position, level 0 to 100). */
    val itemMoved = MutableLiveData<Pair<Int, Int>>()
    /** MixPresenter's list: a sound picked or dropped (position, checked, favourite, sound id). */
    val itemSelection = MutableLiveData<ItemSelection>()
    /** The sound catalogue, under the name the mix code reads it by. */
    val ambientItems: MutableLiveData<List<AmbientItem>> get() = items

    /** A session (beat and mix) plays; the notification's actions start and pause it. */
    val isActive = MutableLiveData(false)

    fun startSession() {
        isActive.value = true
    }

    fun pauseSession() {
        isActive.value = false
    }

    /** The playing mix was deleted (the mixes page): none of its sounds stays picked. */
    fun clearCurrentMix() {
        val list = items.value ?: return
        list.forEach { it.isPlaying = false }
        items.value = list
    }

    /**
     * The stop path (StopPlaybackByMode) keeps the mixer's state as playback stops: each picked
     * sound's level goes into its catalogue item, on the main thread where the list is read.
     */
    suspend fun saveProgress() = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
        items.value?.forEach { if (it.originalPosition in volumes.indices) it.progress = volumes[it.originalPosition] }
    }

    /** Playback stopped (ShowLoadingJob): the session no longer plays. */
    fun stopPlayback() = pauseSession()

    /** Publishes the session and sound list state again after a stop. */
    fun refreshState() {
        isActive.value = isActive.value
        refresh()
    }

    /** A custom session ran to its end (PlayerStateCollector): the session no longer counts as running. */
    fun resetSession() = pauseSession()

    /** The full stop (ActivityTask kind 1): the session no longer counts as running. */
    fun stopTimer() = pauseSession()

    /** The full stop paused every ambient player: no sound counts as playing any more. */
    fun resetProgress() = clearCurrentMix()

    /** A saved mix from home's recent list is about to start (BeatSelectionListener): no earlier pick stays playing. */
    fun reset() = clearCurrentMix()

    /** Publishes the sound list again, so its observers redraw it. */
    fun refresh() {
        items.value = items.value
    }

    private fun setPlaying(position: Int, playing: Boolean) {
        val list = items.value ?: return
        list.firstOrNull { it.originalPosition == position }?.isPlaying = playing
        items.value = list
    }

    // ---- Sound downloads ----
    /** False while sound downloads run (SoundDownloader), true when the last one is done. */
    @JvmField val allDownloadsComplete = MutableLiveData<Boolean>()
    /** Set when the sync found no network. */
    @JvmField val isOffline = MutableLiveData<Boolean>()
    /** Raised once every sound file is downloaded (PrefetchFilesJob). */
    @JvmField val filesReady = MutableLiveData<Boolean>()
    /** The selected sound's index; PrefetchFilesJob resets it to -100 after the downloads. */
    @JvmField val selectedIndex = MutableLiveData<Int>()

    // Members FragmentClickListener uses
    /** The sound catalogue, under the name the mix sheet reads it by. */
    val ambientSounds: LiveData<List<AmbientItem>> get() = items

    /** The mix sheet's clear button: no sound stays picked. */
    fun clearSelection() {
        clearCurrentMix()
        activeCount.value = 0
    }

    // ---- The ambient page's play toggle (app.fragment.support.MainAmbientClickListener) ----
    /** Whether the ambient sounds play: the session flag the notification's play and pause set. */
    val playingState: LiveData<Boolean> get() = isActive

    /** Resumes or pauses the ambient sounds in the host's music service; the session flag follows. */
    fun setPlaying(activity: android.app.Activity, playing: Boolean) {
        (activity as? com.project.rbxproject.MainActivity)?.musicService?.let {
            if (playing) it.resumeAllAudioPlayers() else it.pauseAllAudioPlayers()
        }
        if (playing) startSession() else pauseSession()
    }
}
