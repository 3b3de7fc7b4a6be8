/*
 * Shows the sleep follow-up onboarding screen, with a blurred panel and three clickable views.
 * onCreateView inflates the layout and requires thirteen child views in a fixed order. It keeps
 * four of them plus the root in the nullable _binding, and throws with the resource name of the
 * first view it cannot find. onViewCreated logs a view event, sets up the blur on the BlurView
 * against the root, and attaches a SleepFollowUpClickListener to each clickable view, told apart
 * by the integers 0, 1 and 2. onDestroyView clears _binding.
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
import app.onboarding.ui.SleepFollowUpClickListener
import app.ui.binding.BlurButtonBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.project.rbxproject.premium.MyApplication
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur
import androidx.viewbinding.ViewBindings

class SleepFollowUpFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the safe calls in onViewCreated do
     * nothing while it is null.
     */
    var _binding: BlurButtonBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131492972, container, false)
        // missingId moves forward before each lookup, so on failure it names the view that was
        // absent. For instance, a layout lacking 2131296471 ends the nesting with missingId equal
        // to that id.
        var missingId = 2131296433
        val imageView = ViewBindings.findChildViewById<View>(view, 2131296433) as ImageView?
        if (imageView != null) {
            missingId = 2131296461
            // Several views are only checked for presence here and are not kept in the binding.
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
                                                            // Fails with ClassCastException if the layout root
                                                            // is not a ConstraintLayout.
                                                            val layout = view as ConstraintLayout
                                                            _binding = BlurButtonBinding(
                                                                layout, imageView,
                                                                blurView, materialButton, button, 4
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
        // getResourceName throws Resources.NotFoundException if missingId is not a known resource,
        // replacing the NullPointerException below.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, so the fragment, which can outlive its view on the back
        // stack, does not keep them alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mixpanelWrapper = (requireActivity().application as MyApplication).analyticsLogger()
            ?: throw UninitializedPropertyAccessException("lateinit property mixpanelWrapper has not been initialized")
        mixpanelWrapper.track("ob_sleep_followup_view")

        // The material button gets 2; this integer is the only thing that tells the three listener
        // instances apart.
        _binding?.materialButton?.setOnClickListener(
            SleepFollowUpClickListener(
                this@SleepFollowUpFragment,
                2
            )
        )

        /*Blur*/
        val rootView = _binding?.root

        // RenderEffectBlur needs API 31; older devices use RenderScriptBlur, which takes a
        // Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The root is the content blurred behind the view, with a radius of 24. Turning auto
            // update off means the blur is not recomputed on every redraw when the content behind
            // it changes.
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

        // Clipping to the background outline makes the blurred area follow the shape of the view's
        // background drawable instead of its rectangular bounds.
        _binding?.blurView?.visibility = View.VISIBLE
        _binding?.blurView?.outlineProvider = ViewOutlineProvider.BACKGROUND
        _binding?.blurView?.clipToOutline = true

        // The image view gets 0 and the plain button gets 1; each listener is attached only if
        // _binding is still set.
        _binding?.imageView?.setOnClickListener(
            SleepFollowUpClickListener(
                this@SleepFollowUpFragment,
                0
            )
        )
        _binding?.button?.setOnClickListener(
            SleepFollowUpClickListener(
                this@SleepFollowUpFragment,
                1
            )
        )

    }
}
