package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.breathing.BreathingExerciseSequence
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Activity-scoped state of the breathwork screens: the chosen mode and its sequences, the session
 * length, the background sound and its level, and the play page's countdown label and session
 * flags.
 */
class BreathingViewModel : ViewModel() {

    val cachedString = MutableLiveData<String>()
    val cachedTitle = MutableLiveData<String>()
    val hideBottomNav = MutableStateFlow(false)
    /** False once the mix sheet settles collapsed or hidden (SheetDraggingCallback). */
    val isSheetExpanded = MutableLiveData<Boolean>()

    // Mode picker
    var breathMode: String = "Box"
    val selectedSequences = MutableLiveData<List<BreathingExerciseSequence>>()
    val workouts: LiveData<List<BreathingExerciseSequence>> get() = selectedSequences
    val currentMode = MutableLiveData<String>()
    val currentCount = MutableLiveData<Int>()
    val currentTab = MutableLiveData<Int>()
    val currentPhase = MutableLiveData<String>()

    // Inhale and exhale lengths of the selected sequences, in seconds
    val inhaleMillis: LiveData<Int> = selectedSequences.map { phaseSeconds(it, "INHALE") }
    val exhaleMillis: LiveData<Int> = selectedSequences.map { phaseSeconds(it, "EXHALE") }

    // Session length
    val durationText = MutableLiveData<String>()
    val timerEnabled = MutableLiveData(false)
    val selectedTitle = MutableLiveData<String>()
    val durationLabel = MutableLiveData<String>()

    // Background sound and level
    val selectedSound = MutableLiveData<String>()
    val volumeLevel = MutableLiveData<Int>()
    private val _volume = MutableLiveData<Float>()
    val volume: LiveData<Float> get() = _volume

    // Sleep timer sheet: the fade length in seconds and the bell's name
    val cachedLevel = MutableLiveData<Int>()
    val cachedName = MutableLiveData<String>()

    // Play page
    private val _label = MutableLiveData<String>()
    val label: LiveData<String> get() = _label
    val isPaused = MutableLiveData(false)
    val isStopped = MutableLiveData(true)
    private val _isSessionActive = MutableLiveData(false)
    val isSessionActive: LiveData<Boolean> get() = _isSessionActive
    val isBreathGuideVisible = MutableLiveData<Boolean>()
    val isFinished = MutableLiveData(false)
    val sessionLabel = MutableLiveData<String>()
    /** The guide's sound is on: the notification's play resumes it with the beat. */
    val isAudioEnabled = MutableLiveData(true)
    /** A breathwork session runs beside the beat: the play button pauses and resumes its guide (PlayerStateCollector). */
    val backgroundAudioEnabled: LiveData<Boolean> get() = isSessionActive
    /** The guide is paused; the play button then leaves it paused. */
    val backgroundAudioPaused: MutableLiveData<Boolean> get() = isPaused

    fun setVolume(volume: Float) {
        _volume.value = volume
    }

    fun setSessionActive(active: Boolean) {
        _isSessionActive.value = active
    }

    fun setBreathGuideVisible(visible: Boolean) {
        isBreathGuideVisible.value = visible
    }

    /** Shows the countdown's remaining seconds as the label. */
    fun updateRemainingTime(seconds: Int) {
        _label.value = seconds.toString()
    }

    /** The countdown's end: the label reads "End". */
    fun setFinished(finished: Boolean) {
        isFinished.value = finished
        if (finished) _label.value = "End"
    }

    fun clearLabel() {
        _label.value = ""
    }

    private fun phaseSeconds(sequences: List<BreathingExerciseSequence>, name: String): Int =
        sequences.firstOrNull { it.name.uppercase() == name }?.durationInSeconds ?: 4

    // ---- The stop path's loading state (app.playback.InitLoadingState) ----
    /** Up while all playback is being stopped. */
    @JvmField val isLoading = MutableLiveData(false)
    @JvmField val isReady = MutableLiveData(false)
    @JvmField val isSyncing = MutableLiveData(false)
    @JvmField val isSaving = MutableLiveData(false)
    /** A mix saved from the mix sheet: its id, paired with true (MixSyncCoroutine posts it as isSaving drops). */
    val savedMixEvent = MutableLiveData<Pair<Int, Boolean>>()

    // ---- Playback flags that the full stop (app.playback.ActivityTask kind 1) clears ----
    /** A beat or session plays (MainActivity keeps it in step with the playback state). */
    val isPlaying = MutableLiveData(false)
    val isRunning = MutableLiveData(false)
    val isActive = MutableLiveData(false)

    // Members FragmentClickListener uses
    /** How many sounds are selected in the mix sheet. */
    val itemCount = MutableStateFlow(0)

    fun updateCountItemsSelected(count: Int) {
        itemCount.value = count
    }

    /** Whether the mix sheet's option panel is open. */
    val optionEnabled = MutableLiveData(false)

    // Members the play page's helpers use (BreathworkClickListener, BreathworkPlayObserver)
    /** Haptics on: the flag the play page hands setBreathGuideVisible. */
    val hapticEnabled: MutableLiveData<Boolean> get() = isBreathGuideVisible
    /** The session-active flag (isSessionActive), writable. */
    val sessionActive: MutableLiveData<Boolean> get() = _isSessionActive
    /** The running breath phase's length in ms. */
    val timerMillis = MutableLiveData<Long>()
    /** The session length's title ("2 min"), which the page shows while its timer stands. */
    val timeLabel: LiveData<String> get() = durationText

    // Members DialogClickListener uses
    /** The saved mix that plays: its id and true, or (-1, false) once its sounds are stopped. */
    val activeMix = MutableLiveData<Pair<Int, Boolean>>()

    // Members SheetStateAction uses
    /** While set, the mix sheet's name stays as it is when a new label arrives. */
    val isLabelLocked = MutableLiveData(false)

    /** The mix sheet's playback icon: restart once a custom session finished (SheetStateAction). */
    val buttonIcon = MutableStateFlow(ButtonIcon.PLAY_ICON)

    fun updateButtonIcon(icon: ButtonIcon) {
        buttonIcon.value = icon
    }
}
