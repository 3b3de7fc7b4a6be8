/*
 * Routes observed view-model values into a MixSheetDialog. Each instance is bound to one action
 * code, and invoke casts the incoming data to the type that code expects before it updates dialog
 * flags, binding views or the layoutHelper rows. Some branches depend on flags that other branches
 * write: codes 0 and 8 set isOnboarding, which gates the pricing text in code 1. Code 5 sets
 * isLayoutPending, which code 6 checks before its one-time crossfade, and code 4 sets isReady,
 * which code 9 reads. ColorAnimationListener and FadeOutListener carry the animation work onward.
 */
package app.bell

import strings.StringDecoder
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import app.ambient.listener.SessionBeatAdapter
import app.analytics.PlaybackState
import app.subscription.SubscriptionPricing
import com.google.android.material.button.MaterialButton
import viewmodel.ButtonIcon
import app.callback.ContextAction
import com.project.rbxproject.R
import images.ImageUrlBuilder

/**
 * Observer callbacks of [MixSheetDialog]; [action] selects which observed value is handled.
 */
internal class SheetStateAction(
    val fragment: MixSheetDialog,
    val action: Int
) : ContextAction{
    /**
     * If data has the wrong type, the cast throws ClassCastException, and the non-nullable casts
     * such as as Boolean also throw when data is null.
     */
    override fun invoke(data: Any?): Any? {
        when (action) {

            // Codes 0 and 8 both write isOnboarding, which code 1 reads before it relabels the
            // secondary purchase button.
            0-> {
                val pStatus = data as Boolean
                with(MixSheetDialog.companion) {
                    fragment.isOnboarding = pStatus
                }

            }

            1-> {
                val prices = data as SubscriptionPricing?
                with(MixSheetDialog.companion) {
                    // The label changes only when prices are known and the sheet is not
                    // onboarding; otherwise the button keeps the text it already has.
                    if (prices != null && !fragment.isOnboarding) {
                        if (prices.isYearlyFreeTrialAvailable) {
                            // The free-trial flag picks one of two labels, and the view is cast to
                            // MaterialButton to set its text, so a differently typed view throws.
                            fragment.binding?.purchaseButtons?.secondary?.let {
                                (it as MaterialButton).text = StringDecoder.decode(-65141174210780L)
                            }
                        } else {
                            fragment.binding?.purchaseButtons?.secondary?.let {
                                (it as MaterialButton).text = StringDecoder.decode(-65239958458588L)
                            }
                        }
                    }
                }

            }

            2-> {
                val list = data as List<String>
                with(MixSheetDialog.companion) {
                    // Forwards the incoming list to the dialog unchanged.
                    fragment.updateAmbientList(list)
                }
            }

            3-> {
                val limit = data as Int
                with(MixSheetDialog.companion) {
                    val tag = StringDecoder.decode(-68718881968348L)
                    // limit is the selected count: any positive value hides the no-sound hint and
                    // shows the mix button, while zero or a negative value does the reverse.
                    if (limit > 0){
                        fragment.fadeOut(fragment.binding?.noSoundSelectedText)
                        fragment.fadeIn(fragment.binding?.mixButton)
                    }else{
                        fragment.fadeIn(fragment.binding?.noSoundSelectedText)
                        fragment.fadeOut(fragment.binding?.mixButton)
                    }
                    // The counter reads limit over maxSounds; with limit 3 and maxSounds 5 it
                    // shows (3/5).
                    fragment.binding?.selectedCountText?.text = "(${limit}/${fragment.maxSounds})"
                }
            }

            4-> {
                val ready = data as Boolean
                with(MixSheetDialog.companion) {
                    // isReady is read by code 9, which stops rewriting the storage name once the
                    // sheet is ready.
                    fragment.isReady = ready
                }

            }

            5->{
                val initialLayout = data as Boolean
                with(MixSheetDialog.companion) {
                    // Stores the flag that code 6 requires before it runs its crossfade.
                    fragment.isLayoutPending = initialLayout
                }

            }

            6->{
                val label = data as String
                with(MixSheetDialog.companion) {
                    val TAG = StringDecoder.decode(-68504133603548L)

                    // The crossfade runs at most once per dialog, because isFirstRun is set to
                    // true immediately and later labels skip the block. It is also skipped while
                    // the dialog is stopping.
                    if (fragment.isLayoutPending && !fragment.isStopping && !fragment.isFirstRun) {
                        fragment.isFirstRun = true
                        // The alphas are set before the animators start, so the fade begins with
                        // the initial layout fully visible and the playback layout hidden.
                        fragment.binding?.initialLayout?.alpha = 1f
                        fragment.binding?.playbackLayout?.alpha = 0f

                        // Both colour ends read R.color.white, and each is null when the fragment
                        // has no activity attached.
                        val startColor = fragment.activity?.let { ContextCompat.getColor(it, R.color.white) }
                        val midColor = fragment.activity?.let { ContextCompat.getColor(it, R.color.white) }
                        // 1. Crossfade Layouts
                        val fadeInLayout = ObjectAnimator.ofFloat(fragment.binding?.playbackLayout, StringDecoder.decode(-59377328099548L), 0f, 1f)
                        val fadeOutLayout = ObjectAnimator.ofFloat(fragment.binding?.initialLayout, StringDecoder.decode(-59403097903324L), 1f, 0f)

                        // 2. Colour animation for the main mix name
                        val fadeGrey = ValueAnimator.ofObject(ArgbEvaluator(), startColor, midColor).apply {
                            // Position 2 makes ColorAnimationListener set mixNameText's colour on
                            // every frame of this animator.
                            addUpdateListener(ColorAnimationListener(fragment, 2))
                        }

                        // All three animators share 500 ms and are started together, so the layout
                        // fade and the colour change stay in step.
                        fadeGrey.duration = 500
                        fadeInLayout.duration = 500
                        fadeOutLayout.duration = 500

                        fadeGrey.start()
                        fadeInLayout.start()
                        fadeOutLayout.start()
                    }

                    // Update Text Content
                    if (fragment.sessionViewModel.isLabelLocked.value == false) {
                        // This runs on every call, whether or not the crossfade ran. Only an
                        // explicit false lock value lets the label through; true or null keeps the
                        // current text.
                        fragment.binding?.mixNameText?.text = label
                    }
                }

            }
            7->{
                val started = data as Boolean
                with(MixSheetDialog.companion) {
                    val TAG = StringDecoder.decode(-68534198374620L)
                    // For a false value, the overlay is hidden and the text replaced only when
                    // currentMode equals one specific mode string; otherwise nothing changes.
                    if (started) {
                        fragment.hideOverlay()
                        fragment.binding?.mixNameText?.text = StringDecoder.decode(-68564263145692L)
                    } else if (!started && fragment.sessionViewModel.currentMode.value == StringDecoder.decode(-68607212818652L)) {
                        fragment.hideOverlay()
                        fragment.binding?.mixNameText?.text = StringDecoder.decode(-68645867524316L)
                    }
                }

            }
            8-> {
                val enabled = data as Boolean
                with(MixSheetDialog.companion) {
                    val TAG = StringDecoder.decode(-64449684476124L)
                    // Has the same effect as code 0.
                    fragment.isOnboarding = enabled
                }
            }

            9 -> {
                val initialLabel = data as String
                with(MixSheetDialog.companion) {
                    val TAG = StringDecoder.decode(-65321562837212L)
                    // The storage name follows incoming labels only until a mix is saved or the
                    // sheet becomes ready.
                    if (!fragment.hasSavedMix && !fragment.isReady) {
                        // Labels over 30 characters are cut to their first 30 and given a suffix.
                        // A 42-character label therefore shows 30 characters plus the suffix,
                        // while defaultMixName keeps all 42.
                        fragment.binding?.storageNameText?.text = if (initialLabel.length > 30) initialLabel.substring(
                            0,
                            30
                        ) + StringDecoder.decode(-65416052117724L) else initialLabel
                        fragment.defaultMixName = initialLabel
                    }
                }
            }
            10->{
                val newIndex = data as Int?
                with(MixSheetDialog.companion) {
                    val TAG = StringDecoder.decode(-65832663945436L)
                    // Update helper
                    fragment.layoutHelper?.selectedIndex = newIndex!!

                    // Update Background Image with Animation
                    val previousIndex = fragment.selectedIndex
                    // The background animates only when the index differs from
                    // fragment.selectedIndex; a repeated value causes no work.
                    if (newIndex == null || (newIndex != previousIndex)) {
                        // newIndex is used to index emptyItems, so it must lie within that list's
                        // bounds.
                        val itemName = fragment.emptyItems[newIndex!!]
                        val imageRes = ImageUrlBuilder.imageFor(itemName)

                        // Resetting selectedIndex to -1 makes the next non-negative index compare
                        // as different, so that index also animates.
                        fragment.selectedIndex = -1

                        val fadeOut: Animation =
                            AnimationUtils.loadAnimation(fragment.context, android.R.anim.fade_out)
                        val fadeIn: Animation =
                            AnimationUtils.loadAnimation(fragment.context, android.R.anim.fade_in)

                        fadeOut.duration = 500 // Adjust duration as needed
                        fadeIn.duration = 500
                        // The new image and the fade-in are handed to FadeOutListener on the
                        // fade-out; the fade-in is not started here.
                        fadeOut.setAnimationListener(FadeOutListener(fragment, imageRes, fadeIn))

                        fragment.binding?.backgroundImage?.startAnimation(fadeOut)

                    }

                }
            }
            11-> {
                val timeMs = data as Long?
                with(MixSheetDialog.companion) {
                    val TAG = StringDecoder.decode(-65862728716508L)

                    // The playback time is stored on layoutHelper first and then passed in to
                    // refresh the row highlights.
                    fragment.layoutHelper?.currentTimeMs = timeMs!!

                    fragment.layoutHelper?.updateHighlights(timeMs!!)
                }
            }

            12->{
                val finished = data as Boolean?
                with(MixSheetDialog.companion) {
                    val TAG = StringDecoder.decode(-65892793487580L)
                    // A true value marks playback finished and switches the button to its restart
                    // icon; the play icon becomes the replay drawable further down.
                    if (finished == true) {
                        fragment.playerStateViewModel.playbackState.value = PlaybackState.IS_FINISHED
                        fragment.playbackViewModel.updateButtonIcon(ButtonIcon.RESTART_ICON)
                    }
                    fragment.layoutHelper?.let {
                        // isLooping mirrors any non-null value, so false clears it as well.
                        if (finished != null) {
                            it.isLooping = finished
                        }
                    }
                    fragment.layoutHelper?.let { layout ->
                        if (finished!!) {
                            // Every row hides its wave animation, sets all its texts to the same
                            // colour resource and shows a time of 0.
                            layout.holders.forEachIndexed { index, holder ->
                                holder.waveAnimation.visibility = View.INVISIBLE
                                val context = layout.context
                                holder.indexText.setTextColor(context.resources.getColor(2131035055))
                                holder.titleText.setTextColor(context.resources.getColor(2131035055))
                                holder.frequencyText.setTextColor(context.resources.getColor(2131035055))
                                holder.labelText.setTextColor(context.resources.getColor(2131035055))
                                holder.timeText.setTextColor(context.resources.getColor(2131035055))
                                SessionBeatAdapter.formatTime(0, holder.timeText)
                            }
                        }
                    }
                    if(finished == true)
                        fragment.binding?.playIcon?.setImageDrawable(fragment.activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_replay) })
                }

            }
            else->{
                val resume = data as Boolean?
                with(MixSheetDialog.companion) {
                    val TAG = StringDecoder.decode(-65922858258652L)
                    // Only a true value resets the rows; false or null leaves the layout and the
                    // reset request untouched.
                    if (resume == true) {
                        fragment.layoutHelper?.let {

                            // 1. Reset logic state
                            it.selectedIndex = 0
                            // With lastSelected at -1, no earlier row counts as selected, and the
                            // list restarts at row 0 without looping.
                            it.lastSelected = -1
                            it.isLooping = false

                            // 2. Sync UI with current list state
                            it.holders.forEachIndexed { index, holder ->

                                val durations = it.durations
                                val context = it.context
                                // Only row 0 gets the green colour and a visible wave, and every
                                // other row returns to white. Each row shows its own duration, so
                                // durations needs at least as many entries as there are holders.
                                if (index == 0) {
                                    holder.waveAnimation.visibility = View.VISIBLE
                                    holder.indexText.setTextColor(context.resources.getColor(R.color.viewGreenColor))
                                    holder.titleText.setTextColor(context.resources.getColor(R.color.viewGreenColor))
                                    holder.frequencyText.setTextColor(context.resources.getColor(R.color.viewGreenColor))
                                    holder.labelText.setTextColor(context.resources.getColor(R.color.viewGreenColor))
                                    holder.timeText.setTextColor(context.resources.getColor(R.color.viewGreenColor))
                                    SessionBeatAdapter.formatTime(durations[index], holder.timeText)
                                } else {
                                    holder.waveAnimation.visibility = View.INVISIBLE
                                    // Restore full color
                                    holder.indexText.setTextColor(context.resources.getColor(R.color.white))
                                    holder.titleText.setTextColor(context.resources.getColor(R.color.white))
                                    holder.frequencyText.setTextColor(context.resources.getColor(R.color.white))
                                    holder.labelText.setTextColor(context.resources.getColor(R.color.white))
                                    holder.timeText.setTextColor(context.resources.getColor(R.color.white))
                                    SessionBeatAdapter.formatTime(durations[index], holder.timeText)
                                }
                            }
                        }

                        // The reset request is cleared only after the rows are redrawn, and only
                        // on the true path.
                        fragment.brainWaveViewModel.resetRequested.value = false
                    }
                }
            }

        }
        // ContextAction returns Any?, and every branch that completes returns Unit here.
        return Unit
    }

}
