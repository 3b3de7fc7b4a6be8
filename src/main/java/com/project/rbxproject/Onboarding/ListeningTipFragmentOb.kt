/*
 * Shows an onboarding listening tip. onCreateView confirms that ten child ids exist and builds a
 * BlurButtonBinding from four of them with the number 1. onViewCreated logs the screen view, blurs
 * the card and attaches three ListeningTipClickListener instances. The binding here is a lateinit
 * non-null property, so onViewCreated uses it without null checks, and nothing clears it when the
 * view is destroyed.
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
import app.onboarding.ui.ListeningTipClickListener

class ListeningTipFragmentOb : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException. No
     * onDestroyView resets it, so it points at the last created views until onCreateView runs
     * again.
     */
    private lateinit var binding: BlurButtonBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Ten ids are checked in order, and id holds the current one for the exception message.
        // imageView, blurView, actionButton and textButton are kept; cardView, headerImage,
        // tipText, progressBar, titleText and divider are only checked for presence.
        val rootView = inflater.inflate(R.layout.fragment_listening_tip_ob, container, false)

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
                            id = R.id.tipText
                            if (ViewBindings.findChildViewById<TextView>(rootView, id) != null) {
                                id = R.id.progressBar
                                if (ViewBindings.findChildViewById<RoundedProgressBar>(rootView, id) != null) {
                                    id = R.id.textButton
                                    val textButton = ViewBindings.findChildViewById<Button>(rootView, id)
                                    if (textButton != null) {
                                        id = R.id.titleText
                                        if (ViewBindings.findChildViewById<TextView>(rootView, id) != null) {
                                            id = R.id.divider
                                            if (ViewBindings.findChildViewById<View>(rootView, id) != null) {
                                                val layout = rootView as ConstraintLayout
                                                binding = BlurButtonBinding(
                                                    layout, imageView, blurView,
                                                    actionButton, textButton, 1
                                                )
                                                // Returns the binding's root instead of the local
                                                // layout.
                                                return binding.root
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
        // Thrown as soon as the view is created if any of the ten ids is absent.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mixpanelWrapper = (requireActivity().application as MyApplication).mixpanelWrapper
        mixpanelWrapper.logEvent("ob_listening_tip_view")

        val radius = 24f
        val rootView: ViewGroup? = binding.root

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // RenderEffect exists from API 31, so older devices fall back to RenderScriptBlur,
            // which needs a Context; the radius is 24f in both branches.
            val blurAlgorithm = RenderEffectBlur()
            binding.blurView.setupWith(rootView!!, blurAlgorithm).run {
                this.setBlurRadius(radius)
                // Auto-update off means the blur is not recomputed on every frame.
                this.setBlurAutoUpdate(false) // Disable auto-update
            }
        } else {
            val blurAlgorithm = RenderScriptBlur(requireContext())
            binding.blurView.setupWith(rootView!!, blurAlgorithm).run {
                this.setBlurRadius(radius)
                this.setBlurAutoUpdate(false) // Disable auto-update
            }
        }

        binding.blurView.setVisibility(View.VISIBLE)
        // The outline comes from the background, and clipping to it cuts the blur to that shape.
        binding.blurView.setOutlineProvider(ViewOutlineProvider.BACKGROUND)
        binding.blurView.setClipToOutline(true)

        // Numbers here run actionButton 0, imageView 1, textButton 2, which differs from the
        // IncreaseFocusClickListener numbering, so numbers should not be copied between the two
        // listener classes.
        binding.actionButton.setOnClickListener(ListeningTipClickListener(this, 0))

        binding.imageView.setOnClickListener(ListeningTipClickListener(this, 1))

        binding.textButton.setOnClickListener(ListeningTipClickListener(this, 2))
    }
}
