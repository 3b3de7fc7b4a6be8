package app.bell

import com.project.rbxproject.MainActivity
import viewmodel.BreathingViewModel

/**
 * The mix sheet's playbackViewModel (SheetDraggingCallback) is the activity's playback view model,
 * MainActivity.playbackViewModel.
 */
val MixSheetDialog.playbackViewModel: BreathingViewModel
    get() = (requireActivity() as MainActivity).playbackViewModel
