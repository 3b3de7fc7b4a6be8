package app.fragment.support

import app.bell.ProgressListener
import com.project.rbxproject.Fragments.CustomCreationFragment

/** A frequency typed in FrequencyInputDialog goes to the editor as if a slider stopped there. */
class BeatClickListener(private val fragment: CustomCreationFragment) : ProgressListener {
    override fun update(speed: Float, isLooping: Boolean) {
        CustomCreationFragment.onSeekBarStopped(fragment, speed, isLooping)
    }
}
