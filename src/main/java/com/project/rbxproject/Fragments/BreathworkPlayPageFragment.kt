/*
 * Runs a timed breathing-exercise screen that drives a BreathworkAnimator, a countdown, and a
 * breathing-audio player held by MainActivity. onCreate restores the voice, haptic and chevron
 * toggles from shared preferences and builds the player. onViewCreated starts the countdown, wires
 * the controls and observes BreathingViewModel. When the label turns "End", one inhale/exhale
 * cycle is animated and playback starts. A main-thread handler hides the on-screen controls 5 s
 * after the last touch; every interaction removes and reposts that runnable to restart the delay.
 */
package com.project.rbxproject.Fragments

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.analytics.BreathworkAnimator
import app.analytics.BreathworkPlayer
import app.analytics.CountdownTimerHelper
import app.breathing.BreathPhase
import app.decode.StringDecoder
import app.playback.PrefsHelper
import app.ui.binding.MultiStateBinding
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import kotlin.math.ln
import kotlinx.coroutines.launch
import viewmodel.BrainWaveViewModel
import viewmodel.BreathingViewModel
import viewmodel.ButtonIcon
import viewmodel.ConnectionState

/**
 * Expects onCreate, onCreateView and onViewCreated to run in that order: binding and
 * countdownTimer are lateinit and only exist after the last two.
 */
class BreathworkPlayPageFragment : Fragment() {

