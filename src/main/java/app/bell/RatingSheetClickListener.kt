/*
 * Drives the clicks of an OnboardingSheet used as a star-rating prompt, and each listener carries
 * one action code. Codes 2–5 and the default branch are the five stars: each lights that many dots
 * from the left, enables the next button and stores the star count in currentPage. The initialized
 * flag is set to true only for five stars. Code 1 is the next button: it logs the rating and then
 * sends five-star raters to the store listing and everyone else to a StarRatingSheet follow-up.
 * Code 0 only dismisses.
 */
package app.bell

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.util.TextJoiner
import com.project.rbxproject.R

class RatingSheetClickListener(private val ratingSheet: OnboardingSheet, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Action n from 2 to 5 means n − 1 stars, and any code not handled here means five.
        when (action) {
            0 -> {
                ratingSheet.dismiss()
            }

            1 -> {
                // The event is logged on every press, before the branch, with currentPage as the
                // star count.
                ratingSheet.mixpanelWrapper.logEvent(
                    "ratings_pop_up",
                    mapOf("stars" to ratingSheet.currentPage)
                )
                // initialized is true only when the last star tapped was the fifth, because every
                // other star branch resets it.
                if (ratingSheet.initialized) {
                    val context = ratingSheet.requireContext()
                    val appPackageName = context.packageName
                    // The market scheme opens the store app; if no activity handles it,
                    // ActivityNotFoundException falls back to the web listing.
                    try {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$appPackageName")
                            )
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                            )
                        )
                    }
                    // The sheet closes before the toast asking for a five-star rating appears.
                    ratingSheet.dismiss()
                    Toast.makeText(
                        ratingSheet.context,
                        "Please consider giving us a 5-star rating on Google Play",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // Fewer than five stars: the count goes to StarRatingSheet under "star_count".
                    // The sheet is shown through the parent manager, which outlives this dismissed
                    // sheet.
                    ratingSheet.dismiss()
                    val stars = ratingSheet.currentPage
                    val followUpSheet = StarRatingSheet()
                    val args = Bundle().apply {
                        putInt("star_count", stars)
                    }
                    followUpSheet.arguments = args
                    followUpSheet.show(
                        ratingSheet.parentFragmentManager,
                        "RateUsBottomSheetDialogFragmentFollowUp"
                    )
                }
            }

            2 -> {
                // One star: only dotOne gets the active selector, and the ?.let calls skip any dot
                // that is null.
                ratingSheet.dotOne?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_active, it) }
                ratingSheet.dotTwo?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_inactive, it) }
                ratingSheet.dotThree?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_inactive, it) }
                ratingSheet.dotFour?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_inactive, it) }
                ratingSheet.dotFive?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_inactive, it) }

                // Choosing a star unlocks the next button by making it enabled, clickable and
                // fully opaque.
                ratingSheet.nextButton?.isEnabled = true
                ratingSheet.nextButton?.isClickable = true
                ratingSheet.nextButton?.alpha = 1f
                // Kept false so that the next press takes the follow-up path, not the store.
                ratingSheet.initialized = false
                ratingSheet.currentPage = 1
            }

            3 -> {
                // Two stars: the first two dots are active.
                ratingSheet.dotOne?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_active, it) }
                ratingSheet.dotTwo?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_active, it) }
                ratingSheet.dotThree?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_inactive, it) }
                ratingSheet.dotFour?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_inactive, it) }
                ratingSheet.dotFive?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_inactive, it) }

                ratingSheet.nextButton?.isEnabled = true
                ratingSheet.nextButton?.isClickable = true
                ratingSheet.nextButton?.alpha = 1f

                ratingSheet.initialized = false
                ratingSheet.currentPage = 2
            }

            4 -> {
                // Three stars: the first three dots are active.
                ratingSheet.dotOne?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_active, it) }
                ratingSheet.dotTwo?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_active, it) }
                ratingSheet.dotThree?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_active, it) }
                ratingSheet.dotFour?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_inactive, it) }
                ratingSheet.dotFive?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_inactive, it) }

                ratingSheet.nextButton?.isEnabled = true
                ratingSheet.nextButton?.isClickable = true
                ratingSheet.nextButton?.alpha = 1f

                ratingSheet.initialized = false
                ratingSheet.currentPage = 3
            }

            5 -> {
                // Four stars: all but dotFive are active.
                ratingSheet.dotOne?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_active, it) }
                ratingSheet.dotTwo?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_active, it) }
                ratingSheet.dotThree?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_active, it) }
                ratingSheet.dotFour?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_active, it) }
                ratingSheet.dotFive?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_inactive, it) }

                ratingSheet.nextButton?.isEnabled = true
                ratingSheet.nextButton?.isClickable = true
                ratingSheet.nextButton?.alpha = 1f
                ratingSheet.initialized = false
                ratingSheet.currentPage = 4
            }

            else -> {
                // Five stars: every dot is active.
                ratingSheet.dotOne?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_active, it) }
                ratingSheet.dotTwo?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_active, it) }
                ratingSheet.dotThree?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_active, it) }
                ratingSheet.dotFour?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_active, it) }
                ratingSheet.dotFive?.let { TextJoiner.setDot(ratingSheet, R.drawable.selector_dot_active, it) }

                ratingSheet.nextButton?.isEnabled = true
                ratingSheet.nextButton?.isClickable = true
                ratingSheet.nextButton?.alpha = 1f
                // Only this branch sets initialized to true, which routes the next press to the
                // store listing.
                ratingSheet.initialized = true
                ratingSheet.currentPage = 5
            }
        }
    }

}
