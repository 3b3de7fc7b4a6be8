/*
 * Runs one onboarding screen where the user picks one of six benefit buttons, then logs the pick,
 * saves it and moves to a follow-up screen. onCreateView inflates the layout and checks every
 * required child view, throwing if one is absent. onViewCreated attaches the analytics logger and
 * click handlers, and observes the activity-scoped SessionViewModel. A click goes through onClick,
 * which writes the ID to the view model, restyles the buttons through selectBenefit, logs the
 * pick, stores a key in PrefsHelper and navigates. The observer reapplies the stored selection
 * whenever the view is created again.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding.CardListItemBinding
import com.google.android.material.button.MaterialButton
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.project.rbxproject.premium.MyApplication
import androidx.core.content.ContextCompat
import app.onboarding.ui.WhatBenefitsClickHandler
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.playback.PrefsHelper
import viewmodel.SessionViewModel

/**
 * Uses a hand-built CardListItemBinding that is held only while the view exists, so any code that
 * reads it must run between onCreateView and onDestroyView.
 */
class WhatBenefitsAreYouLookingForFragment : Fragment(), View.OnClickListener {
    /**
     * Is set only when onCreateView finds every required view, and is cleared in onDestroyView.
     */
    var binding: CardListItemBinding? = null
    /**
     * Is assigned in onViewCreated before any click listener is attached, so onClick can rely on
     * it being initialized.
     */
    lateinit var mixpanelWrapper: AnalyticsLogger
    /**
     * Holds the label of the last benefit picked by selectBenefit, and onClick sends it as the
     * analytics property. It starts empty and keeps its old value when selectBenefit gets an ID
     * that matches no branch.
     */
    var driveSending = ""
    /**
     * Is scoped to the activity, so the chosen ID outlives this fragment's view and is replayed to
     * a new observer when the view is rebuilt.
     */
    private val viewModel: SessionViewModel by activityViewModels()

    /**
     * Makes the six buttons act as a single-choice group. Each branch highlights the button whose
     * ID matched and resets the other five, then records that button's label. An unknown ID leaves
     * both the styling and driveSending unchanged. The !! casts throw if binding is null, so
     * callers must run while the view exists.
     */
    fun selectBenefit(id: Int) {
        when (id) {
            // Matches the same ID that onCreateView looks up for sleepButton, and the other
            // branches follow the same pattern for their buttons.
            2131296865 -> {
                setButtonSelected((binding?.sleepButton as MaterialButton?)!!, true)
                setButtonSelected((binding?.stressButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.meditationButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.focusButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.painButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.otherButton as MaterialButton?)!!, false)
                driveSending = "Improve Sleep"
            }
            2131297255 -> {
                setButtonSelected((binding?.sleepButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.stressButton as MaterialButton?)!!, true)
                setButtonSelected((binding?.meditationButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.focusButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.painButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.otherButton as MaterialButton?)!!, false)
                driveSending = "Reduce Stress and Anxiety"
            }
            2131296722 -> {
                setButtonSelected((binding?.sleepButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.stressButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.meditationButton as MaterialButton?)!!, true)
                setButtonSelected((binding?.focusButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.painButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.otherButton as MaterialButton?)!!, false)
                driveSending = "Enhance Meditation"
            }
            2131296769 -> {
                setButtonSelected((binding?.sleepButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.stressButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.meditationButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.focusButton as MaterialButton?)!!, true)
                setButtonSelected((binding?.painButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.otherButton as MaterialButton?)!!, false)
                driveSending = "Increase focus and productivity"
            }
            2131297152 -> {
                setButtonSelected((binding?.sleepButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.stressButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.meditationButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.focusButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.painButton as MaterialButton?)!!, true)
                setButtonSelected((binding?.otherButton as MaterialButton?)!!, false)
                driveSending = "pain relief"
            }
            2131297419 -> {
                setButtonSelected((binding?.sleepButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.stressButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.meditationButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.focusButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.painButton as MaterialButton?)!!, false)
                setButtonSelected((binding?.otherButton as MaterialButton?)!!, true)
                driveSending = "Something else"
            }
        }
    }

