/*
 * Lets the user toggle seven topic buttons, collects the toggled ones into a liked list on demand,
 * and reports that list to analytics before navigating on. The selection is kept as view ids in
 * the activity-scoped SessionViewModel's selectedItems LiveData. onClick toggles an id there, and
 * the observer repaints every mapped button from it. The image view and a plain button move the
 * current selection into liked and clear it, while another button sends liked with an analytics
 * event and navigates. onCreateView must run first to fill binding, and buttonMap is built in
 * onViewCreated, so onClick and the color update depend on both.
 */
package com.project.rbxproject.Onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsLogger
import app.ui.binding.ToolbarTabsBinding
import com.google.android.material.button.MaterialButton
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication
import org.json.JSONObject
import viewmodel.SessionViewModel

class WhatTypeOfContentAreYouInterestedInOBFragment: Fragment(), View.OnClickListener {
    // View model for managing UI-related data
    val viewModel: SessionViewModel by activityViewModels()
    // Liked Buttons
    val liked = ArrayList<Int>()
    // MixPanel analytics wrapper
    lateinit var mixpanelWrapper: AnalyticsLogger
    // View binding for accessing UI elements
    lateinit var binding: ToolbarTabsBinding
    // Map of button IDs to button instances
    lateinit var buttonMap: Map<Int, MaterialButton>

    // Click listener
    override fun onClick(view: View?) {
        // Clicks from views whose id is not a key of buttonMap are ignored, so only the seven
        // mapped buttons change the selection.
        view?.let {
            // Check if the clicked view's ID exists in the buttonMap
            if (buttonMap.containsKey(view.id)) {
                // When the LiveData holds no list yet, a fresh list is started here and becomes
                // the stored value below.
                val selectedItems = viewModel.selectedItems.value ?: mutableListOf()
                // This is a toggle: an id already present is removed, otherwise it is appended, so
                // tapping button2 twice leaves the selection as it was.
                if (selectedItems.contains(view.id)) {
                    selectedItems.remove(view.id)
                } else {
                    selectedItems.add(view.id)
                }
                // Assigning value notifies the observer even when it is the same list instance,
                // and the observer repaints all buttons; LiveData requires this assignment on the
                // main thread.
                viewModel.selectedItems.value = selectedItems
                // A null context or activity skips the vibration, but `as` with a nullable type
                // tolerates only null, so the host activity must be an OnboardingActivity.
                context?.let{(activity as OnboardingActivity?)?.vibrate2(it)}
            }
        }
    }

