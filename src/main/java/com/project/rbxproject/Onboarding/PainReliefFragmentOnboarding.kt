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
import app.onboarding.ui.PainReliefClickListener

/**
 * Uses the same layout checks as MeditationFollowUpFragment, but its binding is lateinit and
 * passes 3 in the last slot.
 */
class PainReliefFragmentOnboarding : Fragment() {
    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding : BlurButtonBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(2131492966, container, false)

        // id is reassigned before each lookup. After a failure it still holds the first missing
        // view's id, which the error reports.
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
                                                            binding = BlurButtonBinding(
                                                                constraintLayout,
                                                                backButton,
                                                                blurView,
                                                                primaryButton,
                                                                secondaryButton,
                                                                3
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
        // This is reached only when a lookup returned null, so missingId names that view.
        val missingId: Int = id
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val application = requireActivity().application
        lateinit var mixpanelWrapper: AnalyticsLogger
        // The cast fails unless the application is MyApplication.
        mixpanelWrapper = (application as MyApplication).mixpanelWrapper

        // Track analytics event
        mixpanelWrapper.trackEvent("ob_pain_relief_view")

        // The second argument picks the action inside the listener: 2 here, 0 for back and 1 for
        // the secondary button.
        binding.primaryButton.setOnClickListener(PainReliefClickListener(this, 2))
        val layout = binding.rootView

        // Configure blur
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // RenderEffectBlur is used from API 31 (S) up and RenderScriptBlur below it. binding
            // is non-null here because onCreateView always assigns it or throws.
            binding.blurView.setupWith(layout, RenderEffectBlur()).apply {
                setBlurRadius(24f)
                setBlurEnabled(false)
            }
        } else {
            binding.blurView.setupWith(layout, RenderScriptBlur(requireContext())).apply {
                setBlurRadius(24f)
                setBlurEnabled(false)
            }
        }

        binding.blurView.apply {
            setVisibility(View.VISIBLE)
            // Clipping to the background outline makes the blur view take the shape of its
            // background.
            setOutlineProvider(ViewOutlineProvider.BACKGROUND)
            setClipToOutline(true)
        }

        binding.backButton.setOnClickListener(PainReliefClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(PainReliefClickListener(this, 1))
    }

}
