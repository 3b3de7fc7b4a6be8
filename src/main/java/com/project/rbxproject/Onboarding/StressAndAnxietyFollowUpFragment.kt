/*
 * Shows the stress and anxiety follow-up onboarding screen, with a blurred panel and three
 * clickable views. onCreateView inflates its layout and walks thirteen required child views in a
 * fixed order. It stores the root and four of them in the nullable _binding, and throws with the
 * resource name of the first view it cannot find. onViewCreated logs a view event, configures the
 * blur against the root, then gives each clickable view its own
 * StressAndAnxietyFollowUpClickHandler, set apart by 0, 1 or 2. onDestroyView sets _binding back
 * to null.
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
import app.onboarding.ui.StressAndAnxietyFollowUpClickHandler
import app.ui.binding.BlurButtonBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.project.rbxproject.premium.MyApplication
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur
import androidx.viewbinding.ViewBindings

class StressAndAnxietyFollowUpFragment : Fragment() {
    /**
     * Holds views only while the fragment's view exists; every use in onViewCreated goes through a
     * safe call.
     */
    var _binding: BlurButtonBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131492975, container, false)
        // Before each lookup, missingId is set to the id about to be checked. A layout without
        // 2131296599, say, leaves the nesting with missingId equal to 2131296599.
        var missingId = 2131296433
        val imageView = ViewBindings.findChildViewById<View>(view, 2131296433) as ImageView?
        if (imageView != null) {
            missingId = 2131296461
            // Views tested only for presence, like this card, are required but are not kept in the
            // binding.
            if (ViewBindings.findChildViewById<View>(view, 2131296461) as MaterialCardView? != null) {
                missingId = 2131296471
                val blurView = ViewBindings.findChildViewById<View>(view, 2131296471) as BlurView?
                if (blurView != null) {
                    missingId = 2131296599
                    val materialButton = ViewBindings.findChildViewById<View>(view, 2131296599) as MaterialButton?
                    if (materialButton != null) {
                        missingId = 2131296775
                        if (ViewBindings.findChildViewById<View>(view, 2131296775) as ImageView? != null) {
                            missingId = 2131296777
                            if (ViewBindings.findChildViewById<View>(view, 2131296777) as TextView? != null) {
                                missingId = 2131296860
                                if (ViewBindings.findChildViewById<View>(view, 2131296860) as ImageView? != null) {
                                    missingId = 2131296861
                                    if (ViewBindings.findChildViewById<View>(view, 2131296861) as ImageView? != null) {
                                        missingId = 2131297217
                                        if (ViewBindings.findChildViewById<View>(view, 2131297217) as RoundedProgressBar? != null) {
                                            missingId = 2131297389
                                            val button = ViewBindings.findChildViewById<View>(view, 2131297389) as Button?
                                            if (button != null) {
                                                missingId = 2131297560
                                                if (ViewBindings.findChildViewById<View>(view, 2131297560) as TextView? != null) {
                                                    missingId = 2131297561
                                                    if (ViewBindings.findChildViewById<View>(view, 2131297561) as TextView? != null) {
                                                        missingId = 2131297609
                                                        if (ViewBindings.findChildViewById<View>(view, 2131297609) as TextView? != null) {
                                                            // A root that is not a ConstraintLayout makes this
                                                            // cast throw ClassCastException.
                                                            val layout = view as ConstraintLayout
                                                            _binding = BlurButtonBinding(
                                                                layout, imageView,
                                                                blurView, materialButton, button, 5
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
        // The resource name makes the failure readable. An id unknown to the resources throws
        // Resources.NotFoundException here instead.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed views be collected while the fragment itself
        // may stay on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mixpanelWrapper = (requireActivity().application as MyApplication).analyticsLogger()
            ?: throw UninitializedPropertyAccessException("lateinit property mixpanelWrapper has not been initialized")
        mixpanelWrapper.track("ob_stress_followup_view")

        /*Blur*/
        val rootView = _binding?.root

        // On API 31 and above the platform RenderEffect path is used; below that, the RenderScript
        // path, which needs a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Blurs the root's content behind the view with a radius of 24. With auto update off,
            // the blur is not refreshed when the content behind it redraws.
            _binding?.blurView?.setupWith(rootView!!, RenderEffectBlur())?.apply {
                setBlurRadius(24f)
                setBlurAutoUpdate(false)
            }
        } else {
            _binding?.blurView?.setupWith(rootView!!, RenderScriptBlur(requireContext()))?.apply {
                setBlurRadius(24f)
                setBlurAutoUpdate(false)
            }
        }

        // Following the background's outline and clipping to it keeps the blur inside the
        // background's shape.
        _binding?.blurView?.visibility = View.VISIBLE
        _binding?.blurView?.outlineProvider = ViewOutlineProvider.BACKGROUND
        _binding?.blurView?.clipToOutline = true


        // The listeners are attached after the blur setup; the integer passed is the only
        // difference between the three handler instances.
        _binding?.materialButton?.setOnClickListener(
            StressAndAnxietyFollowUpClickHandler(
                this@StressAndAnxietyFollowUpFragment,
                2
            )
        )
        _binding?.imageView?.setOnClickListener(
            StressAndAnxietyFollowUpClickHandler(
                this@StressAndAnxietyFollowUpFragment,
                0
            )
        )
        _binding?.button?.setOnClickListener(
            StressAndAnxietyFollowUpClickHandler(
                this@StressAndAnxietyFollowUpFragment,
                1
            )
        )


    }
}
