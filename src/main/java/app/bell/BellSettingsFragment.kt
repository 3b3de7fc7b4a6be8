/*
 * Shows a bottom sheet for setting a bell time and sound options. onCreateView checks that the
 * layout's required children exist and bundles the kept ones into a NumberPickerBinding.
 * onViewCreated fills that binding from stored preferences: the cached level, a switch state, and
 * the saved hour and minute, which seed both the pickers and the selectedHour and selectedMinute
 * fields. Picker listeners keep those fields in step, and the set-duration row starts the timer
 * only when one of them is non-zero. Other rows open the bell picker through childFragmentManager.
 */
package app.bell

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication
import com.shawnlin.numberpicker.NumberPicker
import app.ui.binding.NumberPickerBinding
import app.playback.PrefsHelper
import decoder.StringDecoder
import viewmodel.BreathingViewModel
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer

class BellSettingsFragment : BottomSheetDialogFragment() {

    /**
     * Filled once in onCreateView; every later use goes through ?. so a null binding turns each
     * step into a no-op.
     */
    var binding: NumberPickerBinding? = null

    /**
     * Mirror the pickers' current values; both at zero means no time is picked and blocks the
     * set-duration click.
     */
    var selectedHour = 0
    var selectedMinute = 0
    /**
     * Taken from the fragment arguments; when true, onViewCreated opens the fade-out sheet once
     * and then clears it.
     */
    private var openFadeOutOnStart = false

    /**
     * The default of 7 is replaced in onViewCreated by the stored cached level before it is shown.
     */
    var fadeSeconds = 7

