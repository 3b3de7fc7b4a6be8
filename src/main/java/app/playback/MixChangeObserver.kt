/*
 * Applies a mix to the player whenever the observed mix changes, working through MainActivity's
 * view models and music service: title, beat mode, each ambient sound the mix names, sound counts
 * and brain wave volume. It writes two Ref.IntRef counters that come from its creator, which can
 * read them after each call. A null mix, or an activity that is resuming, dismissed or blocked,
 * only logs the two activity flags to Crashlytics.
 */
package app.playback

import androidx.lifecycle.Observer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.project.rbxproject.Data.AmbientItem
import com.project.rbxproject.MainActivity
import com.project.rbxproject.room.Mixes.MixObject
import app.analytics.BeatMode
import app.breathing.PremiumCheck
import strings.StringDecoder
import kotlin.jvm.internal.Ref

class MixChangeObserver(@JvmField val activity: MainActivity, @JvmField val ambientTotal: Ref.IntRef, @JvmField val ambientIndex: Ref.IntRef) : Observer<MixObject?> {
    override fun onChanged(mixObject: MixObject?) {
        // Loading needs mixLoadBlocked.d() to equal false exactly, so a null result skips loading
        // just as true does.
        if (mixObject != null && !activity.pendingResume && !activity.fragmentsDismissed && activity.getControlViewModel().mixLoadBlocked.d() == false) {
            activity.getControlViewModel().mixTitle.l(mixObject.mixTitle)
            val selectedMode = if (mixObject.isBinauralBeatSelected) BeatMode.BINAURAL_BEAT else BeatMode.ISOCHRONIC_TONE
            // Non-premium users always get BINAURAL_BEAT, whatever mode the mix saved.
            if (PremiumCheck.isPremium()) {
                activity.getStateViewModel().beatMode.l(selectedMode)
            } else {
                activity.getStateViewModel().beatMode.l(BeatMode.BINAURAL_BEAT)
            }
            activity.currentBrainWave = mixObject.brainWaveObject
            activity.getControlViewModel().setBrainWave(mixObject.brainWaveObject)
            ambientTotal.element = mixObject.ambientItems.size
            for (playPageBrainWaveObject in mixObject.ambientItems) {
                // Matches by soundId against the main view model's list, and the !! throws if that
                // list is null. Each match stores the progress at the item's originalPosition and
                // passes its volume to playSoundAt, which is skipped when musicService is null.
                for (ambientItem in activity.getMainViewModel().ambientItems.d()!! as List<AmbientItem>) {
                    if (playPageBrainWaveObject.soundId == ambientItem.soundId) {
                        val volume = playPageBrainWaveObject.progress.let { MainActivity.levelToVolume(it) }
                        playPageBrainWaveObject.soundId
                        activity.getMainViewModel().setAmbientProgress(activity, ambientItem.originalPosition, playPageBrainWaveObject.progress)
                        activity.musicService?.setPlaybackPlaying((activity.getControlViewModel().playbackState.value as Number).toInt(),
                            StringDecoder.decode(-44851748704476L))
                        activity.musicService?.playSoundAt(volume, ambientItem.originalPosition, ambientItem.soundId)
                    }
                }
                // Counts every mix item, matched or not. It is never reset here, so it continues
                // from whatever value the caller left.
                ambientIndex.element++
            }
            if (mixObject.brainWaveObject == null) {
                activity.getControlViewModel().setBrainWaveType(0)
                activity.getControlViewModel().setSoundCount(ambientTotal.element)
            } else {
                // The brain wave counts as one more sound: three ambient items plus a brain wave
                // give a sound count of 4.
                ambientTotal.element++
                activity.getControlViewModel().setBrainWaveType(mixObject.brainWaveObject?.type!!)
                activity.getControlViewModel().setSoundCount(ambientTotal.element)
            }
            mixObject.mixTitle
            activity.binding?.subtitleView?.setText(mixObject.mixTitle)
            StringDecoder.decode(-44924763148508L)

            activity.updateMediaNotification()
            activity.getMainViewModel().ambientCount.i(ambientIndex.element)
            activity.getControlViewModel().setBrainWave(mixObject.brainWaveObject)
            val brainWaveObject = mixObject.brainWaveObject
            // Type 0 keeps the current brain wave volume. A null brain wave or any other type
            // takes the mix's saved level, converted by levelToVolume for both the player and the
            // session.
            if (brainWaveObject == null || brainWaveObject.type != 0) {
                activity.getControlViewModel().brainWaveVolume.l(mixObject.brainWaveVolumeProgress)
                val volume2 = MainActivity.levelToVolume(activity.getControlViewModel().brainWaveVolume.d() as Int)
                activity.currentVolume = volume2
                activity.musicService?.brainwavePlayer?.setVolume(volume2)
                activity.musicService?.setSessionVolume(volume2)
            }
        } else
            FirebaseCrashlytics.getInstance().log(StringDecoder.decode(-44989187657948L) +
                    activity.pendingResume + StringDecoder.decode(-45238295761116L) +
                    activity.fragmentsDismissed)
    }
}
