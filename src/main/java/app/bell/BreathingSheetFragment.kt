/*
 * Shows a bottom sheet where the user picks a breathing sound and sets its volume, previewing the
 * choice through a BreathworkPlayer. The cached sound and volume are read from PrefsHelper in
 * onCreate. In onViewCreated they are pushed into the activity-scoped BreathingViewModel and the
 * player, and list taps and slider moves then update the fields, the view model and the player.
 * The player lives from onViewCreated until onDestroyView, where it is stopped and cleared.
 */
package app.bell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication

import app.ui.binding.SeekBarPanelBinding
import app.ambient.listener.BeatGroupAdapter
import app.playback.PrefsHelper
import app.analytics.AnalyticsLogger
import app.analytics.BreathworkPlayer
import app.breathing.BreathPhase
import app.breathing.FadeOutSoundDataObject
import app.breathing.PremiumCheck
import viewmodel.BreathingViewModel

import kotlin.math.ln

class BreathingSheetFragment : BottomSheetDialogFragment() {

        /**
         * Assigned in onCreateView; because it is lateinit, reading it before then throws.
         */
        lateinit var binding: SeekBarPanelBinding


    var soundAdapter: BeatGroupAdapter? = null

    /**
     * Built fresh in each onViewCreated and nulled in onDestroyView, so the safe calls below do
     * nothing once the view is gone.
     */
    var animator: BreathworkPlayer? = null
    var active = false
    /**
     * An empty string stands for the "None" row; any other value is a row title such as "Music".
     */
    var selectedSound = ""
    /**
     * Slider position from 0 to 100, seeded from preferences and kept in step with the seek bar.
     */
    var volume = 50

    /**
     * Scoped to the activity, so other fragments of the same activity see the selectedSound and
     * volumeLevel written here.
     */
    val viewModel: BreathingViewModel by activityViewModels()
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme




    private lateinit var mixpanelWrapper: AnalyticsLogger
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the view exists so onViewCreated can select the matching row and place the
        // slider from these fields.
        selectedSound = PrefsHelper.getCachedString(requireContext())
        volume = PrefsHelper.getCachedVolume(requireContext())
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SeekBarPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops playback together with the view; the next onViewCreated builds a new player.
        animator?.stop()
        animator = null
    }

    override fun onStart() {
        super.onStart()
        val sheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // The !! throws if the dialog has no design_bottom_sheet view.
        val behavior = BottomSheetBehavior.from(sheet!!)
        // Opens the sheet fully on every start instead of at its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mixpanelWrapper = (requireActivity().application as MyApplication).analyticsLogger()

        dialog?.setOnShowListener {}
        animator = BreathworkPlayer(requireContext())
        // Player events are reported to the analytics logger taken from MyApplication just above.
        animator!!.listener = mixpanelWrapper

        binding.actionButton.setOnClickListener(SaveOptionClickListener(this, 0))

        binding.secondButton.setOnClickListener(SaveOptionClickListener(this, 1))

        val soundItems = listOf(
            FadeOutSoundDataObject("None", false),
            FadeOutSoundDataObject("Breathing", false),
            FadeOutSoundDataObject("Music", true),
            FadeOutSoundDataObject("Bell", true)
        )

        soundAdapter = BeatGroupAdapter(
            soundItems,
            { position: Int ->
                   selectedSound  = if (position == 0) "" else soundItems[position].title

                    viewModel.selectedSound.value = selectedSound
                    playBreathSample(this, soundItems[position])
            },
            requireContext(),
            PremiumCheck.isPremium()
        )

        // Initialize RecyclerView
        requireContext().let { context ->
            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.listView.layoutManager = layoutManager
            binding.listView.adapter = soundAdapter
        }
        // Pushes the cached preference values into the shared view model; they match the fields
        // set in onCreate because both come from PrefsHelper.
        viewModel.selectedSound.value = PrefsHelper.getCachedString(requireContext())
        viewModel.volumeLevel.value = PrefsHelper.getCachedVolume(requireContext())
        animator?.setPhase(BreathPhase.INHALE)
        animator?.inhaleSeconds = 10
        animator?.exhaleSeconds = 10
        animator?.setMode(PrefsHelper.getCachedString(requireContext()))
        // Falls back to 50 when the view model holds no volume, which maps to about 0.15.
        animator?.setVolume(
            volumeToFraction(
                viewModel.volumeLevel.value ?: 50
            )
        )
        // Registered before progress is assigned at the end, so that assignment can trigger this
        // callback when it changes the bar's value. The callback then applies the saved volume to
        // the label and the player.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // fromUser is not checked, so changes made in code also update the field, the
                // label and the player.
                volume = progress
                binding.titleText.setText(progress.toString())
                animator?.setVolume(volumeToFraction(progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        soundAdapter?.selectTitle(selectedSound)
        binding.seekBar.progress = volume

    }

    // Maps a 0..100 slider value onto a logarithmic 0..1 volume
    companion object {
        /**
         * Example: 90 gives x = 10 and ln10/ln100 = 0.5, so 0.5. An input of 50 gives about 0.15,
         * and 0 is raised to 1, giving about 0.002. An input of 100 gives x = 0, where ln is
         * negative infinity, so the result is clamped to 1.
         */
        fun volumeToFraction(percent: Int): Float {
            val clamped = percent.coerceAtLeast(1)
            val x = 100 - clamped
            val value = 1.0 - (ln(x.toDouble()) / ln(100.0))
            return value.toFloat().coerceIn(0f, 1f)
        }
    }
}
