/*
 * Shows a bottom sheet where the user picks a duration as hours (0–99) and minutes (0–59) on two
 * number pickers. onCreate reads two flags from the arguments: one chooses the title, the other
 * lets onViewCreated prefill the pickers by parsing a cached duration string from preferences. The
 * pickers' value-changed listeners keep the hours and minutes fields in step and dim the save
 * button while both are zero. The edit fields and buttons get listeners built from this fragment
 * and an integer kind. The sheet is forced to the expanded state in both onViewCreated and
 * onStart.
 */
package app.bell

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import app.fragment.support.ClickHandler
import app.playback.PrefsHelper
import androidx.core.content.res.ResourcesCompat
import app.strings.StringDecoder
import app.ui.binding.EditNumberBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.project.rbxproject.Fragments.CustomSessionCreationFragment
import com.project.rbxproject.R
import com.shawnlin.numberpicker.NumberPicker
import viewmodel.BreathingViewModel

class CustomTimerDialogFragment : BottomSheetDialogFragment() {

    /**
     * Current selection, kept in step with the pickers by their listeners and reset to zero on
     * every onViewCreated; stored as Long although the pickers report Int.
     */
    var minutes: Long = 0
    var hours: Long = 0

    /**
     * Both flags come from the arguments in onCreate and stay false when no arguments are set.
     */
    var isCreatingSession = false
    var isCreatingBreathworkTimerDuration = false

    @JvmField var sessionCallback: ClickHandler? = null
    var sessionFragment: CustomSessionCreationFragment? = null

    /**
     * Assigned in onCreateView, so any access before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: EditNumberBinding
    /**
     * viewModels() scopes the view model to this fragment and creates it lazily on first access.
     */
    val viewModel: BreathingViewModel by viewModels()

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialogTheme
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getBoolean returns false for a missing key, so an argument bundle without these
        // keys leaves both modes off.
        arguments?.let {
            isCreatingSession = it.getBoolean("is_creating_session") // Retrieve the flag from the arguments
            isCreatingBreathworkTimerDuration = it.getBoolean("isCreatingBreathworkTimerDuration")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout
        val view = inflater.inflate(R.layout.edit_number, container, false)
        // Bind the view using View Binding
        binding = EditNumberBinding.bind(view)
        // The layout is inflated with attachToRoot false because the dialog attaches the returned
        // view itself.
        return view
    }

    /**
     * Runs each time the dialog starts, so the sheet reopens expanded after the app returns from
     * the background; the !! throws if the design_bottom_sheet view is not found.
     */
    override fun onStart() {
        super.onStart()

        // Get the BottomSheet behavior
        val bottomSheet =
            dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)

        // Expand the bottom sheet
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resetting here clears values left over from an earlier view, because the fields outlive
        // view recreation.
        minutes = 0
        hours = 0
        val lightFont: Typeface? =
            ResourcesCompat.getFont(requireContext(), R.font.itc_avant_garde_pro_md)
        val boldFont: Typeface? =
            ResourcesCompat.getFont(requireContext(), R.font.itc_avant_garde_pro_md)

        // Update the title depending on whether a session is being created
        if (isCreatingSession) {
            binding.titleText.text = "Set beat duration"
        } else {
            binding.titleText.text = "Custom Timer"
        }
        // These bounds also cap what the formatter below ever has to render, so two digits always
        // suffice.
        binding.hoursPicker.minValue = 0
        binding.hoursPicker.maxValue = 99
        binding.minutesPicker.minValue = 0
        binding.minutesPicker.maxValue = 59

        binding.hoursPicker.typeface = lightFont
        binding.hoursPicker.setSelectedTypeface(boldFont)
        binding.minutesPicker.typeface = lightFont
        binding.minutesPicker.setSelectedTypeface(boldFont)

        // Both pickers start at zero; the cached-duration branch below may overwrite them.
        binding.hoursPicker.value=0
        binding.minutesPicker.value=0

