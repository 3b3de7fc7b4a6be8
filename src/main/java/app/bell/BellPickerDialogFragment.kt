package app.bell

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.media.MediaPlayer
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ambient.listener.BeatGroupAdapter
import app.analytics.AnalyticsLogger
import app.breathing.FadeOutSoundDataObject
import app.breathing.PremiumCheck
import app.playback.PrefsHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.project.rbxproject.databinding.DialogBellPickerBinding
import com.project.rbxproject.premium.MyApplication
import strings.StringDecoder
import viewmodel.BreathingViewModel

/**
 * The timer sheet's bell picker: the bells (locked ones can't be picked by a free user), a volume
 * slider, save and cancel. Save (ActionClickListener 0) hands the bell and its volume to the
 * activity's view model and stores both.
 */
class BellPickerDialogFragment : BottomSheetDialogFragment() {

    val viewModel: BreathingViewModel by activityViewModels()
    lateinit var binding: DialogBellPickerBinding
    lateinit var mixpanelWrapper: AnalyticsLogger
    var adapter: BeatGroupAdapter? = null
    var selectedBell = ""
    var volumeLevel = 50
    /** Plays the tapped bell at the slider's volume (DispatchingLambda's picker case). */
    var player: BellSoundPlayer? = null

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

        val bells = BELLS.mapIndexed { i, name -> FadeOutSoundDataObject(name, i >= FREE_BELLS) }
        // The adapter marks the picked bell itself and passes its position on.
        player = BellSoundPlayer(requireContext())
        adapter = BeatGroupAdapter(bells, { position: Int ->
            selectedBell = bells[position].title
            // The old bell stops, the new one loads and takes the slider's volume, then starts.
            player?.stopPlayback()
            player?.playSound(selectedBell)
            val volume = volumeFromProgress(volumeLevel)
            (player?.mediaPlayer as MediaPlayer?)?.setVolume(volume, volume)
            (player?.mediaPlayer as MediaPlayer?)?.start()
        }, requireContext(), PremiumCheck.isPremium())
        binding.bellList.layoutManager = LinearLayoutManager(requireContext())
        binding.bellList.adapter = adapter
        adapter?.selectTitle(selectedBell)

        binding.volumeSeekBar.progress = volumeLevel
        binding.valueText.text = volumeLevel.toString()
        // The slider sets the bell's volume level (0 to 100), its shown value and the preview's volume.
        binding.volumeSeekBar.setOnSeekBarChangeListener(SeekBarListener(this, 1))

        binding.saveButton.setOnClickListener(ActionClickListener(this, 0))
        binding.cancelButton.setOnClickListener(ActionClickListener(this, 1))
    }

    override fun onDestroyView() {
        player?.stopPlayback()
        super.onDestroyView()
    }

    companion object {
        /** The slider's level (0 to 100) as the preview player's volume, on the app's volume curve. */
        @JvmStatic
        fun volumeFromProgress(progress: Int): Float = com.project.rbxproject.MainActivity.levelToVolume(progress)

        /** The bells the app's bell player knows (app.holder.TaggedHolder.playSound). */
        val BELLS = listOf(
            "Bell 1", "Bell 2", "Ding", "Bamboo flute", "Dreamy", "Singing bowl 1", "Singing bowl 2",
            "Singing bowl 3", "Tibetan shakers", "Tri-bell", "Triangle"
        )
        /** The first bells are free; the others are premium. */
        const val FREE_BELLS = 3
    }
}
