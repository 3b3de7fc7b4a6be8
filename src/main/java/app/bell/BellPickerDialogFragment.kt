package app.bell

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsLogger
import app.playback.PrefsHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.project.rbxproject.databinding.DialogBellPickerBinding
import com.project.rbxproject.premium.MyApplication
import strings.StringDecoder
import viewmodel.BreathingViewModel

/**
 * The timer sheet's bell picker: the bell list, a volume slider, save and cancel. Save (ActionClickListener 0) hands the bell and its volume to the
 * activity's view model and stores both.
 */
class BellPickerDialogFragment : BottomSheetDialogFragment() {

    val viewModel: BreathingViewModel by activityViewModels()
    lateinit var binding: DialogBellPickerBinding
    lateinit var mixpanelWrapper: AnalyticsLogger
    var selectedBell = ""
    var volumeLevel = 50

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogBellPickerBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mixpanelWrapper = (requireActivity().application as MyApplication).analyticsLogger()
        // The stored bell and volume, as ActionClickListener saves them.
        selectedBell = PrefsHelper.getCachedName(requireContext())
        volumeLevel = requireContext().getSharedPreferences(StringDecoder.decode(-160038476615900L), Context.MODE_PRIVATE)
            .getInt(StringDecoder.decode(-160090016223452L), 50)

        binding.volumeSeekBar.progress = volumeLevel
        binding.valueText.text = volumeLevel.toString()
        // The slider sets the bell's volume level (0 to 100) and its shown value.
        binding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                volumeLevel = progress
                binding.valueText.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.saveButton.setOnClickListener(ActionClickListener(this, 0))
        binding.cancelButton.setOnClickListener(ActionClickListener(this, 1))
    }
}