    // Inflating the layout and binding its views
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout and look up every required view
        val view = inflater.inflate(R.layout.toolbar_tabs, container, false)
        // missingId is set before each lookup so the thrown message names the first absent view,
        // checked in the order button, imageView, button1 to button6, progressBar, button7,
        // button8, textView, textView2.
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById<View>(view, R.id.button) as MaterialButton?
        if (button != null) {
            missingId = R.id.imageView
            val imageView = ViewBindings.findChildViewById<View>(view, R.id.imageView) as ImageView?
            if (imageView != null) {
                missingId = R.id.button1
                val button1 = ViewBindings.findChildViewById<View>(view, R.id.button1) as MaterialButton?
                if (button1 != null) {
                    missingId = R.id.button2
                    val button2 = ViewBindings.findChildViewById<View>(view, R.id.button2) as MaterialButton?
                    if (button2 != null) {
                        missingId = R.id.button3
                        val button3 = ViewBindings.findChildViewById<View>(view, R.id.button3) as MaterialButton?
                        if (button3 != null) {
                            missingId = R.id.button4
                            val button4 = ViewBindings.findChildViewById<View>(view, R.id.button4) as MaterialButton?
                            if (button4 != null) {
                                missingId = R.id.button5
                                val button5 = ViewBindings.findChildViewById<View>(view, R.id.button5) as MaterialButton?
                                if (button5 != null) {
                                    missingId = R.id.button6
                                    val button6 = ViewBindings.findChildViewById<View>(view, R.id.button6) as MaterialButton?
                                    if (button6 != null) {
                                        missingId = R.id.progressBar
                                        // The progress bar and the two TextViews are only checked
                                        // for presence; they are not handed to the binding.
                                        if ((ViewBindings.findChildViewById<View>(view, R.id.progressBar) as RoundedProgressBar?) != null) {
                                            missingId = R.id.button7
                                            // button7 is looked up and cast as a plain Button,
                                            // unlike the MaterialButton casts around it.
                                            val button7 = ViewBindings.findChildViewById<View>(view, R.id.button7) as Button?
                                            if (button7 != null) {
                                                missingId = R.id.button8
                                                val button8 = ViewBindings.findChildViewById<View>(view, R.id.button8) as MaterialButton?
                                                if (button8 != null) {
                                                    missingId = R.id.textView
                                                    if ((ViewBindings.findChildViewById<View>(view, R.id.textView) as TextView?) != null) {
                                                        missingId = R.id.textView2
                                                        if ((ViewBindings.findChildViewById<View>(view, R.id.textView2) as TextView?) != null) {
                                                            val root = view as ConstraintLayout
                                                            // Eleven views go to the binding; the constructor's
                                                            // parameter order decides which binding property
                                                            // holds which view, and onViewCreated relies on that
                                                            // mapping.
                                                            binding = ToolbarTabsBinding(root, button, imageView,
                                                                button1, button2, button3, button4, button5,
                                                                button6, button7, button8)
                                                            return root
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
            }
        }
        // A required view is missing from the layout
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // Setting up the view and UI elements after view creation
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Access the MixpanelWrapper instance from the application class
        mixpanelWrapper = (requireActivity().application as MyApplication).analyticsLogger()
        // Logged on every view creation, including a return to this screen after its view was
        // destroyed.
        mixpanelWrapper.track("ob_what_content_are_you_interested_in_view")

        // Refresh the button colors whenever the selection changes
        viewModel.selectedItems.observe(viewLifecycleOwner, Observer { selectedItems ->
            updateButtonColors(selectedItems)
        })

        // Map button IDs to instances
        buttonMap = mapOf(
            R.id.button1 to (binding.secondText as MaterialButton),
            R.id.button4 to (binding.pager as MaterialButton),
            R.id.button to (binding.firstText as MaterialButton),
            R.id.button2 to (binding.thirdText as MaterialButton),
            R.id.button5 to (binding.thirdView as MaterialButton),
            R.id.button8 to (binding.fourthView as MaterialButton),
            R.id.button6 to (binding.tabs as MaterialButton)
        )

        // All seven mapped buttons share this fragment as their listener, which is why onClick
        // filters by buttonMap. The observer registered above receives values only once the view
        // lifecycle reaches STARTED, which happens after buttonMap is assigned here.
        buttonMap.values.forEach { it.setOnClickListener(this) }
        (binding.fourthText as MaterialButton).setOnClickListener {navigate()}
        // The image view and the toolbar button both run the same collect-and-clear step.
        binding.imageView.setOnClickListener {addLikedAndDisliked()}
        (binding.toolbar as Button).setOnClickListener {addLikedAndDisliked()}
    }

    /**
     * Appends every mapped id that is currently selected to liked, then empties the selection. Ids
     * are appended in buttonMap's insertion order (button1, button4, button, button2, button5,
     * button8, button6). For example, a selection of [button5, button1] appends button1 and then
     * button5.
     */
    fun addLikedAndDisliked(){
        // The cast requires the stored value to be a non-null ArrayList, such as the list onClick
        // stores after a first tap.
        val selectedItems = viewModel.selectedItems.value as ArrayList<Int>
        for (key in buttonMap.keys) {
            if (selectedItems.contains(key)){
                // liked is never cleared here, so ids from earlier rounds stay and a selected id
                // is appended again on each call.
                liked.add(key)
            }
        }
        // Reset selected items after updating the liked buttons
        viewModel.selectedItems.value?.clear()
        // clear empties the list in place without assigning value, so the observer is not
        // notified; this explicit call repaints every button as unselected.
        updateButtonColors(viewModel.selectedItems.value as ArrayList<Int>)
    }

    // Navigation function
    fun navigate(){
        // JSONObject wraps the liked list as a JSON array of integer resource ids under the key
        // Liked Buttons.
        mixpanelWrapper.track("ob_what_type_of_contents_are_you_interested_in_user_data",
            JSONObject(mapOf("Liked Buttons" to liked)))
        findNavController().navigate(R.id.action_fragmentWhatTypeOfContentAreYouInterestedIn_to_fragmentSelectLocationWhereYouLiveOB)
    }

    // Update button colors
    private fun updateButtonColors(selectedIds: List<Int>) {
        // Repaints every mapped button rather than only the changed one, so after each call every
        // button's color matches selectedIds.
        buttonMap.forEach { (buttonId, button) ->
            val isSelected = selectedIds.contains(buttonId)
            // The theme attribute is resolved against each button's own context, so the color
            // follows whichever theme that context carries.
            val context = (button as Button).context // Store the context

            @AttrRes
            val attr = if (isSelected) R.attr.selectedColor else R.attr.unselectedColor
            val typedArray = context.obtainStyledAttributes(intArrayOf(attr))
            // If the theme does not define the attribute, the default 0 is used, which is a fully
            // transparent color.
            val color = typedArray.getColor(0, 0)
            // Each loop pass obtains a new TypedArray, and it is recycled once its color has been
            // read.
            typedArray.recycle()

            // Set button background color based on selection
            button.setBackgroundColor(color)
        }
    }

    /** The labels of the selected buttons, without duplicates (DispatchingLambda case 9). */
    val selectedItems = ArrayList<String>()
}
