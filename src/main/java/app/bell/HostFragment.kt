/*
 * Shows a bottom sheet listing breathwork durations and keeps the activity-scoped
 * BreathingViewModel's selected title in step with a cached value. onCreateView checks the layout
 * and keeps its views, and onViewCreated then wires the list, the observer and the button
 * listeners. onStart forces the sheet to the expanded state. Because the view model is
 * activity-scoped, other fragments of the same activity share the selected title.
 */
package app.bell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.project.rbxproject.R
import app.ambient.listener.DurationAdapter
import app.fragment.support.BreathworkLambda
import strings.StringDecoder
import app.playback.PrefsHelper
import viewmodel.BreathingViewModel

class HostFragment: BottomSheetDialogFragment() {
    /**
     * Assigned only in onCreateView when every required view exists; reading it earlier throws.
     */
    lateinit var cancelButton: MaterialButton
    lateinit var durationList: RecyclerView
    lateinit var saveButton: MaterialButton
    lateinit var timerBreathworkAdapter: DurationAdapter
    val viewModel: BreathingViewModel by activityViewModels()
    /**
     * Kept in this order for DurationAdapter: "Custom" first, then the preset lengths from
     * shortest to longest.
     */
    val durations = listOf(
        "Custom", "2 min", "3 min", "5 min", "7 min", "10 min", "15 min"
    )
    var initialSelectionApplied = false
    var sessionSettings: BreathworkLambda? = null

    override fun getTheme(): Int {
        return R.style.TransparentBottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_breathwork, container, false)
        // Id of the first required view that is missing from the layout
        val b = if (ViewBindings.findChildViewById<View>(view, R.id.btnPremium) == null) {
            R.id.btnPremium
        } else {
            val noThanksButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnNoThanks)
            if (noThanksButton == null) {
                R.id.btnNoThanks
            } else {
                val transitionIn = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvDurations)
                if (transitionIn == null) {
                    R.id.rvDurations
                } else {
                    val resumeTimerWithNewSettings = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnSkip)
                    if (resumeTimerWithNewSettings == null) {
                        R.id.btnSkip
                    } else {
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tvInstruction) == null) {
                            R.id.tvInstruction
                        } else {
                            cancelButton = noThanksButton
                            durationList = transitionIn
                            saveButton = resumeTimerWithNewSettings
                            return view
                        }
                    }
                }
            }
        }
        // Reached only when one of the checks found a missing view; the resource name makes the
        // failing id readable in the crash.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(b))
    }

    override fun onStart() {
        super.onStart()
        // Needs the dialog to exist, which holds from onStart onward. Expanding makes the sheet
        // open at full height instead of its collapsed peek height.
        val bottomSheetBehavior = BottomSheetBehavior.from(dialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager adapter is passed to DurationAdapter as its third argument so that selections
        // in the list reach this fragment.
        // A picked duration is selected in the view model; "Custom" opens the custom timer.
        val pagerAdapter: (Any?) -> Unit = { title ->
            if (title == "Custom") {
                dismiss()
                sessionSettings?.invoke()
            } else {
                viewModel.selectedTitle.value = title as String
            }
        }
        timerBreathworkAdapter = DurationAdapter(durations, requireContext(), pagerAdapter)
        val capabilities = LinearLayoutManager(requireContext())
        durationList.setLayoutManager(capabilities)
        durationList.setAdapter(timerBreathworkAdapter)
        // The cached title is posted to the view model before the observer is attached, and the
        // observer also receives that same starting value.
        val lastMessage = PrefsHelper.getCachedTitle(requireContext())
        viewModel.selectedTitle.value = lastMessage
        // The observer is bound to the view's lifecycle rather than the fragment's, so it is
        // dropped when the view is destroyed.
        viewModel.selectedTitle.observe(viewLifecycleOwner) { name ->
            if (!initialSelectionApplied) {
                // On the first update the stored "custom length set" flag decides between "Custom"
                // and the stored entry.
                if (requireContext().getSharedPreferences(StringDecoder.decode(-163968371691740L), 0)
                        .getBoolean(StringDecoder.decode(-164019911299292L), false)
                ) {
                    timerBreathworkAdapter.selectDuration("Custom")
                } else {
                    timerBreathworkAdapter.selectDuration(lastMessage)
                }
                initialSelectionApplied = true
            } else {
                timerBreathworkAdapter.selectDuration(name!!)
            }
        }
        saveButton.setOnClickListener(SessionSaveClickListener(this, 0))
        cancelButton.setOnClickListener(SessionSaveClickListener(this, 1))
    }
}
