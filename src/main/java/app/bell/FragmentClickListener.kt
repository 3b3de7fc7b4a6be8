/*
 * Routes taps on the mix sheet's buttons to one operation each, chosen by the integer action code
 * fixed when the listener is built. The listener keeps no state of its own: every branch reads and
 * changes state on the MixSheetDialog, its view models and its binding. Some branches also reach
 * the hosting MainActivity. Many branches use !! on the sheet's fields, so those fields must be
 * set before clicks can arrive. Actions cover showing the playing state, clearing the selected
 * sounds, sharing, toggling an option panel, switching the beat mode with a sliding indicator, and
 * opening the settings, save, delete or upgrade dialogs.
 */
package app.bell

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.analytics.BeatMode
import app.bell.MixSelectionState.SAVE_MODE_COPY
import app.bell.MixSelectionState.SAVE_MODE_EDIT
import app.playback.AnimationEndListener
import app.breathing.PremiumCheck
import com.project.rbxproject.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Each instance holds one sheet and one action code; any code outside 0 to 12 falls to the final
 * branch, which opens the options dialog.
 */
class FragmentClickListener(
    val fragment: MixSheetDialog,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val sheet = fragment
        when (action) {
            0 -> {
                sheet.showPlayingState()
            }
            1 -> {
                sheet.expandBottomSheet()
            }
            2 -> {
                (sheet.sessionCallback as MainActivity?)?.bindMusicServiceIfNeeded()
            }
            3 -> {
                val scope = MainScope()
                // The sheet is expanded before DelayedMessageTask(sheet, null) is handed to
                // j4.C_2.t with the value from j4.C_2.c().
                sheet.expandBottomSheet()
                scope.launch(block = DelayedMessageTask(sheet, null) as suspend CoroutineScope.() -> Unit)
            }
            4 -> {
                // The adapter's item count is subtracted from the selected-item count. For
                // example, 5 selected with 3 adapter items gives 2. A selected count of 0 is left
                // untouched, and a null adapter or item list makes the !! below throw.
                val adapterSize = (sheet.adapter?.items as List<*>?)?.size
                val playback = sheet.playbackViewModel
                val removedCount = adapterSize!!
                val selectedCount = playback.itemCount.value
                if (selectedCount != 0) {
                    playback.updateCountItemsSelected(selectedCount - removedCount)
                }
                (sheet.mainHost as MainActivity?)?.let {
                    it.musicService?.stopAllAudioPlayers()
                    it.updateMediaNotification()
                }
                sheet.resetPreview()
                sheet.mixViewModel.clearSelection()
                // When ambientSounds holds no value, an empty list is passed, so the shown list is
                // still reset rather than skipped.
                val cloudNewsInstances = sheet.mixViewModel.ambientSounds.value ?: emptyList()
                sheet.updateAmbientList(cloudNewsInstances)
                MixSheetDialog.fadeOut(sheet.binding?.clearButton)
                // Setting selectedIndex to -1 follows clearing the selection so that no row stays
                // marked after the reset.
                sheet.mixViewModel.selectedIndex.postValue(-1)
            }
            5 -> {
                // Throws if appSettings has not been set. The event is logged before the share
                // chooser opens, so the log is written even if the user cancels the chooser.
                val settings = sheet.appSettings!!
                settings.logEvent(strings.StringDecoder.decode(-66111836819676L), mapOf(strings.StringDecoder.decode(-66137606623452L) to strings.StringDecoder.decode(-66184851263708L)))
                val intent = Intent(strings.StringDecoder.decode(-66227800936668L))
                intent.type = strings.StringDecoder.decode(-66343765053660L)
                intent.putExtra(strings.StringDecoder.decode(-66391009693916L), strings.StringDecoder.decode(-66506973810908L))
                val shareMessage = (strings.StringDecoder.decode(-66618642960604L) + strings.StringDecoder.decode(-66902110802140L)).trimIndent()
                intent.putExtra(strings.StringDecoder.decode(-67202758512860L), shareMessage)
                // createChooser lets the user pick the target app instead of relying on a default
                // handler.
                sheet.startActivity(Intent.createChooser(intent, strings.StringDecoder.decode(-67314427662556L)))
                return
            }
            6 -> {
                // The playing state is shown first; the player is stopped and reset only when the
                // host activity is a MainActivity.
                sheet.showPlayingState()
                (sheet.activity as? MainActivity)?.stopAndResetPlayer()
            }
            7 -> {
                (sheet.activity as? MainActivity)?.showPromptSheet(strings.StringDecoder.decode(-68779011510492L), strings.StringDecoder.decode(-68821961183452L), strings.StringDecoder.decode(-68894975627484L))
            }
            8 -> {
                // Requires optionEnabled to already hold a value. The stored flag, the label text
                // and the panel visibility are changed together so the three always match.
                val enabled = sheet.playbackViewModel.optionEnabled.value
                if (enabled!!) {
                    sheet.playbackViewModel.optionEnabled.value = false
                    sheet.binding?.optionToggleText?.text = strings.StringDecoder.decode(-65785419305180L)
                    sheet.binding?.optionPanel?.visibility = View.GONE
                } else {
                    sheet.playbackViewModel.optionEnabled.value = true
                    sheet.binding?.optionToggleText?.text = strings.StringDecoder.decode(-65806894141660L)
                    sheet.binding?.optionPanel?.visibility = View.VISIBLE
                }
            }
            9 -> {
                var animation: Animation
                // isChecked is read after the switch has flipped: checked selects the isochronic
                // tone and unchecked selects the binaural beat. The active mode's label gets
                // primaryColor and the other gets accentColor.
                if (sheet.binding?.modeSwitch?.isChecked!!) {
                    val settings = sheet.appSettings!!
                    val compositeValues = mapOf(
                        strings.StringDecoder.decode(-70724631695580L) to strings.StringDecoder.decode(-70874955550940L)
                    )
                    settings.logEvent(strings.StringDecoder.decode(-70660207186140L), compositeValues)
                    sheet.setSaveHintVisible(true)
                    sheet.beatViewModel.beatMode.value = BeatMode.ISOCHRONIC_TONE
                    val extraFogEnabled = sheet.sessionMode
                    // Only in session mode 3 does binauralActive follow the switch: it is false
                    // for isochronic and true for binaural.
                    if (extraFogEnabled != null && extraFogEnabled == 3) {
                        sheet.ambientViewModel.binauralActive.postValue(false)
                    }
                    (sheet.dialogCallback as MainActivity?)?.updateAmbientState(sheet.beatFrequency!!, sheet.carrierFrequency!!)
                    sheet.binding?.isochronicLabel?.setTextColor(sheet.primaryColor!!)
                    sheet.binding?.binauralLabel?.setTextColor(sheet.accentColor!!)
                    val width = sheet.binding?.modeIndicator?.width?.toFloat()
                    // Slides the indicator right by its own width. For example, a width of 120 px
                    // animates it from 0 to 120; the other branch moves it from 120 back to 0.
                    animation = TranslateAnimation(0f, width!!, 0f, 0f)
                } else {
                    sheet.setSaveHintVisible(false)
                    val settings = sheet.appSettings!!
                    val compositeValues2 = mapOf(
                        strings.StringDecoder.decode(-71055344177372L) to strings.StringDecoder.decode(-71205668032732L)
                    )
                    settings.logEvent(strings.StringDecoder.decode(-70990919667932L), compositeValues2)
                    sheet.beatViewModel.beatMode.value = BeatMode.BINAURAL_BEAT
                    val minFogEnabled = sheet.sessionMode
                    if (minFogEnabled != null && minFogEnabled == 3) {
                        sheet.ambientViewModel.binauralActive.postValue(true)
                    }
                    (sheet.dialogCallback as MainActivity?)?.updateAmbientState(sheet.beatFrequency!!, sheet.carrierFrequency!!)
                    sheet.binding?.isochronicLabel?.setTextColor(sheet.accentColor!!)
                    sheet.binding?.binauralLabel?.setTextColor(sheet.primaryColor!!)
                    val width = sheet.binding?.modeIndicator?.width?.toFloat()
                    animation = TranslateAnimation(width!!, 0f, 0f, 0f)
                }
                // The preview is reset in every case but one: a non-premium user who is paused and
                // editing, with the switch checked, keeps the preview.
                if (PremiumCheck.isPremium()) {
                    sheet.resetPreview()
                } else if (sheet.isPaused && sheet.isEditing) {
                    if (sheet.binding?.modeSwitch?.isChecked!!.not()) {
                        sheet.resetPreview()
                    }
                } else {
                    sheet.resetPreview()
                }
                animation.duration = 300L
                // fillAfter keeps the indicator at its end offset once the 300 ms slide finishes.
                animation.fillAfter = true
                // The toggle is disabled before the slide starts, so further taps cannot start an
                // overlapping animation. AnimationEndListener(sheet, 1) receives the end of the
                // slide.
                sheet.binding?.modeToggle?.isEnabled = false
                animation.setAnimationListener(AnimationEndListener(sheet, 1))
                sheet.binding?.modeIndicator?.startAnimation(animation)
            }
            10 -> {
                (sheet.activity as? MainActivity)?.showPromptSheet(strings.StringDecoder.decode(-65463296757980L), strings.StringDecoder.decode(-65506246430940L), strings.StringDecoder.decode(-65583555842268L))
            }
            11 -> {
                // Settings open only when session mode is not 3 and the session is not active;
                // each blocked case shows its own message instead.
                if (sheet.sessionMode == null || sheet.sessionMode != 3) {
                    if (sheet.sessionViewModel.isActive.value == false) {
                        // isLayoutPending picks PlaybackSheetFragment; otherwise
                        // BellSettingsFragment opens with the fade-out sounds sheet flag set to
                        // false.
                        if (sheet.isLayoutPending) {
                            val pm = PlaybackSheetFragment()
                            pm.show(sheet.activity?.supportFragmentManager!!, strings.StringDecoder.decode(-67563535765724L))
                        } else {
                            val bf = BellSettingsFragment()
                            val setb = Bundle()
                            setb.putBoolean("openFadeOutSoundsBottomSheet", false)
                            bf.arguments = setb
                            bf.show(sheet.activity?.supportFragmentManager!!, strings.StringDecoder.decode(-67688089817308L))
                        }
                    } else {
                        (sheet.activity as? MainActivity)?.showMessage(strings.StringDecoder.decode(-67761104261340L))
                    }
                } else {
                    (sheet.activity as? MainActivity)?.showMessage(strings.StringDecoder.decode(-67391737073884L))
                }
            }
            12 -> {
                // A volume progress of 0 only shows a message, so nothing is saved or deleted.
                if (sheet.volumeProgress == 0) {
                    (sheet.activity as? MainActivity)?.showMessage(strings.StringDecoder.decode(-69071069286620L))
                } else {
                    // In edit mode this button opens DeleteMixDialog for the shown mix name, with
                    // the sheet as its callback.
                    if (sheet.saveMode == SAVE_MODE_EDIT) {
                        val mixName = sheet.binding?.mixNameView?.text.toString()
                        val dd = DeleteMixDialog()
                        val deleteArgs = Bundle()
                        deleteArgs.putString("MIX_NAME", mixName)
                        dd.arguments = deleteArgs
                        dd.callback = sheet
                        dd.show(sheet.childFragmentManager, dd.tag)
                    } else {
                        // Saving is allowed during onboarding, in copy mode, or while saveAttempts
                        // is below 3. For example, a third attempt outside onboarding and copy
                        // mode opens the upgrade sheet instead.
                        if (sheet.isOnboarding || sheet.saveAttempts < 3 || sheet.saveMode == SAVE_MODE_EDIT || sheet.saveMode == SAVE_MODE_COPY) {
                            // A mix with an original id other than -1 goes to
                            // SaveMixDialogFragment. Otherwise NameEntryDialog asks for a name,
                            // seeded with defaultMixName and flagged as saving.
                            if (sheet.originalMixId != -1 && sheet.saveMode != SAVE_MODE_EDIT) {
                                val saveDialog = SaveMixDialogFragment()
                                saveDialog.listener = sheet
                                saveDialog.mixCallback = sheet
                                saveDialog.show(sheet.childFragmentManager, saveDialog.tag)
                            } else {
                                val isUpdating = sheet.isUpdatingMix
                                val mixName = sheet.defaultMixName
                                val di = NameEntryDialog()
                                val args = Bundle()
                                args.putBoolean("isSavingMix", true)
                                args.putBoolean("isUpdatingMix", isUpdating)
                                args.putString("mixName", mixName)
                                di.arguments = args
                                di.listener = sheet
                                di.show(sheet.childFragmentManager, di.tag)
                            }
                        } else {
                            val upgradeDialog = UpgradeSheetDialog()
                            val upgradeArgs = Bundle()
                            upgradeDialog.arguments = upgradeArgs
                            upgradeDialog.show(sheet.childFragmentManager, upgradeDialog.tag)
                        }
                    }
                }
            }
            else -> {
                // The options dialog gets the sheet as its host before it is shown.
                val optionsDialog = BellOptionsDialogFragment()
                optionsDialog.host = sheet
                optionsDialog.show(sheet.childFragmentManager, strings.StringDecoder.decode(-70299429933276L))
            }
        }
    }
}
