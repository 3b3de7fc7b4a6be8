package app.fragment.support

import com.project.rbxproject.MainActivity

/**
 * A volume change of one sound of MixPresenter's list (MixPresenter.moveItem): the twin of
 * VolumeUpdateTask for AmbientOwner, as ApplyProgressAnimation does it. The level (0 to 100) is
 * kept in the view model and reaches the sound's slot on a logarithmic curve clamped to 0..1.
 */
suspend fun AmbientProgressAnimator(presenter: MixPresenter, index: Int, progress: Int) {
    presenter.getMixer().updateVolume(index, progress)
    val level = if (progress < 1) 1 else progress
    val volume = (1.0 - Math.log((100 - level).toDouble()) / Math.log(100.0)).toFloat().coerceIn(0f, 1f)
    (presenter.listener as MainActivity?)?.applyVolumeChange(volume, index)
}
