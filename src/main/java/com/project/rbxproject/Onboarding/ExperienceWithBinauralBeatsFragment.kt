/*
 * Runs an onboarding question screen with four answer buttons. A tap stores the button id in the
 * activity-scoped SessionViewModel, restyles the buttons so only the tapped one looks selected,
 * vibrates through the host OnboardingActivity, logs the answer's label and moves on to
 * whyWillBeginFragment. onCreateView must fill binding before onViewCreated attaches the
 * listeners, and onDestroyView clears it. The sessionName observer runs the same selectExperience
 * path as a tap, so a rebuilt view shows the earlier answer again.
 */
package com.project.rbxproject.Onboarding

import app.analytics.AnalyticsLogger
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication
import app.onboarding.ui.ExperienceClickListener
import app.db.MixPlayerBinding
import viewmodel.SessionViewModel

class ExperienceWithBinauralBeatsFragment : Fragment(), View.OnClickListener {

    /**
     * Filled by onCreateView and reset to null by onDestroyView, so it is non-null only while this
     * fragment has a view.
     */
    private var binding: MixPlayerBinding? = null
    /**
     * Assigned in onViewCreated before any click listener is attached, so onClick always finds it
     * set.
     */
    lateinit var mixpanelWrapper: AnalyticsLogger
    /**
     * Label of the last answer chosen. It stays empty until one of the four button ids reaches
     * selectExperience, and an unknown id leaves the previous label in place.
     */
    private var selectedExperience: String = ""
    /**
     * Scoped to the host activity, so the stored answer id outlives this fragment's view and can
     * be read back when the view is rebuilt.
     */
    private val viewModel: SessionViewModel by activityViewModels()

    /**
     * Sets every styled property for one state instead of toggling, so calling it again with the
     * same flag changes nothing; text stays black in both states.
     */
    private fun setButtonSelected(button: MaterialButton, isSelected: Boolean) {
        // Background drawable
        button.background = if (isSelected) {
            ContextCompat.getDrawable(button.context, R.drawable.btn_selected_bg)
        } else {
            ContextCompat.getDrawable(button.context, R.drawable.btn_unselected_bg)
        }

        // Disable tint and tint mode
        button.setBackgroundTintList(null)
        // Clearing both the tint list and the tint mode keeps MaterialButton from tinting the
        // swapped drawable, so btn_selected_bg and btn_unselected_bg show their own colors.
        button.setBackgroundTintMode(null)

        // Icon tint
        button.iconTint = if (isSelected) {
            ColorStateList.valueOf(ContextCompat.getColor(button.context, R.color.white))
        } else {
            ColorStateList.valueOf(ContextCompat.getColor(button.context, R.color.no_color))
        }

        // Same text color in both states
        button.setTextColor(ContextCompat.getColor(button.context, R.color.black))

        // Stroke color
        button.strokeColor = if (isSelected) {
            ColorStateList.valueOf(ContextCompat.getColor(button.context, R.color.white))
        } else {
            ColorStateList.valueOf(ContextCompat.getColor(button.context, R.color.stroke_color))
        }
    }

    /**
     * Each branch marks exactly one of the four buttons selected and the other three unselected,
     * then stores that answer's label. For example, R.id.cache styles cache as selected and sets
     * "Use occasionally". Any other id matches no branch and changes nothing. The whole state is
     * reapplied each time, so running this twice for one tap, as onClick and the observer can,
     * gives the same result.
     */
    private fun selectExperience(id: Int) {
        when (id) {
            R.id.levels -> {
                setButtonSelected(binding?.levels as MaterialButton, true)
                setButtonSelected(binding?.slots as MaterialButton, false)
                setButtonSelected(binding?.cache as MaterialButton, false)
                setButtonSelected(binding?.active as MaterialButton, false)
                selectedExperience = "First time trying them"
            }
            R.id.slots -> {
                setButtonSelected(binding?.levels as MaterialButton, false)
                setButtonSelected(binding?.slots as MaterialButton, true)
                setButtonSelected(binding?.cache as MaterialButton, false)
                setButtonSelected(binding?.active as MaterialButton, false)
                selectedExperience = "Tried once or twice"
            }
            R.id.cache -> {
                setButtonSelected(binding?.levels as MaterialButton, false)
                setButtonSelected(binding?.slots as MaterialButton, false)
                setButtonSelected(binding?.cache as MaterialButton, true)
                setButtonSelected(binding?.active as MaterialButton, false)
                selectedExperience = "Use occasionally"
            }
            R.id.active -> {
                setButtonSelected(binding?.levels as MaterialButton, false)
                setButtonSelected(binding?.slots as MaterialButton, false)
                setButtonSelected(binding?.cache as MaterialButton, false)
                setButtonSelected(binding?.active as MaterialButton, true)
                selectedExperience = "Regularly use them"
            }
        }
    }