    /**
     * Readable and writable only through helperAccess; nothing in this class reads it.
     */
    private var label: String = ""
    /**
     * Mirrors viewModel.isPaused through the observer in onViewCreated; onResume uses it to choose
     * between showing "Paused" and resyncing the animator.
     */
    private var isPaused = false
    private lateinit var binding: MultiStateBinding
    private val viewModel: BreathingViewModel by activityViewModels()
    private var animator: BreathworkAnimator? = null
    private var isStarted = false
    private lateinit var countdownTimer: CountdownTimerHelper
    private val sessionViewModel: BrainWaveViewModel by activityViewModels()
    private var breathPhase: BreathPhase = BreathPhase.INHALE
    private var isSessionActive = false
    private var isTimerActive = false
    private var isAnimating = false                // true during the start timer
    /**
     * Like isStarted and isTimerActive, this is set or read only through helperAccess or
     * isTimerRunning.
     */
    private var lastPauseTime: Long? = null
    private var isUiVisible = true                 //  chevron state
    private var isVoiceOn = false
    private var isHapticOn = false
    private var isBreathGuideOn = true
    private var areControlsHidden = false
    /**
     * Bound to the main looper, so hideControlsRunnable always runs on the UI thread and can touch
     * views.
     */
    val handler = android.os.Handler(Looper.getMainLooper())
    /**
     * The last non-zero seek bar value, restored when the voice toggle is switched back. The 50 is
     * replaced by the cached level in onCreate and again in onViewCreated.
     */
    private var savedBreathPace  = 50
    fun handleBackPressed() {
        // showExitDialog only turns true after the action button has been tapped. Until then, back
        // leaves the page at once with no dialog.
        if (showExitDialog) {
            val dialogBuilder = context?.let { AlertDialog.Builder(it, R.style.RoundedDialogTheme) }
            val dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_custom, activity?.findViewById<ViewGroup>(android.R.id.content), false
            )

            dialogBuilder?.setView(dialogView)
            val dialog = dialogBuilder?.create()

            val title = dialogView.findViewById<TextView>(R.id.dialog_title)
            // The btn_negative button only dismisses the dialog. The btn_positive button, labelled
            // "Exit", is the one that leaves the page.
            val yesButton = dialogView.findViewById<Button>(R.id.btn_negative)
            val cancelButton = dialogView.findViewById<Button>(R.id.btn_positive)

            title.text = "Are you sure you want to exit this exercise?"
            cancelButton.text = "Exit"

            cancelButton.setOnClickListener {
                dialog?.dismiss()
                handler.removeCallbacks(hideControlsRunnable)
                handler.postDelayed(hideControlsRunnable, 5000) // Restart the timer
                findNavController().navigateUp() // Navigate to the previous screen
            }

            yesButton.setOnClickListener {
                dialog?.dismiss()
                // Stay in the current fragment, no navigation needed.
            }

            dialog?.show()
            // The 24 px transparent inset keeps the rounded dialog layout from touching the window
            // edges.
            val insetDrawable = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 24)
            dialog?.window?.setBackgroundDrawable(insetDrawable)
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT, // Width adjusts to the content
                ViewGroup.LayoutParams.WRAP_CONTENT // Height adjusts to the content
            ) } else {
            // If dialog is not to be shown, navigate back directly
            handler.removeCallbacks(hideControlsRunnable)
            handler.postDelayed(hideControlsRunnable, 5000) // Restart the timer
            findNavController().navigateUp()
        }
    }
    /**
     * Set to true in the action button's delayed click; nothing here resets it, so once set it
     * holds for this fragment instance.
     */
    var showExitDialog = false

    /**
     * Fades the five controls and hides the guide card. fadeOut skips views that are already
     * INVISIBLE, so running this again does not restart their animations. areControlsHidden = true
     * is what lets showControls bring them back.
     */
    val hideControlsRunnable = Runnable {
        fadeOut(binding.imageTop)
        fadeOut(binding.imageExtra2)
        fadeOut(binding.imageExtra)
        fadeOut(binding.imageBottom)
        fadeOut(binding.actionButton)
        binding.cardAlt.visibility = View.GONE
        isUiVisible = false
        areControlsHidden = true
        updateHapticIcon()
        updateSoundIcon()
        updatePlayPauseIcon()
    }

    // Brings back the hidden controls unless the start animation is running
    fun showControls() {
        // isAnimating is true between startAnimatorCycle and the end of its cycle, so touches
        // during the start animation cannot bring the controls back.
        if (areControlsHidden && !isAnimating) {
            val fadeInAnimation = AlphaAnimation(0f, 1f).apply {
                duration = 500L
                fillAfter = true
            }
            // All five views share one AlphaAnimation instance, so they fade in together.
            listOf(
                binding.imageTop,
                binding.imageExtra,
                binding.imageExtra2,
                binding.imageBottom,
                binding.actionButton
            ).forEach { view ->
                view.startAnimation(fadeInAnimation)
                view.isClickable = true
                view.isFocusable = true
                view.isEnabled = true
                view.visibility = View.VISIBLE
            }
            // The card only returns when the guide is on and the chevron is in its open state;
            // otherwise it stays as hideControlsRunnable left it.
            if (isBreathGuideOn && isUiVisible) {
                binding.cardAlt.startAnimation(fadeInAnimation)
                binding.cardAlt.isClickable = true
                binding.cardAlt.isFocusable = true
                binding.cardAlt.isEnabled = true
                binding.cardAlt.visibility = View.VISIBLE
            }
            updateHapticIcon()
            updateSoundIcon()
            updatePlayPauseIcon()
            areControlsHidden = false
            // Rearms the 5 s auto-hide so that the controls disappear again after inactivity.
            handler.removeCallbacks(hideControlsRunnable)
            handler.postDelayed(hideControlsRunnable, 5000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Three separate preference files are read. The defaults are chevron closed (false), voice
        // off (false) and haptics on (true).
        val prefs = requireContext().getSharedPreferences(StringDecoder.decode(-164891789660380L), Context.MODE_PRIVATE)
        isUiVisible = prefs.getBoolean(StringDecoder.decode(-164943329267932L), false)
        val prefser = requireContext().getSharedPreferences(StringDecoder.decode(-165291221618908L), Context.MODE_PRIVATE)
        isVoiceOn = prefser.getBoolean(StringDecoder.decode(-165342761226460L), false)
        val prefserr = requireContext().getSharedPreferences(StringDecoder.decode(-165690653577436L), Context.MODE_PRIVATE)
        isHapticOn = prefserr.getBoolean(StringDecoder.decode(-165742193184988L), true)

        val selectedType = PrefsHelper.getCachedString(requireContext())
        // The cached selection "None" turns the whole breath guide off. That skips creating the
        // player here and hides the card, chevron and sound toggle in the view.
        isBreathGuideOn = selectedType != "None";
        savedBreathPace = PrefsHelper.getCachedVolume(requireContext())
        if (isBreathGuideOn){
            (activity as? MainActivity)?.let { activity ->
                val selectedType = PrefsHelper.getCachedString(requireContext())
                val savedVolume = PrefsHelper.getCachedVolume(requireContext())

                // Replaces any player MainActivity already held with this new instance, using the
                // analytics listener and the volume mapped from the cached level.
                val playerInstance = BreathworkPlayer(activity).apply {
                    // restore listener and volume
                    activity.analyticsLogger.let { listener = it }
                    setVolume(MainActivity.levelToVolume(savedVolume))
                }
                activity.breathworkPlayer = playerInstance

                activity.playbackViewModel.setVolume(MainActivity.levelToVolume(savedVolume))
                // Only the two selections matched here take their inhale and exhale lengths from
                // the workout list; all other selections just set the mode.
                if (selectedType == StringDecoder.decode(-38748600176860L) || selectedType == StringDecoder.decode(-38774369980636L)) {
                    playerInstance?.let { player ->
                        var inhaleDuration = 0
                        var exhaleDuration = 0

                        // Get the list of sequences
                        val sequences = activity.playbackViewModel.workouts.value

                        if (sequences != null) {
                            // Extract inhale and exhale durations
                            for (sequence in sequences) {
                                // Names are compared in upper case, so "Inhale" and "inhale" both
                                // match. A later entry with the same name overwrites the earlier
                                // one until both values are positive. Example: [INHALE 4, HOLD 2,
                                // EXHALE 6] stops at EXHALE with 4 and 6.
                                when (sequence.name.uppercase()) {
                                    "INHALE" -> inhaleDuration = sequence.durationInSeconds
                                    "EXHALE" -> exhaleDuration = sequence.durationInSeconds
                                }
                                if (inhaleDuration > 0 && exhaleDuration > 0) {
                                    // Stop iterating once both are found
                                    break
                                }
                            }

                            // Validate and set durations
                            if (inhaleDuration > 0 && exhaleDuration > 0) {
                                // If either duration stays at 0, these assignments are skipped and
                                // the player keeps whatever inhale and exhale values it had.
                                player.inhaleSeconds = inhaleDuration
                                player.exhaleSeconds = exhaleDuration
                            } else {
                                // Log or handle invalid durations
                                Log.w("BreathworkMediaPlayer", "Invalid inhale or exhale duration found in sequence")
                            }
                        }
                    }

                    playerInstance.setMode(selectedType)
                } else {
                    playerInstance.setMode(selectedType)
                }
                // Each page's creation observes anew, so an earlier page's observer goes first.
                activity.playbackViewModel.volume.removeObservers(activity)
                activity.playbackViewModel.volume.observe(activity) { volume ->
                    activity.updateBreathPlayer(volume)
                }
            }
        }

        viewModel.setSessionActive(false)
        // The flag passed to setBreathGuideVisible here is the haptic toggle read above.
        viewModel.setBreathGuideVisible(isHapticOn)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_breathwork_play_page, container, false)

        binding = MultiStateBinding.bind(root)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        animator = null
        // countdownTimer is lateinit and assigned in startCountdown. Reaching this without
        // onViewCreated having run would throw UninitializedPropertyAccessException.
        countdownTimer.stop()
        // Clears the label so the next page does not start with "End" and begin animating
        // immediately.
        viewModel.clearLabel()
        handler.removeCallbacks(hideControlsRunnable)
    }

    override fun onPause() {
        super.onPause()
        animator?.pause()
    }

    override fun onResume() {
        super.onResume()
        if (isPaused) {
            binding.titleView.text = "Paused"
        }

        if (!isPaused && animator != null) {
            // Example: a startTime 6000 ms ago with totalDurationMs 8000 gives 0.75. The value is
            // clamped to 1 once a cycle has overrun, and the animator is then frozen at that
            // point.
            val elapsed = SystemClock.elapsedRealtime() - animator!!.startTime
            val fraction = (elapsed / animator!!.totalDurationMs.toFloat()).coerceIn(0f, 1f)

            animator?.applyFraction(fraction)
            animator?.pause()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Unknown modes fall back to the box image. The connection collector below may later
        // replace it with the heart image.
        val imageResId = when (viewModel.breathMode) {
            "Box"      -> R.drawable.center_box_static
            "Relax"    -> R.drawable.astronaut
            "CO2"      -> R.drawable.minimal_static
            "Anchor"   -> R.drawable.bulb
            "New1"     -> R.drawable.announce
            "New2"     -> R.drawable.night_static
            else       -> R.drawable.center_box_static  // fallback
        }

        (binding.imageRight as ImageView).setImageResource(imageResId)
        // Binds the music service only when the session's play icon is not already the pause icon.
        if (sessionViewModel.playIcon.value != ButtonIcon.PAUSE_ICON) {
            (activity as MainActivity).bindMusicServiceIfNeeded()
        }
        if (isUiVisible) {
            binding.cardAlt.visibility = View.VISIBLE
        } else {
            binding.cardAlt.visibility = View.GONE
        }
        // The countdown starts as soon as the view exists; when it finishes it reports to the view
        // model through setFinished(true).
        startCountdown()
        viewModel.label.observe(viewLifecycleOwner) { newLabel ->
            if (newLabel == "End") {
                startAnimatorCycle()               // spins one inhale/exhale pair
            }
        }
        viewModel.isPaused.observe(viewLifecycleOwner) { paused ->
            isPaused = paused
        }
        viewModel.isSessionActive.observe(viewLifecycleOwner) { active ->
            isSessionActive = active
        }

        // This overrides the chevron-based card visibility set just above. With the guide off, the
        // card is INVISIBLE and unfocusable, and the seek bar shows 0.
        if (!isBreathGuideOn) {
            binding.cardAlt.visibility = View.INVISIBLE
            binding.cardAlt.isFocusable = false
            binding.cardAlt.isEnabled = false
            (binding.seekBar as SeekBar).setProgress(0, true)  // Immediately show zero state
        }else if (isBreathGuideOn ){
            (binding.seekBar as SeekBar).setProgress(PrefsHelper.getCachedVolume(requireContext()))
            binding.subtitleView.text = PrefsHelper.getCachedVolume(requireContext()).toString()
        }


        updateHapticIcon()
        updatePlayPauseIcon()
        updateSoundIcon()
        savedBreathPace =  PrefsHelper.getCachedVolume(requireContext())
        // Seekbar control
        (binding.seekBar as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Runs for code-driven setProgress calls as well as drags, so the subtitle always
            // shows the bar's current value.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.subtitleView.text = progress.toString()
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val progress = (binding.seekBar as SeekBar).progress

                val act = activity as? MainActivity
               // The level is persisted and the player updated only on release and only when it
               // differs from the last value. A drag that ends where it began writes nothing.
               if( savedBreathPace!=progress){
                   savedBreathPace =  progress
                   PrefsHelper.setCachedLevel(requireContext(),progress)
                   act?.updateBreathPlayer(progressToFraction(progress))
               }
            }
        })
        viewLifecycleOwner.lifecycleScope.launch {
            sessionViewModel.deviceManager.connectionState.collect { state ->
                when (state) {
                    // Only CONNECTED changes the image. Other states leave whatever image is
                    // showing, including the heart from an earlier connection.
                    ConnectionState.CONNECTED -> {
                        (binding.imageRight as ImageView).setImageResource(R.drawable.opt_heart_conn)
                    }
                    else -> {}
                }
            }
        }

        binding.imageTop.setOnClickListener {
            binding.imageTop.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.scale_up))
            // The 100 ms delay lets the scale_up animation show before the bottom sheet covers the
            // page.
            binding.imageTop.postDelayed({
                val action = BreathworkPlayPageFragmentDirections
                    .actionBreathworkPlayPageFragmentToBreathPacerBottomSheet()
                findNavController().navigate(action)
            }, 100) // Delay for animation to complete
        }

        binding.actionButton.setOnClickListener {
            binding.actionButton.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.scale_up))

            // Run navigation after animation
            binding.actionButton.postDelayed({
                showExitDialog = true
                val selectedType = PrefsHelper.getCachedString(requireContext())
                // The cached selection is split at the first underscore. Example: "Ocean_Calm"
                // looks up drawable image_Ocean and the subtitle "Your current pack is Calm".
                // "Ocean_Default", or a value with no underscore, gives an empty subtitle.
                // getIdentifier returns 0 when there is no such drawable.
                val parts = selectedType.split("_", limit = 2)

                val imageResId = resources.getIdentifier(
                    "image_${parts[0]}",
                    "drawable",
                    requireContext().packageName
                )

                val subtitle = if (parts.size > 1 && parts[1] != "Default") {
                    "Your current pack is ${parts[1]}"
                } else {
                    ""
                }
                findNavController().navigate(
                    BreathworkPlayPageFragmentDirections
                        .actionBreathworkPlayPageFragmentToExitDialogFragment(
                            imageResId,
                            parts[0],
                            subtitle
                        )
                )
            }, 100) // Delay to allow animation to complete

        }
        binding.imageExtra2.setOnClickListener {
            // Toggle visibility of cardAlt and its children
            isBreathGuideOn = !isBreathGuideOn
            binding.imageExtra2.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.scale_up))
            handler.removeCallbacks(hideControlsRunnable)
            if (isBreathGuideOn) {
                handler.postDelayed(hideControlsRunnable, 5000)
                isUiVisible = true
                updateHapticIcon()
                updatePlayPauseIcon()
                updatePlayPauseIcon()

            } else {
                handler.postDelayed(hideControlsRunnable, 5000)
                isUiVisible = false
                updateHapticIcon()
                updatePlayPauseIcon()
                updatePlayPauseIcon()
            }

        }

        binding.imageExtra.setOnClickListener {
            // Toggle the voice setting and persist it
            isVoiceOn = !isVoiceOn
            val prefs = requireContext().getSharedPreferences(StringDecoder.decode(-165291221618908L), Context.MODE_PRIVATE)
            prefs.edit() { putBoolean(StringDecoder.decode(-165342761226460L), isVoiceOn) }
            binding.imageExtra.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.scale_up))
            updateSoundIcon()
            handler.removeCallbacks(hideControlsRunnable)
            handler.postDelayed(hideControlsRunnable, 5000)

        }

        binding.imageBottom.setOnClickListener {
            // When turned off, updateHapticIcon stops the activity's breathwork player; when
            // turned on, it schedules the exhale fade.
            isHapticOn = !isHapticOn
            val prefs = requireContext().getSharedPreferences(StringDecoder.decode(-165690653577436L), Context.MODE_PRIVATE)
            prefs.edit() { putBoolean(StringDecoder.decode(-165742193184988L), isHapticOn) }
            binding.imageBottom.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.scale_up))
            handler.removeCallbacks(hideControlsRunnable)
            handler.postDelayed(hideControlsRunnable, 5000)
            updateHapticIcon()

        }

        // Created here, after the binding exists; onDestroyView sets it to null so that it does
        // not outlive the view.
        animator = BreathworkAnimator(binding.imageLeft as ImageView)

        viewModel.inhaleMillis.observe(viewLifecycleOwner) { inhale ->
            animator?.inhaleMillis = (inhale.toLong() * 1000L)
        }

        viewModel.exhaleMillis.observe(viewLifecycleOwner) { exhale ->
            animator?.exhaleMillis = (exhale.toLong() * 1000L)
            animator?.totalCycleMillis = ((animator?.inhaleMillis ?: 4) + exhale) * 1000L
        }
        binding.rootLayout.setOnTouchListener(object : View.OnTouchListener {
            // Consuming ACTION_DOWN makes the layout receive the rest of the gesture. Any touch on
            // the background restarts the 5 s hide delay.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {

                        handler.removeCallbacks(hideControlsRunnable)
                        handler.postDelayed(hideControlsRunnable, 5000)
                        return true
                    }
                }
                return false
            }
        })
        // First arm of the auto-hide, so the controls fade 5 s after the page appears unless
        // touched.
        handler.postDelayed(hideControlsRunnable, 5000)
        binding.cardView.setOnClickListener {
            binding.cardView.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.scale_up))

            // Navigate after a small delay to allow the ripple to show
            binding.cardView.postDelayed({
                val action = BreathworkPlayPageFragmentDirections
                    .actionBreathworkPlayPageFragmentToBreathPacerBottomSheet()
                findNavController().navigate(action)
                // Ensure ripple is reset after navigation
                binding.cardView.isPressed = false
            }, 100)
        }
    }

    /**
     * Freezes the animation and stops audio through MainActivity. If the fragment has been
     * detached, activity is null and only the animator pause runs.
     */
    private fun endSession() {
        animator?.pause()
        (activity as? MainActivity)?.onPlaybackPaused()
        (activity as? MainActivity)?.pauseBreathwork()
        (activity as? MainActivity)?.breathworkPlayer?.stop()


    }
    private fun startCountdown() {
        // The first callback receives each remaining-time update and forwards it to the view
        // model; the second runs once, when the countdown finishes.
        countdownTimer = CountdownTimerHelper(
            { remainingTime -> viewModel.updateRemainingTime(remainingTime) },  // Update remaining time in ViewModel
            { viewModel.setFinished(true) }
        )

        countdownTimer.start()
    }
    private fun startAnimatorCycle() {
        // isAnimating stays true until the completion callback, which blocks showControls during
        // the cycle.
        animator?.apply {
            isAnimating = true

            // 1) spin the full cycle (no repeat) so we know when one loop ends
            startInhaleExhaleCycle {
                isAnimating = false

                // reset look for a new cycle
                fadeOut(binding.imageTop)
                fadeOut(binding.imageExtra2)
                fadeOut(binding.imageExtra)
                fadeOut(binding.imageBottom)
                fadeOut(binding.actionButton)
                binding.cardAlt.visibility = View.GONE
                isUiVisible = false
                updatePlayPauseIcon()
                updateSoundIcon()
                updateHapticIcon()

                // If the animator recorded a paused phase, the image is reset to the start of that
                // phase using its own duration.
                pausedPhase?.let { phase ->
                    val duration = if (phase == BreathPhase.INHALE) inhaleMillis else exhaleMillis
                    applyFraction(0f, phase, duration)
                }
            }
        }

        // The pending hide is dropped because the cycle's completion callback hides the controls
        // itself.
        handler.removeCallbacks(hideControlsRunnable)

        val selectedType = PrefsHelper.getCachedString(requireContext())
        val volume = PrefsHelper.getCachedVolume(requireContext())
        // Playback starts only with the guide on, using the cached selection and level. This runs
        // right away, not after the cycle.
        if (isBreathGuideOn) { (activity as? MainActivity)?.playPlaybackService(selectedType, volume) }

    }
    // Define the time you want the fade to last
    private fun fadeIn(view: View) {
        val fadeInDuration = 300L // Fade-in duration in milliseconds
        val fadeInAnimation = AlphaAnimation(0f, 1f).apply {
            duration = fadeInDuration
            fillAfter = true
        }
        // Skipped only when the view is already VISIBLE at full alpha. fillAfter keeps the final
        // alpha after the animation ends.
        if (view.visibility != View.VISIBLE || view.alpha != 1f) {
            view.startAnimation(fadeInAnimation)
            view.visibility = View.VISIBLE
        }
    }

    /**
     * With the guide off, the chevron is GONE and the card is INVISIBLE and disabled. Otherwise,
     * the chevron icon follows isUiVisible and the card fades in or out with it.
     */
    private fun updatePlayPauseIcon() {
        // Switch the chevron icon and the card based on isUiVisible
        if (!isBreathGuideOn ){
            binding.imageExtra2.visibility = View.GONE
            binding.cardAlt.visibility = View.INVISIBLE
            binding.cardAlt.isFocusable = false
            binding.cardAlt.isEnabled = false
        } else if (isUiVisible) {
           (binding.imageExtra2 as ImageView).setImageResource(R.drawable.ic_arrow_up)
           fadeIn(binding.cardAlt)
       } else {
            (binding.imageExtra2 as ImageView).setImageResource(R.drawable.ic_arrow_down)
            fadeOut(binding.cardAlt)
        }
    }

    /**
     * Maps bar levels 1–100 onto 0–1 on a log curve. Example: 50 gives 1 - ln(50)/ln(100) ≈ 0.15,
     * 90 gives 0.5, and 99 gives 1.0. Level 100 takes ln(0) = -∞, which gives +∞, clamped to 1.
     * Levels below 1 are treated as 1, which gives about 0.002.
     */
    private  fun progressToFraction(progress: Int): Float {
        val clamped = if (progress < 1) 1 else progress
        val scale = 1.0 - ln(100.0 - clamped) / ln(100.0)
        return scale.toFloat().coerceIn(0f, 1f)
    }


    /**
     * The branch runs even with the guide off; only after it does the early return hide the
     * toggle.
     */
    private fun updateSoundIcon() {
        if (isVoiceOn) {


            // Save the current pace only if it is not zero
            if ((binding.seekBar as SeekBar).progress != 0) {
                // Saving only non-zero values means that turning voice off later restores the last
                // real level rather than 0.
                savedBreathPace = (binding.seekBar as SeekBar).progress
                binding.subtitleView.text = "0"
            }

            (binding.imageExtra as ImageView).setImageResource(R.drawable.ic_sound_off)
            (binding.seekBar as SeekBar).setProgress(0)
            viewModel.setVolume(0f)
        } else {


            (binding.imageExtra as ImageView).setImageResource(R.drawable.ic_sound_on)

                // Restore the saved pace if the bar is at zero
                if ((binding.seekBar as SeekBar).progress == 0) {
                    (binding.seekBar as SeekBar).setProgress(savedBreathPace, false)
                    // This runs only when the bar is at 0, so a non-zero level the user set while
                    // voice was on is kept.
                    viewModel.setVolume(progressToFraction(savedBreathPace))
                }

        }
        if (!isBreathGuideOn ){
            binding.imageExtra.visibility = View.GONE
            return
        }

    }



    private fun fadeOut(view: View) {
        val fadeOutDuration = 300L // Fade-out duration in milliseconds
        val fadeOutAnimation = AlphaAnimation(1f, 0f).apply {
            duration = fadeOutDuration
            fillAfter = true
        }
        // A GONE view also passes this check and ends up INVISIBLE, so it takes layout space
        // again.
        if (view.visibility != View.INVISIBLE) {
            view.startAnimation(fadeOutAnimation)
            view.visibility = View.INVISIBLE
        }
    }

    /**
     * Called from many places, so each call repeats the activity side effect as well as setting
     * the icon.
     */
    private fun updateHapticIcon() {
        if (isHapticOn) {
            (binding.imageBottom as ImageView).setImageResource(R.drawable.ic_hapt_on)
            (activity as? MainActivity)?.scheduleExhaleFade()
        } else {
            (binding.imageBottom as ImageView).setImageResource(R.drawable.ic_hapt_off)
            (activity as? MainActivity)?.breathworkPlayer?.stop()

        }
    }

    // ---- Members the page's helpers in app.fragment.support use (BreathworkClickListener,
    // BreathworkPlayObserver, fadeOutCoroutine). The private ones above reach them through
    // helperAccess, under their own names (app/fragment/support/BreathworkPlayPageAccess.kt). ----

    /** Starting the countdown marks the page's timer as running: the isTimerActive flag. */
    var isTimerRunning: Boolean
        get() = isTimerActive
        set(value) { isTimerActive = value }

    /** Brings the hidden controls back: showControls. */
    fun revealControls() = showControls()

    /**
     * Each property below is a Kotlin property reference delegate, so reads and writes go straight
     * to this fragment's private fields rather than to copies.
     */
    internal val helperAccess = HelperAccess()

    /** The page's private state and steps, for the helpers' extensions. */
    internal inner class HelperAccess {
        val page get() = this@BreathworkPlayPageFragment
        val binding get() = page.binding
        val viewModel get() = page.viewModel
        val sessionViewModel get() = page.sessionViewModel
        var label by page::label
        var animator by page::animator
        var isStarted by page::isStarted
        var isSessionActive by page::isSessionActive
        var isTimerActive by page::isTimerActive
        var isAnimating by page::isAnimating
        var lastPauseTime by page::lastPauseTime
        var isUiVisible by page::isUiVisible
        var isVoiceOn by page::isVoiceOn
        var isHapticOn by page::isHapticOn
        fun updatePlayPauseIcon() = page.updatePlayPauseIcon()
        fun updateSoundIcon() = page.updateSoundIcon()
        fun updateHapticIcon() = page.updateHapticIcon()
        fun startCountdown() = page.startCountdown()
        fun endSession() = page.endSession()
    }

    /**
     * FragmentManager.findFragment throws IllegalStateException when the view does not belong to a
     * BreathworkPlayPageFragment.
     */
    companion object {
        /** The page's own fadeIn, on the page whose view holds [view]. */
        fun fadeIn(view: View) = androidx.fragment.app.FragmentManager.findFragment<BreathworkPlayPageFragment>(view).fadeIn(view)

        /** The page's own fadeOut, on the page whose view holds [view]. */
        fun fadeOut(view: View) = androidx.fragment.app.FragmentManager.findFragment<BreathworkPlayPageFragment>(view).fadeOut(view)
    }
}
