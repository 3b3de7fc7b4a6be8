/*
 * Builds the onboarding screen that tells the user their experience is being personalized.
 * onCreateView inflates the layout, checks the required child views one at a time and packs them
 * into binding, throwing with the resource name of the first view it cannot find. onViewCreated
 * then logs a view event and writes two cached preferences. Next it reads the chosen benefit id
 * from the activity-scoped SessionViewModel and shows a message with the benefit phrase colored.
 * Last it starts PersonalizingProgressCoroutine in the view's lifecycle scope. binding must exist
 * before showMessageForOption runs, which holds because the fragment lifecycle calls onCreateView
 * before onViewCreated.
 */
package com.project.rbxproject.Onboarding

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.db.MixPlayerBinding
import app.onboarding.ui.PersonalizingProgressCoroutine
import app.playback.PrefsHelper
import app.util.StringDecoder
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.project.rbxproject.premium.MyApplication
import kotlinx.coroutines.launch
import viewmodel.SessionViewModel
import androidx.viewbinding.ViewBindings

class PersonalizingOnboardingFragment : Fragment() {
    /**
     * Key for the message: a benefit view id copied from the view model, or 0 when none was
     * chosen.
     */
    var selectedOption: Int = 0
    /**
     * Set only by onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MixPlayerBinding

    /**
     * Colors one occurrence of targetSubstring in sourceText. If indexOf returns -1, the text
     * comes back with no span.
     */
    fun highlightSubstring(
        sourceText: String,
        targetSubstring: String
    ): SpannableString {
        val spannableString = SpannableString(sourceText)

        val startIndex = sourceText.indexOf(targetSubstring)
        if (startIndex != -1) {
            // The end is exclusive. For "Crafting your personalized experience..." and
            // "personalized", indexOf gives 14 and the end is 14 + 12 = 26, so exactly those 12
            // letters get the color.
            val endIndex = startIndex + targetSubstring.length
            // requireContext throws IllegalStateException when the fragment is not attached, so
            // this may only run while it is.
            val color = ContextCompat.getColor(requireContext(), 2131035022)
            val colorSpan = ForegroundColorSpan(color)
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the phrase out of the
            // color.
            spannableString.setSpan(
                colorSpan,
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    /**
     * Picks a message and the phrase to color from the same option key, in two parallel when
     * blocks. Every phrase occurs in its own message, so the span is always applied. Only the
     * seven listed keys write the text; for any other value, which falls to the else branch, the
     * view keeps whatever text it already has.
     */
    fun showMessageForOption(option: Int) {
        // Show different message based on what user selected
        val message = when (option) {
            2131296865 -> "Crafting your personalized experience for Sleep & Relaxation"  // R.id.option2
            2131297255 -> "Crafting your personalized experience for reduced stress & anxiety"  // R.id.option4
            2131296722 -> "Crafting your personalized experience for enhanced meditation"  // R.id.option5
            2131296769 -> "Crafting your personalized experience for increased focus & productivity"  // R.id.option6
            2131297419 -> "Crafting your personalized experience..."  // R.id.option3
            2131297152 -> "Crafting your personalized experience for pain relief"  // R.id.option7
            0 -> "Crafting your personalized experience..."
            else -> "Crafting your personalized experience..."
        }
        // Each entry must match its message entry exactly, including case and "&", because indexOf
        // is case-sensitive; a mismatch would leave the message uncolored without any error.
        val targetSubstring =
            when (option) {
                2131296865 -> "Sleep & Relaxation"  // R.id.option2
                2131297255 -> "reduced stress & anxiety"  // R.id.option4
                2131296722 -> "enhanced meditation"  // R.id.option5
                2131296769 -> "increased focus & productivity"  // R.id.option6
                2131297419 -> "personalized"  // R.id.option3
                2131297152 -> "pain relief"  // R.id.option7
                0 -> "personalized"
                else -> "personalized"
            }


        // Each of these checks sets the same highlighted text, and together they cover exactly the
        // keys named in the when blocks.
        if (option == 2131297419) {
            (binding.slots as TextView).text = highlightSubstring(message, targetSubstring)
        }

        if (option == 2131297255) {
            (binding.slots as TextView).text = highlightSubstring(message, targetSubstring)
        }

        if (option == 2131296722) {
            (binding.slots as TextView).text = highlightSubstring(message, targetSubstring)
        }

        if (option == 2131296769) {
            (binding.slots as TextView).text = highlightSubstring(message, targetSubstring)
        }

        if (option == 2131296865) {
            (binding.slots as TextView).text = highlightSubstring(message, targetSubstring)
        }

        if (option == 2131297152) {
            (binding.slots as TextView).text = highlightSubstring(message, targetSubstring)
        }

        if (option == 0) {
            (binding.slots as TextView).text = highlightSubstring(message, targetSubstring)
        }

    }

    /**
     * Builds binding by hand. Each required view is looked up in turn, and the next lookup runs
     * only if the previous one was found, so the views are checked in a fixed order.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(2131492967, container, false)
        ViewBindings.findChildViewById<View>(view, 2131296492)
        // missingId always holds the id of the lookup being checked, so when the nesting falls
        // through it names the first view not found. For example, if the first progress bar exists
        // but 2131296756 does not, the method leaves the nesting with missingId still 2131296756.
        var missingId = 2131296755
        val firstProgressBar = ViewBindings.findChildViewById<View>(view, 2131296755) as RoundedProgressBar?
        if (firstProgressBar != null) {
            missingId = 2131296756
            val firstProgressLabel = ViewBindings.findChildViewById<View>(view, 2131296756) as TextView?
            if (firstProgressLabel != null) {
                missingId = 2131296757
                if (ViewBindings.findChildViewById<View>(view, 2131296757) as TextView? != null) {
                    // The root is cast to ConstraintLayout, so a layout with another root type
                    // fails here with ClassCastException.
                    val layout = view as ConstraintLayout
                    missingId = 2131297171
                    val secondProgressBar = ViewBindings.findChildViewById<View>(view, 2131297171) as RoundedProgressBar?
                    if (secondProgressBar != null) {
                        missingId = 2131297172
                        val secondProgressLabel = ViewBindings.findChildViewById<View>(view, 2131297172) as TextView?
                        if (secondProgressLabel != null) {
                            missingId = 2131297173
                            val secondProgressDetail = ViewBindings.findChildViewById<View>(view, 2131297173) as TextView?
                            if (secondProgressDetail != null) {
                                ViewBindings.findChildViewById<View>(view, 2131297269) as RecyclerView?
                                ViewBindings.findChildViewById<View>(view, 2131297441)
                                ViewBindings.findChildViewById<View>(view, 2131297445)
                                ViewBindings.findChildViewById<View>(view, 2131297446)
                                ViewBindings.findChildViewById<View>(view, 2131297450)
                                ViewBindings.findChildViewById<View>(view, 2131297454)
                                ViewBindings.findChildViewById<View>(view, 2131297457)
                                // Lookups that do not set missingId never block creation; only the
                                // ones that do are required.
                                missingId = 2131297523
                                if (ViewBindings.findChildViewById<View>(view, 2131297523) as TextView? != null) {
                                    missingId = 2131297609
                                    val label = ViewBindings.findChildViewById<View>(view, 2131297609) as TextView?
                                    if (label != null) {
                                        ViewBindings.findChildViewById<View>(view, 2131297638)
                                        ViewBindings.findChildViewById<View>(view, 2131297659) as TextView?
                                        binding = MixPlayerBinding(
                                            layout,
                                            firstProgressBar,
                                            firstProgressLabel,
                                            secondProgressBar,
                                            secondProgressLabel,
                                            secondProgressDetail,
                                            label,
                                            5
                                        )
                                        // The view returned is the same ConstraintLayout that
                                        // binding holds as its root.
                                        return layout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its package:type/name form for the message; if the id
        // itself is unknown, it throws Resources.NotFoundException instead.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Activity-scoped, so it holds the answers the earlier onboarding screens stored.
     */
    val viewModel: SessionViewModel by activityViewModels()

    /**
     * The steps run in this order: analytics, the two preference writes, the message, then the
     * progress coroutine.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When analyticsLogger() returns null, the screen stops here with this exception before
        // any of the later steps run.
        val mixpanelWrapper = (requireActivity().application as MyApplication).analyticsLogger()
            ?: throw UninitializedPropertyAccessException("lateinit property mixpanelWrapper has not been initialized")
        mixpanelWrapper.track("ob_personalizing_experience_view")

        StringDecoder.decode(-154712717168860L)
        // Writes the onboarding-done flag, which the welcome screen reads, each time this view is
        // created.
        PrefsHelper.setCachedFlagActivity(requireActivity(), true)

        //Set Mute True
        PrefsHelper.setCachedMuted(requireActivity(), true)

        // The chosen benefit's view id is used as the option key. When it is null,
        // selectedOption keeps its current value, which is 0 initially and gives the generic
        // message.
        if (viewModel.selectedBenefitId.value != null) {
            // toInt() turns the stored benefit id into the same Int form as the view ids matched
            // in showMessageForOption.
            selectedOption = viewModel.selectedBenefitId.value!!.toInt()
            showMessageForOption(selectedOption)

        } else {
            showMessageForOption(selectedOption)
        }

        // The viewLifecycleOwner scope cancels this coroutine when the view is destroyed, so it
        // never outlives the views it was started with.
        viewLifecycleOwner.lifecycleScope.launch {
            PersonalizingProgressCoroutine(this@PersonalizingOnboardingFragment).run()
        }
    }
}
