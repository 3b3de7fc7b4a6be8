package com.project.rbxproject.Onboarding

import app.analytics.AnalyticsLogger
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
import app.ui.binding.BlurButtonBinding
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.project.rbxproject.premium.MyApplication
import eightbitlab.com.blurview.BlurView
import app.onboarding.ui.MeditationClickListener

/**
 * Onboarding follow-up screen whose views are kept in a BlurButtonBinding. The binding is only
 * valid between onCreateView and onDestroyView.
 */
class MeditationFollowUpFragment : Fragment() {
    /**
     * This is null outside the view lifecycle, so every use below goes through a safe call.
     */
    var binding : BlurButtonBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(2131492961, container, false)
        val rootView: View = root

        // id is reassigned before each lookup. When a lookup fails, it still holds the first
        // missing view's id, and the error below reports that id.
        var id = 2131296433
        val backButton = rootView.findViewById<ImageView?>(id)
        if (backButton != null) {

            id = 2131296461
            // Some views are only checked for presence and are not kept in the binding.
            if (rootView.findViewById<MaterialCardView?>(id) != null) {

                id = 2131296471
                val blurView = rootView.findViewById<BlurView?>(id)
                if (blurView != null) {

                    id = 2131296599
                    val primaryButton = rootView.findViewById<MaterialButton?>(id)
                    if (primaryButton != null) {

                        id = 2131296775
                        if (rootView.findViewById<ImageView?>(id) != null) {

                            id = 2131296777
                            if (rootView.findViewById<TextView?>(id) != null) {

                                id = 2131296860
                                if (rootView.findViewById<ImageView?>(id) != null) {

                                    id = 2131296861
                                    if (rootView.findViewById<ImageView?>(id) != null) {

                                        id = 2131297217
                                        if (rootView.findViewById<RoundedProgressBar?>(id) != null) {

                                            id = 2131297389
                                            val secondaryButton = rootView.findViewById<Button?>(id)
                                            if (secondaryButton != null) {

                                                id = 2131297560
                                                if (rootView.findViewById<TextView?>(id) != null) {

                                                    id = 2131297561
                                                    if (rootView.findViewById<TextView?>(id) != null) {

                                                        id = 2131297609
                                                        if (rootView.findViewById<TextView?>(id) != null) {
                                                            // This assumes the layout's root is a
                                                            // ConstraintLayout; any other root throws
                                                            // ClassCastException.
                                                            val constraintLayout = rootView as ConstraintLayout
                                                            // PainReliefFragmentOnboarding builds the same
                                                            // binding with 3 in this last slot.
                                                            binding = BlurButtonBinding(
                                                                constraintLayout,
                                                                backButton,
                                                                blurView,
                                                                primaryButton,
                                                                secondaryButton,
                                                                2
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
                }
            }
        }
        // This is reached only when a lookup returned null, and id names that view.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed. Later safe calls on binding then
        // do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast fails unless the application is MyApplication.
        lateinit var mixpanelWrapper: AnalyticsLogger
        requireActivity().application.let { application ->
            mixpanelWrapper = (application as MyApplication).mixpanelWrapper
        }
        // This fires every time the view is created, including when it is recreated from the back
        // stack.
        mixpanelWrapper.trackEvent("ob_meditation_followup_view")
        val rootView = binding?.rootView

        // Blur view styling
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // RenderEffectBlur is used from API 31 (S) up and RenderScriptBlur below it. binding
            // was set in onCreateView, so rootView is non-null here.
            binding?.blurView?.setupWith(rootView!!, RenderEffectBlur())?.run {
                setBlurRadius(24f)
                setBlurEnabled(false)
            }
        } else {
            binding?.blurView?.setupWith(rootView!!, RenderScriptBlur(requireContext()))?.run {
                setBlurRadius(24f)
                setBlurEnabled(false)
            }
        }
        binding?.blurView?.setVisibility(View.VISIBLE)
        // Clipping to the background outline makes the blur view take the shape of its background.
        binding?.blurView?.setOutlineProvider(ViewOutlineProvider.BACKGROUND)
        binding?.blurView?.setClipToOutline(true)


        // The second argument picks the action inside the listener: 2 for the primary button, 0
        // for back and 1 for the secondary button.
        binding?.primaryButton?.setOnClickListener(MeditationClickListener(this, 2))

        // Back button
        binding?.backButton?.setOnClickListener(MeditationClickListener(this, 0))

        // Secondary button
        binding?.secondaryButton?.setOnClickListener(MeditationClickListener(this, 1))
    }
}
