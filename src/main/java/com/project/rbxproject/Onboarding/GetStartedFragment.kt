/*
 * Shows the start screen of onboarding. onCreateView checks five required views and passes the
 * blur view and the action button into a FragmentGetStartedBinding. onViewCreated then writes a
 * PrefsHelper flag and logs the screen view. It also sets up a fixed blur clipped to its
 * background shape and wires the button to navigate to experienceWithBinauralBeatsFragment. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.project.rbxproject.Onboarding

import app.analytics.AnalyticsLogger
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.project.rbxproject.R
import com.project.rbxproject.databinding.FragmentGetStartedBinding
import com.project.rbxproject.premium.MyApplication
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur
import app.playback.PrefsHelper

class GetStartedFragment : Fragment() {

    private var binding: FragmentGetStartedBinding? = null
    lateinit var mixpanelWrapper: AnalyticsLogger

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // id tracks the lookup in progress, so the exception below names the first missing view.
        // startCard, titleText and divider are checked but not kept.
        val rootView = inflater.inflate(R.layout.fragment_get_started, container, false)

        // Look up the required views; the first missing one is reported below
        var id = R.id.blurView
        val blurView = ViewBindings.findChildViewById<BlurView>(rootView, id)
        if (blurView != null) {
            id = R.id.actionButton
            val actionButton = ViewBindings.findChildViewById<MaterialButton>(rootView, id)
            if (actionButton != null) {
                id = R.id.startCard
                if (ViewBindings.findChildViewById<MaterialCardView>(rootView, id) != null) {
                    id = R.id.titleText
                    if (ViewBindings.findChildViewById<TextView>(rootView, id) != null) {
                        id = R.id.divider
                        if (ViewBindings.findChildViewById<View>(rootView, id) != null) {
                            val layout = rootView as ConstraintLayout
                            binding = FragmentGetStartedBinding(layout, blurView, actionButton)
                            return layout
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        // Thrown as soon as the view is created if any of the five ids is absent from the inflated
        // layout.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mixpanelWrapper = (requireActivity().application as MyApplication).mixpanelWrapper

        // Runs on every view creation, before the screen-view event is logged.
        PrefsHelper.setCachedHidden(requireActivity(), true)
        mixpanelWrapper.logEvent("ob_get_started")

        // Both blur branches use this same radius. RenderEffectBlur relies on the RenderEffect API
        // added in Android 12 (API 31), so older devices get RenderScriptBlur, which takes a
        // Context.
        val radius = 24f
        val rootView = binding?.b as ConstraintLayout?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Use RenderEffectBlur for Android 12+
            (binding?.c as BlurView?)?.setupWith(rootView!!, RenderEffectBlur())?.run {
                this.setBlurRadius(radius)
                // With auto-update off, BlurView does not recompute the blur on every frame, so
                // later changes behind it are not picked up automatically.
                this.setBlurAutoUpdate(false) // Disable auto-update
            }
        } else {
            // Use RenderScriptBlur below Android 12
            (binding?.c as BlurView?)?.setupWith(rootView!!, RenderScriptBlur(requireContext()))?.run {
                this.setBlurRadius(radius)
                this.setBlurAutoUpdate(false) // Disable auto-update
            }
        }

        (binding?.c as BlurView?)?.setVisibility(View.VISIBLE)
        (binding?.c as BlurView?)?.setOutlineProvider(ViewOutlineProvider.BACKGROUND)
        (binding?.c as BlurView?)?.setClipToOutline(true)

        (binding?.d as MaterialButton?)?.setOnClickListener {
            // Navigation happens on each tap of the action button, with no arguments.
            findNavController().navigate(R.id.experienceWithBinauralBeatsFragment)
        }
    }
}
