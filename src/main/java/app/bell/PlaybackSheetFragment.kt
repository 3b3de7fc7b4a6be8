/*
 * Shows a bottom sheet of playback controls: its buttons ask MainActivity to pause, resume or stop
 * the session, and its text follows BreathingViewModel. onCreateView inflates the layout, checks
 * every required view and keeps four of them. onViewCreated then attaches click listeners and
 * LiveData observers to them, and forces the sheet open.
 * The view model comes from activityViewModels, so the sheet shares one instance with the activity
 * and its other fragments.
 */
package app.bell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import viewmodel.BreathingViewModel

class PlaybackSheetFragment : BottomSheetDialogFragment() {

    /**
     * Filled in onCreateView and read by onViewCreated and by RecentActivityObserver; because it
     * is lateinit, any read before onCreateView throws.
     */
    lateinit var stopButton: MaterialButton
    lateinit var closeImage: ImageView
    lateinit var pauseButton: MaterialButton
    lateinit var labelText: TextView
    private val viewModel: BreathingViewModel by activityViewModels()

    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.layout_playback_sheet, container, false)
        // Every required view is checked; a missing one fails with its resource name
        val lineSeparator = root.findViewById<View>(R.id.lineSeparator)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.lineSeparator))
        val btnSeek = root.findViewById<MaterialButton>(R.id.btnSeek)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnSeek))
        val btnImage = root.findViewById<ImageView>(R.id.ivArtwork)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivArtwork))
        val btnStop = root.findViewById<MaterialButton>(R.id.btnStop)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnStop))
        val tvCategory = root.findViewById<TextView>(R.id.tvArtworkLabel)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvArtworkLabel))
        val tvTitle = root.findViewById<TextView>(R.id.tvTitleLabel)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvTitleLabel))
        val tvSubtitle = root.findViewById<TextView>(R.id.tvSubtitleLabel)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvSubtitleLabel))

        // The holder order is root, seek button, artwork image, stop button, artwork label, and
        // the casts of second, third, fourth and fifth in onViewCreated depend on it.
        // lineSeparator, tvTitle and tvSubtitle are looked up only so that a missing one fails
        // early.
        stopButton = btnSeek
        closeImage = btnImage
        pauseButton = btnStop
        labelText = tvCategory
        return root
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pauseButton.setOnClickListener {
            if (viewModel.isStopped.value == false) {
                (activity as? MainActivity)?.stopSessionPlayback()
            }
            dismiss()
        }

        // Pause/Resume toggle
        pauseButton.setOnClickListener {
            // isPaused true calls resumeBackgroundAudio, while false or null calls
            // onPlaybackPaused; when activity is not a MainActivity the click does nothing.
            val isPlaying = viewModel.isPaused.value == true
            val mainActivity = activity as? MainActivity
            if (isPlaying) {
                mainActivity?.resumeBackgroundAudio()
            } else {
                mainActivity?.onPlaybackPaused()
            }
        }

        // Close / Stop
        stopButton.setOnClickListener {
            (activity as? MainActivity)?.stopSessionPlayback()
            // dismiss runs even when activity is not a MainActivity and the stop call is skipped.
            dismiss()
        }
        closeImage.setOnClickListener { dismiss() }


        // Relabels the same button the toggle listener is on, once per change while the view
        // exists: true shows Resume and false shows Pause.
        viewModel.isPaused.observe(viewLifecycleOwner) { isNowPlaying ->
            if (isNowPlaying) {
                pauseButton.text = "Resume"
            } else {
                pauseButton.text = "Pause"
            }
        }


        // The label goes to the fifth holder view, the one passed in as tvCategory.
        viewModel.sessionLabel.observe(viewLifecycleOwner) { label ->
            labelText.text = label
        }

        // skipCollapsed makes a downward drag hide the sheet instead of stopping at the collapsed
        // height; the !! throws if the dialog has no design_bottom_sheet view.
        val bottomSheet = (dialog as? BottomSheetDialog)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }

}
