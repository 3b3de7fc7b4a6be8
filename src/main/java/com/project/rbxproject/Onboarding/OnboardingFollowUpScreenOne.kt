package com.project.rbxproject.Onboarding

import analytics.MixpanelWrapper
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import blur.RenderEffectBlur
import blur.RenderScriptBlur
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.datepicker.d_2
import com.project.rbxproject.helper.InfiniteScrollingView
import com.project.rbxproject.premium.MyApplication
import eightbitlab.com.blurview.BlurView
import app.subscription.CompositeCallback

/**
 * First onboarding follow-up screen. CompositeCallback holds the root layout, blur view, next
 * button and scrolling view.
 */
class OnboardingFollowUpScreenOne : Fragment() {
    var binding : CompositeCallback? = null
    lateinit var mixpanelWrapper: MixpanelWrapper


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(2131492965, container, false)
        val rootView: View = root

        // id is reassigned before each lookup, so after a failure it names the first missing view.
        var id = 2131296461
        if (rootView.findViewById<MaterialCardView?>(id) != null) {

            id = 2131296471
            val blurView = rootView.findViewById<BlurView?>(id)
            if (blurView != null) {

                id = 2131296599
                val nextButton = rootView.findViewById<MaterialButton?>(id)
                if (nextButton != null) {

                    id = 2131296775
                    // These views are only checked for presence and are not kept in the binding.
                    if (rootView.findViewById<ImageView?>(id) != null) {

                        id = 2131296776
                        if (rootView.findViewById<TextView?>(id) != null) {

                            id = 2131296777
                            if (rootView.findViewById<TextView?>(id) != null) {

                                id = 2131297119
                                if (rootView.findViewById<ImageView?>(id) != null) {

                                    id = 2131297227
                                    if (rootView.findViewById<TextView?>(id) != null) {

                                        id = 2131297609
                                        if (rootView.findViewById<TextView?>(id) != null) {

                                            id = 2131297637
                                            val infiniteScrollView = rootView.findViewById<InfiniteScrollingView?>(id)
                                            if (infiniteScrollView != null) {
                                                // This assumes the layout's root is a
                                                // ConstraintLayout; any other root throws
                                                // ClassCastException.
                                                val constraintLayout = rootView as ConstraintLayout
                                                binding = CompositeCallback(
                                                    constraintLayout,
                                                    blurView,
                                                    nextButton,
                                                    infiniteScrollView
                                                )
                                                return constraintLayout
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
        // This is reached only when a lookup returned null.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is destroyed, so later safe calls on binding do
        // nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit property must be set before trackEvent below, or it throws
        // UninitializedPropertyAccessException.
        requireActivity().application.let { application ->
            mixpanelWrapper = (application as MyApplication).mixpanelWrapper
        }
        // getDrawable may return null. In that case the scrolling view gets no drawable from here.
        val drawable = ContextCompat.getDrawable(requireContext(), 2131165325)
        if (drawable != null) {
            binding?.infiniteScrollView?.setDrawable(drawable)
        }

        binding?.nextButton?.setOnClickListener(d_2(this, 10))
        // This fires every time the view is created, including when it is recreated from the back
        // stack.
        mixpanelWrapper.trackEvent("ob_follow_up_screen_view_1")

        val ob1Layout = binding?.constraintLayout

        // Blur view styling
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
           // RenderEffectBlur is used from API 31 (S) up and RenderScriptBlur below it. binding
           // was set in onCreateView, so ob1Layout is non-null here.
           binding?.blurView?.b(ob1Layout!!, RenderEffectBlur())?.run {
                blurRadius = 24f
                setBlurEnabled(false)
            }
        } else {
           binding?.blurView?.b(ob1Layout!!, RenderScriptBlur(requireContext()))?.run {
                blurRadius = 24f
                setBlurEnabled(false)
            }
        }
       binding?.blurView?.setVisibility(View.VISIBLE)
       // Clipping to the background outline makes the blur view take the shape of its background.
       binding?.blurView?.setOutlineProvider(ViewOutlineProvider.BACKGROUND)
       binding?.blurView?.setClipToOutline(true)
    }




}
