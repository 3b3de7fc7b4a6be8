/*
 * Handles clicks in a sheet dialog. Mode 0 only dismisses the sheet. Any other mode also dismisses
 * it, but first checks whether the sheet's action listener is a MixSheetDialog whose current mix
 * id matches its cached id. When it does, this stops all playback in MainActivity, logs an event
 * and starts saving the mix.
 */
package app.bell

import android.view.View
import androidx.lifecycle.lifecycleScope
import strings.StringDecoder
import com.project.rbxproject.MainActivity
import kotlinx.coroutines.launch

class DialogClickListener(val owner: SheetDialogFragment, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val sheet = this.owner
        when (this.mode) {
            0 ->
                sheet.dismiss()

            else -> {
                // A null action listener goes straight to dismissal, while a non-null listener of
                // any other type throws ClassCastException at the cast.
                val host = sheet.actionListener
                host?.let {
                    (it as MixSheetDialog).let { mixDialog ->
                        if (mixDialog.currentMix.mixId == mixDialog.cachedMixId) {
                            mixDialog.pendingMix = mixDialog.currentMix

                            mixDialog.callbackListener?.let { callback ->
                                val mainActivity = callback as MainActivity
                                mainActivity.soundMixer.stopAll()
                                mainActivity.musicService?.stopPlayback()
                                // Posting (-1, false) marks no mix as active, matching the -1
                                // stored in activeMixId just below.
                                mainActivity.playbackViewModel.activeMix.postValue(Pair(-1, false))
                                mainActivity.refreshPlayer()
                                mainActivity.isMixActive = false
                                mainActivity.activeMixId = -1
                            }

                            mixDialog.appSettings.logEvent(StringDecoder.decode(-64252115980508L))

                            mixDialog.viewLifecycleOwner.lifecycleScope.launch {
                                mixDialog.saveMixCoroutine()
                            }
                        }
                    }
                }

                sheet.dismiss()
            }
        }
    }
}
