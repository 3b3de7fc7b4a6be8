/*
 * Sets up the slider of a MixSheetDialog to match the current beat mode. It shows or hides the
 * save hint and syncs the toggle, then swaps the two label colours and snaps the slide target one
 * full width to the right. It takes that last path when the mode is ISOCHRONIC_TONE and the sheet
 * is either not paused or paused while editing. The function suspends, so it must run in a
 * coroutine.
 */
package app.bell

import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.analytics.BeatMode
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.delay

suspend fun MixSheetDialog.runSlideAnimation() {
    // True only for ISOCHRONIC_TONE; every other mode leaves the slider at its start.
    val thirdViewInitially = settingsViewModel.beatMode == BeatMode.ISOCHRONIC_TONE

    setSaveHintVisible(thirdViewInitially)
    binding?.toggle?.isChecked = thirdViewInitially

    // Suspends 100 ms before any width is read; the polling below still covers a target that has
    // not been measured by then.
    delay(100)

    if (thirdViewInitially && !isPaused) {
        // The colour fields are force-unwrapped, so a null colour throws here.
        binding?.labelOne?.setTextColor(primaryColor!!)
        binding?.labelTwo?.setTextColor(accentColor!!)
        // when toggle active but not paused
        var slideWidth = binding?.slideTarget?.width ?: 0
        setSaveHintVisible(true)
        var waitTime = 0
        val maxWait = 500
        val interval = 50
        // Polls at most ten times (500 / 50) for a laid-out width, for example ten reads of 0 add
        // 500 ms and end in the else branch.
        while (slideWidth == 0 && waitTime < maxWait) {
            delay(interval.toLong())
            waitTime += interval
            slideWidth = binding?.slideTarget?.width ?: 0
        }
        if (slideWidth > 0) {
            // A zero-duration TranslateAnimation with fillAfter makes the target jump instantly
            // and stay drawn slideWidth pixels to the right; its layout position does not change.
            val animation = TranslateAnimation(0f, slideWidth.toFloat(), 0f, 0f).apply {
                duration = 0
                fillAfter = true
            }
            binding?.slideTarget?.startAnimation(animation)
        } else {
            // The width never became non-zero, so the target is not moved and only a Crashlytics
            // breadcrumb is written.
            FirebaseCrashlytics.getInstance().log(strings.StringDecoder.decode(-76806305386716L))
        }
    } else if (isPaused) {
        // When toggle is paused
        if (isEditing.not()) {
            // Paused and not editing: the hint is hidden and the label colours are the reverse of
            // the isochronic case.
            setSaveHintVisible(false)
            binding?.labelOne?.setTextColor(accentColor!!)
            binding?.labelTwo?.setTextColor(primaryColor!!)
        } else {
            // for editing state
            if (settingsViewModel.beatMode == BeatMode.ISOCHRONIC_TONE) {
                // Paused while editing repeats the isochronic steps, but only for ISOCHRONIC_TONE;
                // any other mode changes nothing here.
                setSaveHintVisible(true)

                // Change color if already in pause and edit state
                binding?.labelOne?.setTextColor(primaryColor!!)
                binding?.labelTwo?.setTextColor(accentColor!!)

                var slideWidth = binding?.slideTarget?.width ?: 0
                var waitTime = 0
                val maxWait = 500
                val interval = 50

                while (slideWidth == 0 && waitTime < maxWait) {
                    delay(interval.toLong())
                    waitTime += interval
                    slideWidth = binding?.slideTarget?.width ?: 0
                }

                if (slideWidth > 0) {
                    val animation = TranslateAnimation(0f, slideWidth.toFloat(), 0f, 0f).apply {
                        duration = 0
                        fillAfter = true
                    }
                    binding?.slideTarget?.startAnimation(animation)
                } else {
                    FirebaseCrashlytics.getInstance()
                        .log(strings.StringDecoder.decode(-76935154405596L))
                }
            }
        }
    }
}