        binding.hoursEdit.setOnClickListener(SessionClickListener(this, 2))
        binding.minutesEdit.setOnClickListener(SessionClickListener(this, 3))
        binding.hoursEdit.addTextChangedListener(InputWatcher(this, 0))
        binding.hoursEdit.onFocusChangeListener = ClearTextFocusListener(this, 1)
        binding.hoursEdit.setOnKeyListener(ClearKeyListener(this))
        binding.minutesEdit.addTextChangedListener(InputWatcher(this, 1))
        binding.minutesEdit.onFocusChangeListener = ClearTextFocusListener(this, 0)
        // Looked up as a FrameLayout and may be null; the null is passed on to the layout listener
        // unchanged.
        val bottomSheet =
            dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)

        // Bottom sheet layout params and screen height for the layout listener
        val layoutParams = bottomSheet?.layoutParams
        // Uses the system resources' display metrics, so the height is the whole display's, not
        // this window's.
        val screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels

        // Listen for layout changes of the dialog's root view
        val rootView = dialog?.window?.decorView?.rootView
        // A global layout listener fires on every layout pass of the window, so the holder
        // receives the sheet, its params and the screen height to react to each pass.
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener {
            // While the keyboard covers part of the screen, the sheet takes the visible height.
            val visible = android.graphics.Rect()
            rootView.getWindowVisibleDisplayFrame(visible)
            val height = if (screenHeight - visible.bottom > screenHeight / 4) visible.height() else FrameLayout.LayoutParams.WRAP_CONTENT
            if (layoutParams != null && layoutParams.height != height) {
                layoutParams.height = height
                bottomSheet?.layoutParams = layoutParams
            }
        }

        // Pads to two digits, so 5 shows as "05" while 12 and 99 are unchanged.
        binding.hoursPicker.setFormatter(NumberPicker.Formatter {
            it.toString().padStart(2, '0')
        })
        binding.minutesPicker.setFormatter(NumberPicker.Formatter {
            it.toString().padStart(2, '0')
        })

        // Initialize minutes and hours from the cached duration
        if(isCreatingBreathworkTimerDuration){
            val context = requireContext()
            StringDecoder.decode(-163934011953372L)
            // Read the cached flag from shared preferences
            if(context.getSharedPreferences(StringDecoder.decode(-163968371691740L), 0)
                    .getBoolean(StringDecoder.decode(-164019911299292L), false)) {
                // Sums each number that is followed by a word containing "hour" or "min". For "1
                // hour 30 min" the parts are 1, hour, 30, min, giving hours 1 and minutes 30. A
                // trailing number with no unit, or a word that is not a number, is skipped.
                // Repeated units add up.
                val inputString =
                    PrefsHelper.getCachedTitle(requireContext())
                // These locals shadow the fields of the same names; they are copied back into the
                // fields just below.
                var minutes = 0
                var hours = 0

                val parts = inputString.split(" ")  // Split the string into words

                for (i in parts.indices) {
                    val value = parts[i].toIntOrNull()  // Attempt to convert the word to an integer
                    val timeUnit = parts.getOrNull(i + 1)?.lowercase()  // Get the next word and convert to lowercase

                    if (value != null && timeUnit != null) {
                        when {
                            timeUnit.contains("hour") -> hours += value  // Add to hours if "hour" is found
                            timeUnit.contains("min") -> minutes += value  // Add to minutes if "min" is found
                        }
                    }
                }

                this.hours = hours.toLong()
                this.minutes=minutes.toLong()

                // The pickers are set after the fields, so the save-button check below sees the
                // parsed values.
                binding.hoursPicker.setValue(hours)
                binding.minutesPicker.setValue(minutes)
            }
        }

        // The dimming check must follow the prefill so the initial alpha matches a cached
        // duration.
        binding.confirmButton.setOnClickListener(SessionClickListener(this, 0))
        // Dim the save button while no duration is selected
        if (minutes == 0L && hours == 0L) {
            binding.saveButton.alpha = 0.5f
        } else {
            binding.saveButton.alpha = 1.0f
        }

        // Setter for hours
        binding.hoursPicker.setOnValueChangedListener { _, _, newHours ->
            hours = newHours.toLong()
            // Reads both fields, so changing one picker uses the other's latest stored value.
            if (minutes == 0L && hours == 0L) {
                binding.saveButton.alpha = 0.5f
            } else {
                binding.saveButton.alpha = 1.0f
            }
        }

        binding.minutesPicker.setOnValueChangedListener { _, _, newMinutes ->
            minutes = newMinutes.toLong()
            if (minutes == 0L && hours == 0L) {
                binding.saveButton.alpha = 0.5f
            } else {
                binding.saveButton.alpha = 1.0f
            }
        }
        // Save and confirm share one listener class, told apart only by the kind argument.
        binding.saveButton.setOnClickListener(SessionClickListener(this, 1))
        // The safe cast yields null for any dialog that is not a BottomSheetDialog; the !! on the
        // sheet lookup then throws.
        val bottomSheetDialog = dialog as? BottomSheetDialog
        // Get the BottomSheet from the dialog
        val sheetView =
            bottomSheetDialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(sheetView!!)

        // Expand the BottomSheet
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed, dragging the expanded sheet down hides it instead of stopping at the
        // collapsed height.
        behavior.skipCollapsed = true
    }
}
