/*
 * Shows a follow-up onboarding screen built from fragment_learn_how_to_focus_vid. onCreateView
 * confirms that thirteen child ids exist and passes four of those views into a BlurButtonBinding.
 * onViewCreated logs the screen view, sets up a fixed blur clipped to its background shape and
 * attaches three IncreaseFocusClickListener instances. The binding is nullable and is cleared in
 * onDestroyView, so it is set only while a view exists.
 */
package com.project.rbxproject.Onboarding

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.ui.binding.BlurButtonBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur
import app.onboarding.ui.IncreaseFocusClickListener

class IncreaseFocusAndProductivityFollowUpFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: BlurButtonBinding? = null

    /**
     * Checks thirteen ids in order, and id holds the current one, so the exception names the first
     * missing view. Only imageView, blurView, actionButton and textButton reach the binding; the
     * other nine are checked for presence only. Example: with headerText missing, the chain passes
     * headerImage, stops there, and the message names headerText.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_learn_how_to_focus_vid, container, false)

        // Look up the required views; the first missing one is reported below
        var id = R.id.imageView
        val imageView = ViewBindings.findChildViewById<ImageView>(rootView, id)
        if (imageView != null) {
            id = R.id.cardView
            if (ViewBindings.findChildViewById<MaterialCardView>(rootView, id) != null) {
                id = R.id.blurView
                val blurView = ViewBindings.findChildViewById<BlurView>(rootView, id)
                if (blurView != null) {
                    id = R.id.actionButton
                    val actionButton = ViewBindings.findChildViewById<MaterialButton>(rootView, id)
                    if (actionButton != null) {
                        id = R.id.headerImage
                        if (ViewBindings.findChildViewById<ImageView>(rootView, id) != null) {
                            id = R.id.headerText
                            if (ViewBindings.findChildViewById<TextView>(rootView, id) != null) {
                                id = R.id.leftImage
                                if (ViewBindings.findChildViewById<ImageView>(rootView, id) != null) {
                                    id = R.id.rightImage
                                    if (ViewBindings.findChildViewById<ImageView>(rootView, id) != null) {
                                        id = R.id.progressBar
                                        if (ViewBindings.findChildViewById<RoundedProgressBar>(rootView, id) != null) {
                                            id = R.id.textButton
                                            val textButton = ViewBindings.findChildViewById<Button>(rootView, id)
                                            if (textButton != null) {
                                                id = R.id.firstDescription
                                                if (ViewBindings.findChildViewById<TextView>(rootView, id) != null) {
                                                    id = R.id.secondDescription
                                                    if (ViewBindings.findChildViewById<TextView>(rootView, id) != null) {
                                                        id = R.id.titleText
                                                        if (ViewBindings.findChildViewById<TextView>(rootView, id) != null) {
                                                            // The cast needs a ConstraintLayout root. The
                                                            // binding receives the four kept views followed by
                                                            // the number 0.
                                                            val layout = rootView as ConstraintLayout
                                                            binding = BlurButtonBinding(
                                                                layout, imageView, blurView,
                                                                actionButton, textButton, 0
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
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        // Reached only when a required child is missing, so the layout fails as soon as this view
        // is created.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetched into a local on each view creation; this fragment keeps no analytics field.
        val mixpanelWrapper = (requireActivity().application as MyApplication).mixpanelWrapper
        mixpanelWrapper.logEvent("ob_focus_followup_view")
        // Define the radius for blurring
        val radius = 24f
        val rootView: ViewGroup? = binding?.root

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Use RenderEffectBlur for Android 12+
            binding?.blurView?.setupWith(rootView!!, RenderEffectBlur())?.run {
                // Radius and auto-update match in both branches; only the blur algorithm depends
                // on the API level.
                this.setBlurRadius(radius)
                // Without auto-update, BlurView does not redraw the blur each frame.
                this.setBlurAutoUpdate(false) // Disable auto-update
            }
        } else {
            // Use RenderScriptBlur below Android 12
            binding?.blurView?.setupWith(rootView!!, RenderScriptBlur(requireContext()))?.run {
                this.setBlurRadius(radius)
                this.setBlurAutoUpdate(false) // Disable auto-update
            }
        }

        // Show and configure BlurView
        binding?.blurView?.setVisibility(View.VISIBLE)
        // BACKGROUND takes the outline from the view's background, and clipToOutline then cuts the
        // blurred content to that shape, such as rounded corners.
        binding?.blurView?.setOutlineProvider(ViewOutlineProvider.BACKGROUND)
        binding?.blurView?.setClipToOutline(true)

        // Each clickable view gets its own listener holding this fragment and a distinct number:
        // actionButton 2, imageView 0, textButton 1.
        binding?.actionButton?.setOnClickListener(IncreaseFocusClickListener(this, 2))

        binding?.imageView?.setOnClickListener(IncreaseFocusClickListener(this, 0))

        binding?.textButton?.setOnClickListener(IncreaseFocusClickListener(this, 1))
    }
}
