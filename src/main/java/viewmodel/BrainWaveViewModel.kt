package viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.AndroidViewModel
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BrainWaveViewModel(application: Application) : AndroidViewModel(application) {
    val isPlaying = MutableLiveData(false)

    val title = MutableLiveData("")

    val isLoading = MutableLiveData(false)
    /** Set by the sessions page while a chosen session's beats are loaded for playing. */
    val loadingState = MutableLiveData(false)
    /** The mixes page renames a mix: raised before the write, lowered (as loading) after it. */
    val isSaving = MutableLiveData(false)
    /** How many saved mixes the home page loaded (MixListLoader). */
    var mixCount = 0
    val loading: MutableLiveData<Boolean> get() = isSaving

    val brainWaveObject = MutableLiveData<PlayPageBrainWaveObject>()

    val brainWaveList = MutableLiveData<List<BrainWaveCategory>?>()

    val isMuted = MutableLiveData(false)

    val isTrackLoaded = MutableLiveData(false)

    val isSleepMode = MutableLiveData(false)

    val isPaused = MutableLiveData(false)

    val isSoundEnabled = MutableLiveData(false)

    val isVibrationEnabled = MutableLiveData(false)

    val isTimerRunning = MutableLiveData(false)

    val itemCount = MutableLiveData(0)

    val currentStatus = MutableLiveData<Pair<Int, Boolean>>().apply { value = Pair(-1, false) }

    val isHeadphonesConnected = MutableLiveData(false)

    val volume = MutableLiveData(50)

    val selectedMode: MutableLiveData<String?> = MutableLiveData<String?>("STUDY")

    /** The genre or solfeggio frequency chosen on the home screen, shown by the library page. */
    val category = MutableLiveData<String>()

    /** 0 nothing chosen, 1 a preset beat, 2 a custom beat, 3 a custom session. */
    val playType = MutableLiveData(0)

    val refreshRequested = MutableLiveData(false)

    val reloadRequested = MutableLiveData(false)

    val playRequested = MutableLiveData(false)

    fun setPlayType(type: Int) {
        playType.value = type
    }

    fun getPlayType(): Int = playType.value ?: 0

    val countItemsSelected = MutableStateFlow(0)
    val countItemsSelectedHolder = countItemsSelected.asStateFlow()


    fun currentItemCount(): Int {
        // Relies on itemCount starting at 0; a null value here would throw.
        return itemCount.value!!
    }

    var pendingCount = 0

    // The new-mix save on the Custom tab (CustomMixSaveCoroutine, SetMixIdAndNotify).
    /** Cleared once a saved mix's id is published; the same flag as loading (a field: the Java tasks read it so). */
    @JvmField val saving: MutableLiveData<Boolean> = isSaving
    /** The last saved mix's id, paired with true (the mix sheet's MixSaveTask publishes it too). */
    @JvmField val mixSaved = MutableLiveData<Pair<Int, Boolean>>()
    /** mixSaved under the Custom tab's name. */
    val savedMix get() = mixSaved
    /** How many sounds the mix being saved holds (MixObject.totalSounds); the Custom tab sets it. */
    val durationState = MutableLiveData(0)
    /** The beat saved with a mix: the one now chosen, if any. */
    fun buildBrainWaveObject(): PlayPageBrainWaveObject? = brainWaveObject.value

    private var autoAdvanceStarted = false

    // The beat editor's names for the current beat, its play type and the play status.
    fun getCurrentBeat(): PlayPageBrainWaveObject? = brainWaveObject.value
    fun setCurrentBeat(beat: PlayPageBrainWaveObject?) = setBrainWaveObject(beat)
    fun setBeatType(type: Int) = setPlayType(type)
    val playbackState get() = currentStatus

    fun setBrainWaveObject(brainWaveObject: PlayPageBrainWaveObject?) {
        // setValue must run on the main thread; background callers need postValue.
        this.brainWaveObject.setValue(brainWaveObject)
    }


    fun currentBrainWaveObject(): PlayPageBrainWaveObject? {
        return brainWaveObject.value
    }

    fun incrementCountItemsSelected() {
        updateCountItemsSelected(selectedItemsCountHolder.value + 1)
        // Draws 1 to 1000 inclusive so collectors usually see a fresh value; a StateFlow skips a
        // value equal to the current one, so repeats are possible.
        val nextInt2 = Random.nextInt(from = 1, until = 1000 +1)
        updateItemAddedSignal(nextInt2)
        Log.d("TAG", "incrementCountItemsSelected: CALLED!")
    }

    fun decrementCountItemsSelected() {
        // Keeps the count from going below zero.
        if (selectedItemsCountHolder.value == 0) { return }

        updateCountItemsSelected(selectedItemsCountHolder.value - 1)
    }


    val selectedItemsCount = MutableStateFlow(0)
    val selectedItemsCountHolder = selectedItemsCount.asStateFlow()


    fun updateCountItemsSelected(data: Int) {

        selectedItemsCount.update { data }

        Log.d("TAG", "updateCountItemsSelected: ${selectedItemsCount.value}")
    }

    fun setCountItemsSelected(i: Int) {

        updateCountItemsSelected(i)
        val nextInt2 = Random.nextInt(from = 1, until = 1000 +1)
        updateItemAddedSignal(nextInt2)
    }



    val playIcon = MutableStateFlow(ButtonIcon.PAUSE_ICON)
    val deviceManager = DeviceManager()
    val playIconHolder = playIcon.asStateFlow()
    /** The play icon's flow under the name the breathwork play page's collector (PlayPageStateCollector) reads. */
    val playState get() = playIconHolder


    fun setPlayIcon(icon: ButtonIcon) {
        playIcon.value = icon
    }

    fun updateItemAddedSignal(data: Int) {

        countItemsSelected.update { data }

        Log.d("TAG", "updateSendUpdateThatNewItemWasAdded: data ${data} and current count = ${selectedItemsCount.value}")
    }



    fun onSelectionCountChanged(count: Int) {
        // Read before setValue, because the checks below compare the old count with the new one.
        val previousCount = currentItemCount() // store before updating

        itemCount.setValue(count)

        // Acts only on crossing between zero and non-zero; autoAdvanceStarted keeps a repeated
        // crossing from counting twice.
        if (count != 0 && previousCount == 0) {
            // Only trigger if not already started
            if (!autoAdvanceStarted) {
                incrementCountItemsSelected()
                autoAdvanceStarted = true
            }
        } else if (count == 0 && previousCount != 0) {
            if (autoAdvanceStarted) {
                decrementCountItemsSelected()
                autoAdvanceStarted = false
            }
        }
    }

    /**
     * Same flag tracking as onSelectionCountChanged, but never changes the selected count or the
     * signal.
     */
    fun onCountChangedWithoutAdvance(count: Int) {
        val previousCount = currentItemCount()
        itemCount.setValue(count)

        if (count != 0 && previousCount == 0) {
            if (!autoAdvanceStarted) {
                autoAdvanceStarted = true
            }
        } else if (count == 0 && previousCount != 0) {
            if (autoAdvanceStarted) {
                autoAdvanceStarted = false
            }
        }
    }

    // Names BeatCustomFragment calls (as app.player.PlayerViewModel).
    fun getCurrentBrainWave(): PlayPageBrainWaveObject? = brainWaveObject.value
    fun setCurrentBrainWave(obj: PlayPageBrainWaveObject?) = setBrainWaveObject(obj)

    // Member SheetStateAction uses
    /** A custom session's beat list is asked to start again from its first beat; the mix sheet lowers it once done. */
    val resetRequested = MutableLiveData(false)

    // Members SessionPageObserver uses
    /** The chosen brainwave (brainWaveObject's value) and whether it plays (isPlaying). */
    val value: PlayPageBrainWaveObject? get() = brainWaveObject.value
    val isPlayingData get() = isPlaying
    /** The custom session's beat that plays, by index. */
    val selectedIndex = MutableLiveData<Int>()
    /** The session's beats come with the chosen brainwave; its title; the time played, in ms. */
    val beatsData get() = brainWaveObject
    val titleData get() = title
    val durationData = MutableLiveData<Long>()

    // Members the mix sheet's Java tasks use (FlowCollectTask, DelayedObserveTask)
    /** How many sounds the mix has (selectedItemsCount), as the sheet's collector (StateEmitter kind 0) shows it. */
    @JvmField val volumeState: StateFlow<Int> = selectedItemsCountHolder
    /** The name of the saved mix the sheet opened (loadMix sets it); DelayedObserveTask shows it as the sheet's label. */
    @JvmField val mixState = MutableLiveData<String>()
}