    /**
     * Scoped to the host activity, so other fragments of the same activity share these cachedName
     * and cachedLevel values.
     */
    val viewModel: BreathingViewModel by activityViewModels()

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogThemeGong
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the flag keeps its false default.
        arguments?.let {
            openFadeOutOnStart = it.getBoolean("openFadeOutSoundsBottomSheet")
        }
        // A re-created sheet finds the picker restored by its child fragments, so it opens no second one.
        if (savedInstanceState != null) openFadeOutOnStart = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_bell_settings, container, false)

        // Every listed child must exist; the first missing one is reported by its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Lookups whose result is discarded still throw if the child is absent; only the kept
        // views go into the binding.
        requireChild<ImageView>(2131296681)
        val setDurationLayout = requireChild<ConstraintLayout>(2131296718)
        requireChild<TextView>(2131296720)
        val soundButton = requireChild<ImageView>(2131296728)
        val fadeOutButton = requireChild<View>(2131296736)
        val fadeOutArrow = requireChild<ImageView>(2131296737)
        val soundLayout = requireChild<View>(2131296738)
        val soundArrow = requireChild<ImageView>(2131296739)
        val soundNameText = requireChild<TextView>(2131296741)
        requireChild<ImageView>(2131296742)
        requireChild<TextView>(2131296743)
        requireChild<TextView>(2131296744)
        val hourPicker = requireChild<NumberPicker>(2131296823)
        requireChild<TextView>(2131296824)
        val minutePicker = requireChild<NumberPicker>(2131297008)
        requireChild<TextView>(2131297009)
        requireChild<ImageView>(2131297109)
        requireChild<TextView>(2131297175)
        requireChild<CardView>(2131297367)
        val closeButton = requireChild<MaterialButton>(2131297505)
        val fadeDurationText = requireChild<TextView>(2131297594)
        requireChild<TextView>(2131297621)
        val soundSwitch = requireChild<SwitchCompat>(2131297688)
        requireChild<ImageView>(2131297689)
        requireChild<TextView>(2131297690)
        requireChild<TextView>(2131297691)

        // The cast requires the inflated root to be a ConstraintLayout, otherwise a
        // ClassCastException is thrown.
        val root = view as ConstraintLayout
        binding = NumberPickerBinding(
            root, setDurationLayout, soundButton, fadeOutButton, fadeOutArrow, soundLayout,
            soundArrow, soundNameText, hourPicker, minutePicker, closeButton,
            fadeDurationText, soundSwitch
        )
        return root
    }

    override fun onStart() {
        super.onStart()
        val bottomSheet =
            dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // Runs every time the dialog starts, so the sheet is re-expanded after returning from the
        // background; the !! throws if the dialog has no design_bottom_sheet view.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity().application as MyApplication).getAnalyticsLogger()

        val bottomSheetDialog = dialog as? BottomSheetDialog
        val bottomSheetLayout =
            bottomSheetDialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheetLayout!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed a downward drag skips the collapsed state and hides the sheet
        // directly.
        behavior.skipCollapsed = true

        // The same stored level drives the local seconds count and is also handed to the view
        // model's cachedLevel, as the stored name is to cachedName.
        fadeSeconds = PrefsHelper.getCachedLevel(requireContext())
        viewModel.cachedLevel.value = PrefsHelper.getCachedLevel(requireContext())
        viewModel.cachedName.value = PrefsHelper.getCachedName(requireContext())

        // For example, a stored level of 10 shows "10 Sec".
        binding?.descriptionText?.text = "$fadeSeconds Sec"

        // The switch starts checked when no value has been stored yet.
        binding?.toggleSwitch?.isChecked = requireContext()
            .getSharedPreferences(StringDecoder.decode(-161271132229852L), Context.MODE_PRIVATE)
            .getBoolean(StringDecoder.decode(-161322671837404L), true)

        selectedHour = 0
        selectedMinute = 0

        val customFont = ResourcesCompat.getFont(requireContext(), R.font.gotham_bold_font)

        // Ranges are set before any value is assigned, so the hour picker accepts 0 to 23 and the
        // minute picker 0 to 59 when the stored values arrive.
        binding?.hourPicker?.minValue = 0
        binding?.hourPicker?.maxValue = 23

        binding?.minutePicker?.minValue = 0
        binding?.minutePicker?.maxValue = 59

        binding?.hourPicker?.typeface = customFont
        binding?.hourPicker?.setSelectedTypeface(customFont)
        binding?.minutePicker?.typeface = customFont
        binding?.minutePicker?.setSelectedTypeface(customFont)

        binding?.hourPicker?.value = 0
        binding?.minutePicker?.value = 0

        binding?.hourPicker?.setFormatter { String.format("%02d", it) }
        binding?.minutePicker?.setFormatter { String.format("%02d", it) }


        // The stored hour and minute, each defaulting to 0, replace the zero starting values; the
        // same keys then seed selectedHour and selectedMinute so the fields match the pickers
        // before any user change.
        binding?.hourPicker?.value = requireContext()
            .getSharedPreferences(StringDecoder.decode(-161640499417308L), Context.MODE_PRIVATE)
            .getInt(StringDecoder.decode(-161692039024860L), 0)
        binding?.minutePicker?.value = requireContext()
            .getSharedPreferences(StringDecoder.decode(-162001276670172L), Context.MODE_PRIVATE)
            .getInt(StringDecoder.decode(-162052816277724L), 0)
        selectedHour = requireContext()
            .getSharedPreferences(StringDecoder.decode(-161640499417308L), Context.MODE_PRIVATE)
            .getInt(StringDecoder.decode(-161692039024860L), 0)
        selectedMinute = requireContext()
            .getSharedPreferences(StringDecoder.decode(-162001276670172L), Context.MODE_PRIVATE)
            .getInt(StringDecoder.decode(-162052816277724L), 0)

        // Registered after the values are set, so the initial assignments above never reach these
        // listeners; that is why the fields were filled by hand.
        binding?.hourPicker?.setOnValueChangedListener { _, _, newVal ->
            selectedHour = newVal
        }

        binding?.minutePicker?.setOnValueChangedListener { _, _, newVal ->
            selectedMinute = newVal
        }

        // The set-duration row starts the timer; a zero duration keeps the sheet open.
        binding?.contentLayout?.setOnClickListener(TimerSheetClickListener(this, 2))

        // Cleared after showing so the fade-out sheet opens once per fragment instance rather than
        // on every new view.
        if (openFadeOutOnStart) {
            BellPickerDialogFragment().apply {
                // Inside apply, tag refers to the new sheet's own tag, which is still null for a
                // fragment that has not been shown yet.
                show(childFragmentManager, tag)
            }
            openFadeOutOnStart = false
        }

        // The sound button and the sound row both open the bell picker as a child dialog; the two
        // arrows step the fade length down and up.
        binding?.iconStart?.setOnClickListener(TimerSheetClickListener(this, 0))
        binding?.dividerStart?.setOnClickListener(TimerSheetClickListener(this, 0))
        binding?.dividerEnd?.setOnClickListener(TimerSheetClickListener(this, 0))
        binding?.saveButton?.setOnClickListener(TimerSheetClickListener(this, 1))
        binding?.toggleSwitch?.setOnCheckedChangeListener { _, isChecked ->
            // Stored where onViewCreated reads the switch state back.
            requireContext()
                .getSharedPreferences(StringDecoder.decode(-161271132229852L), Context.MODE_PRIVATE)
                .edit().putBoolean(StringDecoder.decode(-161322671837404L), isChecked).apply()
        }
        binding?.iconEnd?.setOnClickListener(TimerSheetClickListener(this, 3))
        binding?.iconAlt?.setOnClickListener(TimerSheetClickListener(this, 4))

        // Bound to viewLifecycleOwner, so these observers are removed when the view is destroyed.
        viewModel.cachedName.observe(viewLifecycleOwner, Observer { name ->
            binding?.titleText?.text = name
        })

        viewModel.cachedLevel.observe(viewLifecycleOwner, Observer { level ->
            binding?.descriptionText?.text = "$level Sec"
        })
    }
}