    /**
     * The order matters here. selectBenefit must run before the tracking call so the event carries
     * the label of this click and not the previous one.
     */
    override fun onClick(v: View) {
        // Setting a LiveData value on the main thread notifies active observers at once, so the
        // observer in onViewCreated also calls selectBenefit here. The direct call on the next
        // line then applies the same styling a second time.
        viewModel.selectedBenefitId.value = v.id
        selectBenefit(v.id)
        // Sends the chosen label under "item_picked". For example, a tap on the ID 2131297255
        // sends "Reduce Stress and Anxiety".
        mixpanelWrapper.trackWithProperties("ob_benefits", mapOf("item_picked" to driveSending))
        val currentContext = context
        if (currentContext != null) {
            (activity as OnboardingActivity?)?.vibrate2(currentContext)
        }
        // Each branch stores the choice and navigates unless the current destination already matches
        when (v.id) {
            2131296865 -> {
                PrefsHelper.setSelectedBenefit(requireContext(), "sleep")
                val destination = findNavController().currentDestination
                // When the controller has no current destination, the null check lets the
                // navigation go ahead.
                if (destination == null || destination.id != 2131296649) {
                    findNavController().navigate(2131296355, null, null)
                }
            }
            2131297255 -> {
                PrefsHelper.setSelectedBenefit(requireContext(), "stress")
                val destination = findNavController().currentDestination
                if (destination == null || destination.id != 2131297514) {
                    findNavController().navigate(2131296360, null, null)
                }
            }
            2131296722 -> {
                PrefsHelper.setSelectedBenefit(requireContext(), "meditation")
                val destination = findNavController().currentDestination
                if (destination == null || destination.id != 2131296994) {
                    findNavController().navigate(2131296357, null, null)
                }
            }
            2131296769 -> {
                PrefsHelper.setSelectedBenefit(requireContext(), "focus")
                val destination = findNavController().currentDestination
                if (destination == null || destination.id != 2131296867) {
                    findNavController().navigate(2131296356, null, null)
                }
            }
            2131297152 -> {
                PrefsHelper.setSelectedBenefit(requireContext(), "pain")
                val destination = findNavController().currentDestination
                if (destination == null || destination.id != 2131297151) {
                    findNavController().navigate(2131296358, null, null)
                }
            }
            2131297419 -> {
                // For the last button, the stored key is the literal text "null" and not a Kotlin
                // null.
                PrefsHelper.setSelectedBenefit(requireContext(), "null")
                val destination = findNavController().currentDestination
                if (destination == null || destination.id != 2131297418) {
                    findNavController().navigate(2131296359, null, null)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, because the fragment framework adds the
        // returned view itself.
        val view = inflater.inflate(2131492976, container, false)
        // Is updated just before each lookup, so on failure it holds the ID of the first view that
        // was not found. For example, if the back view is found but the next lookup fails, it
        // still holds 2131296722 when the exception is built.
        var missingId = 2131296433
        val backButton = ViewBindings.findChildViewById<ImageView>(view, 2131296433)
        if (backButton != null) {
            missingId = 2131296722
            val meditationButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296722)
            if (meditationButton != null) {
                missingId = 2131296769
                val focusButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296769)
                if (focusButton != null) {
                    missingId = 2131296865
                    val sleepButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296865)
                    if (sleepButton != null) {
                        missingId = 2131297152
                        val painButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131297152)
                        if (painButton != null) {
                            missingId = 2131297217
                            // The progress bar and the two text views checked below are required
                            // to exist, but they are not passed to the binding.
                            if (ViewBindings.findChildViewById<RoundedProgressBar>(view, 2131297217) != null) {
                                missingId = 2131297255
                                val stressButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131297255)
                                if (stressButton != null) {
                                    missingId = 2131297389
                                    val actionButton = ViewBindings.findChildViewById<Button>(view, 2131297389)
                                    if (actionButton != null) {
                                        missingId = 2131297419
                                        val otherButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131297419)
                                        if (otherButton != null) {
                                            missingId = 2131297525
                                            if (ViewBindings.findChildViewById<TextView>(view, 2131297525) != null) {
                                                missingId = 2131297609
                                                if (ViewBindings.findChildViewById<TextView>(view, 2131297609) != null) {
                                                    // The cast throws ClassCastException if the layout
                                                    // root is not a ConstraintLayout.
                                                    val layout = view as ConstraintLayout
                                                    binding = CardListItemBinding(
                                                        layout,
                                                        backButton,
                                                        meditationButton,
                                                        focusButton,
                                                        sleepButton,
                                                        painButton,
                                                        stressButton,
                                                        actionButton,
                                                        otherButton,
                                                        2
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
            }
        }
        // Turns the missing ID into its resource name so the exception names the view that was not
        // found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be released. Any later call to
        // selectBenefit would then fail on its !! casts.
        binding = null
    }

    /**
     * Logs the screen view once each time the view is created, then wires the listeners. Each
     * button gets its own WhatBenefitsClickHandler built from this fragment and a separate index
     * from 0 to 7.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val application = requireActivity().application as MyApplication
        mixpanelWrapper = application.analyticsLogger()
        mixpanelWrapper.track("ob_benefits_view")
        binding?.let { (it.sleepButton as MaterialButton).setOnClickListener(WhatBenefitsClickHandler(this, 0)) }
        binding?.let { (it.stressButton as MaterialButton).setOnClickListener(WhatBenefitsClickHandler(this, 1)) }
        binding?.let { (it.meditationButton as MaterialButton).setOnClickListener(WhatBenefitsClickHandler(this, 2)) }
        binding?.let { (it.focusButton as MaterialButton).setOnClickListener(WhatBenefitsClickHandler(this, 3)) }
        binding?.let { (it.painButton as MaterialButton).setOnClickListener(WhatBenefitsClickHandler(this, 4)) }
        binding?.let { (it.otherButton as MaterialButton).setOnClickListener(WhatBenefitsClickHandler(this, 5)) }
        // Is tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        // When a new view is created, LiveData delivers the last stored ID, which restores the
        // highlight without a click.
        viewModel.selectedBenefitId.observe(viewLifecycleOwner, Observer { id: Int? ->
            if (id != null) selectBenefit(id)
        })
        binding?.let { (it.backButton as ImageView).setOnClickListener(WhatBenefitsClickHandler(this, 6)) }
        binding?.let { (it.actionButton as Button).setOnClickListener(WhatBenefitsClickHandler(this, 7)) }
    }

    companion object {
        @JvmStatic
        fun setButtonSelected(button: MaterialButton, selected: Boolean) {
            button.background = if (selected) ContextCompat.getDrawable(button.context, 2131166152)
            else ContextCompat.getDrawable(button.context, 2131166151)
            // Clearing the tint list and mode keeps MaterialButton from tinting the new
            // background, so the drawable shows its own colors.
            button.backgroundTintList = null
            button.backgroundTintMode = null
            button.iconTint = if (selected) ColorStateList.valueOf(ContextCompat.getColor(button.context, 2131035022))
            else ColorStateList.valueOf(ContextCompat.getColor(button.context, 2131035023))
            button.setTextColor(ContextCompat.getColor(button.context, 2131035035))
            button.strokeColor = if (selected) ColorStateList.valueOf(ContextCompat.getColor(button.context, 2131035022))
            else ColorStateList.valueOf(ContextCompat.getColor(button.context, 2131035090))
        }
    }
}
