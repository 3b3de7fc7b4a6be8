package app.flow

import com.project.rbxproject.Fragments.BreathworkPlayPageFragment
import com.project.rbxproject.MainActivity
import kotlinx.coroutines.flow.FlowCollector
import viewmodel.ButtonIcon

/**
 * Takes the breathwork play page's play state (BrainWaveViewModel.playState) while the page is
 * resumed (PlayPageStateCollector builds it with kind 3, the only kind any code uses). As the
 * page's onViewCreated does with the same state, a state other than PAUSE_ICON (nothing playing)
 * binds the music service unless it is bound already.
 */
class PlayPageFlowCollector(val fragment: BreathworkPlayPageFragment, val kind: Int) : FlowCollector<ButtonIcon> {
    override suspend fun emit(value: ButtonIcon) {
        if (value != ButtonIcon.PAUSE_ICON) {
            (fragment.activity as? MainActivity)?.bindMusicServiceIfNeeded()
        }
    }
}
