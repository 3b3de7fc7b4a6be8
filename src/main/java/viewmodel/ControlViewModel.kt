package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** MainActivity's player controls. */
class ControlViewModel : ViewModel() {
    /** The icon the play button shows. */
    val buttonIcon = MutableStateFlow(ButtonIcon.PLAY_ICON)

    /** The item the notification's actions name (the timer's index; 0 = no timer). */
    val currentItem = MutableLiveData<Int>(0)
    /** The playing saved mix's id and whether it plays; (-1, false) once it is deleted. */
    val playingState = MutableLiveData<Pair<Int, Boolean>>()

    /** The tag the last deep link opened the beat library with (FragmentNavigationLauncher). */
    @JvmField val currentTag = MutableLiveData<String>()

    /** playingState under the name the home screen's recent list posts it by (BeatSelectionListener). */
    val stateRequest: MutableLiveData<Pair<Int, Boolean>> get() = playingState

    fun setButtonIcon(icon: ButtonIcon) {
        buttonIcon.value = icon
    }

    /** The same index under the name NavigationSelectionListener reads. */
    val currentIndex: MutableLiveData<Int> get() = currentItem

    /** setButtonIcon under NavigationSelectionListener's name. */
    fun setIcon(icon: ButtonIcon) = setButtonIcon(icon)

    /** The timer's index under the name PlayerStateCollector reads. */
    val selectedMinutes: MutableLiveData<Int> get() = currentItem

    /** The custom session's current beat (ActivityTask's status and notification texts pick by it). */
    val sessionIndex = MutableStateFlow(0)

    /** The playing saved mix's id (playingState's first; -1 for none): ObserveStateJob hands it to ControlStateCollector. */
    @JvmField val uiState: Flow<Int> = playingState.asFlow().map { it.first }

    /** The timer's index (currentItem) as a flow: CollectStateFlow hands it to the activity (NoopShowListener). */
    @JvmField val controlState: Flow<Int> = currentItem.asFlow()

    /** The timer's index under the name StartSessionCoroutine hands the service (its itemCount). */
    val timerModeFlow: MutableLiveData<Int> get() = currentItem
}
