package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** MainActivity's player controls. */
class ControlViewModel : ViewModel() {
    /** The icon the play button shows. */
    val buttonIcon = MutableStateFlow(ButtonIcon.PLAY_ICON)

    fun setButtonIcon(icon: ButtonIcon) {
        buttonIcon.value = icon
    }
}