    /**
     * selectExperience must run before the analytics call so that the logged label belongs to the
     * button just tapped, not the one chosen before it.
     */
    override fun onClick(v: View) {
        // Storing the id in the shared model notifies the sessionName observer and keeps the
        // answer for when this view is recreated.
        viewModel.sessionName.value = v.id
        selectExperience(v.id)

        // context is null once the fragment is detached; the vibration is then skipped and the
        // rest of the handler still runs.
        context?.let {
            (activity as OnboardingActivity?)?.vibrate2(it)
        }

        mixpanelWrapper.logEventWithProperties("ob_experience", mapOf("item_picked" to selectedExperience))

        val currentDestination = findNavController().currentDestination
        // A second tap lands after the first has moved on, where this screen's action is unknown.
        if (currentDestination?.id != R.id.experienceWithBinauralBeatsFragment) return
        if (currentDestination?.id != R.id.sessionsFragment2) {
            // Reached only while the current destination is this fragment; it navigates with no
            // arguments and default options.
            findNavController().navigate(R.id.whyWillBeginFragment, null, null)
        }
    }

    /**
     * Inflates the layout, then checks the required ids one at a time. id always holds the id
     * being looked up, so a failed lookup falls out of the nested ifs and the exception names that
     * view. Example: if R.id.cache is absent, id equals R.id.cache at the throw. progressBar,
     * questionText and titleText are checked for presence but not kept.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_experience_with_binaural_beats, container, false)

        // Look up the required views; the first missing one is reported below
        var id = R.id.imageView
        val imageView = ViewBindings.findChildViewById<ImageView>(rootView, id)
        if (imageView != null) {
            id = R.id.active
            val active = ViewBindings.findChildViewById<MaterialButton>(rootView, id)
            if (active != null) {
                id = R.id.levels
                val levels = ViewBindings.findChildViewById<MaterialButton>(rootView, id)
                if (levels != null) {
                    id = R.id.cache
                    val cache = ViewBindings.findChildViewById<MaterialButton>(rootView, id)
                    if (cache != null) {
                        id = R.id.progressBar
                        if (ViewBindings.findChildViewById<RoundedProgressBar>(rootView, id) != null) {
                            id = R.id.textButton
                            val textButton = ViewBindings.findChildViewById<Button>(rootView, id)
                            if (textButton != null) {
                                id = R.id.questionText
                                if (ViewBindings.findChildViewById<TextView>(rootView, id) != null) {
                                    id = R.id.titleText
                                    if (ViewBindings.findChildViewById<TextView>(rootView, id) != null) {
                                        id = R.id.slots
                                        val slots = ViewBindings.findChildViewById<MaterialButton>(rootView, id)
                                        if (slots != null) {
                                            // The root must be a ConstraintLayout; any other root
                                            // type makes this cast throw ClassCastException.
                                            val layout = rootView as ConstraintLayout
                                            binding = MixPlayerBinding(
                                                layout, imageView, active, levels,
                                                cache, textButton, slots, 3
                                            )
                                            return layout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * After this, binding stays null until the next onCreateView. The sessionName observer is tied
     * to viewLifecycleOwner, so it stops along with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mixpanelWrapper = (requireActivity().application as MyApplication).mixpanelWrapper
        mixpanelWrapper.logEvent("ob_experience_view")

        (binding?.levels as MaterialButton?)?.setOnClickListener(this)
        (binding?.slots as MaterialButton?)?.setOnClickListener(this)
        (binding?.cache as MaterialButton?)?.setOnClickListener(this)
        (binding?.active as MaterialButton?)?.setOnClickListener(this)

        // Tied to the view's lifecycle. When a new view starts observing, LiveData delivers the
        // current value, which restores the highlight and label for an answer chosen earlier.
        viewModel.sessionName.observe(viewLifecycleOwner, Observer { label: Int? ->
            // A null Int is ignored rather than selected.
            if (label != null) selectExperience(label)
        })

        (binding?.job as ImageView?)?.setOnClickListener(ExperienceClickListener(this, 0))

        (binding?.fades as Button?)?.setOnClickListener(ExperienceClickListener(this, 1))
    }
}
