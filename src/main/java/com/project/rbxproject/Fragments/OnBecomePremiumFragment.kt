/*
 * Shows the screen that follows becoming premium, with confetti and entry animations, then leaves
 * for destination 2131296818 after 7000 ms. The start time is kept in the activity-scoped
 * SubscriptionViewModel and in the saved state, so pausing or recreating the fragment does not
 * restart the wait. onResume either navigates at once or launches DelayedPremiumDisplay for the
 * time still left, and onPause cancels that job. For example, leaving at 3000 ms and coming back
 * at 5000 ms waits only the remaining 2000 ms, while coming back at 9000 ms navigates at once.
 */
package com.project.rbxproject.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.BecomePremiumBinding
import app.confetti.ConfettiHolder
import app.fragment.support.ConfettiBuilder
import app.fragment.support.DelayedPremiumDisplay
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.subscription.SubscriptionViewModel
import com.github.jinatonic.confetti.ConfettiView
import com.project.rbxproject.R
import effects.PlaybackCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import views.ViewFinder

class OnBecomePremiumFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    var binding: BecomePremiumBinding? = null
    /** The falling confetti, set by ConfettiBuilder. */
    var confetti: ConfettiHolder? = null
    private var playbackCallback: PlaybackCallback? = null
    /**
     * Kept as a field so onDestroyView can cancel it.
     */
    private val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)

    private val  viewModel: SubscriptionViewModel by activityViewModels()
    private val displayDurationMs = 7000L

    /**
     * Plays the given animation resource together with a one-second alpha fade, in a set that
     * shares one interpolator; a null view is skipped.
     */
    fun animateIn(animId: Int, view: View?) {
        val animationSet = AnimationSet(true).apply {
            val anim = AnimationUtils.loadAnimation(requireContext(), animId)
            addAnimation(anim)
            val fadeIn = AlphaAnimation(0f, 1f).apply {
                duration = 1000L
            }
            addAnimation(fadeIn)
        }
        view?.startAnimation(animationSet)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The start time is stamped only on a fresh creation, so a recreated fragment keeps its
        // original start.
        if (savedInstanceState == null) {
            viewModel.timestamp = System.currentTimeMillis()

        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that onViewStateRestored reads.
        outState.putLong("startTime", viewModel.timestamp)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // If the key is missing, the current time is used, which restarts the full 7000 ms.
            viewModel.timestamp = savedInstanceState.getLong("startTime", System.currentTimeMillis())

        }
    }

    override fun onResume() {
        super.onResume()
        val elapsedTime = System.currentTimeMillis() - viewModel.timestamp
        // Elapsed time covers all the time since the start, including any time spent paused.
        if (elapsedTime >= displayDurationMs) {
            // The display time has already passed, navigate immediately
                navigateToGoals()
        } else {
                startDelayCountdown()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the countdown while the screen is not resumed; onResume works out the remainder
        // again.
        viewModel.job?.cancel()
    }

    private fun startDelayCountdown() {
        val elapsedTime = System.currentTimeMillis() - viewModel.timestamp
        val timeLeft = displayDurationMs - elapsedTime
        // Keeps the delay from going negative, for example when elapsed time has passed 7000 ms
        // between the check in onResume and this one.
        val delayMs = if (timeLeft < 0) 0L else timeLeft
        // The job is stored in the view model so onPause can cancel it; it also ends with the
        // view's lifecycle scope.
        viewModel.job = viewLifecycleOwner.lifecycleScope.launch {
            DelayedPremiumDisplay(delayMs, this@OnBecomePremiumFragment).run()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val layoutView = inflater.inflate(R.layout.fragment_premium, container, false)
        // Bind the required views; the id of the first missing one is reported
        var missingId = 2131296437
        val fadeImage = ViewFinder.findChildById(2131296437, layoutView) as ImageView?
        if (fadeImage != null) {
            missingId = 2131296591
            // The ConfettiView must exist but is not kept in the binding; onViewCreated looks it
            // up again by id.
            if ((ViewFinder.findChildById(2131296591, layoutView) as ConfettiView?) != null) {
                missingId = 2131296951
                val animatedImage = ViewFinder.findChildById(2131296951, layoutView) as ImageView?
                if (animatedImage != null) {
                    val root = layoutView as RelativeLayout
                    // This text view is optional: it is not null-checked and may be passed into
                    // the binding as null.
                    val optionalText = ViewFinder.findChildById(2131297529, layoutView) as TextView?
                    missingId = 2131297622
                    val messageText = ViewFinder.findChildById(2131297622, layoutView) as TextView?
                    if (messageText != null) {
                        binding = BecomePremiumBinding(root, fadeImage, animatedImage, optionalText, messageText)
                        return root
                    }
                }
            }
        }
        val resourceName = layoutView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Animations and confetti are stopped before the binding is dropped.
        fadeInAnimation.cancel()
        playbackCallback?.holder?.pulseAnimator?.cancel()
        playbackCallback?.holder?.confetti?.terminate()
        playbackCallback = null
        // Stops the confetti started through ConfettiBuilder.
        confetti?.manager?.terminate()
        binding = null
        super.onDestroyView()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The duration is set on every view creation, before the shared animation starts.
        fadeInAnimation.duration = 2000L
        binding?.c?.startAnimation(fadeInAnimation)
        viewLifecycleOwner.lifecycleScope.launch {
            view.findViewById<ConfettiView>(2131296591)?.visibility = View.VISIBLE
        }
        // ConfettiBuilder receives this fragment.
        viewLifecycleOwner.lifecycleScope.launch { ConfettiBuilder(this@OnBecomePremiumFragment).run() }
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
        }
        // Each call combines its XML animation with a one-second fade.
        animateIn(R.anim.fade_out, binding?.d)
        animateIn(R.anim.anim_down, binding?.g)
        animateIn(R.anim.anim_down, binding?.f)
    }

    private fun navigateToGoals() {
        // If the destination is already on the back stack, it and everything above it are popped
        // before a new copy is pushed.
        val options = NavOptions.Builder().setPopUpTo(2131296818, true).build()
        findNavController().navigate(2131296818, null, options)

    }

}
