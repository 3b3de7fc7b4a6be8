/*
 * Shows a description panel for the session currently named in the activity-shared
 * BrainWaveViewModel. onCreateView inflates the layout and builds a FrequencyBinding by hand,
 * failing fast if any of the four required text views is absent. onViewCreated then fills the
 * three text views according to the session name, and onDestroyView drops the binding. Category
 * names leave the texts as inflated. Each frequency name gets a fixed title, a subtitle from a
 * string resource and a description from a string resource with its heading line removed.
 */
package app.fragment.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.database.FrequencyBinding
import com.project.rbxproject.R
import viewmodel.BrainWaveViewModel
import views.ViewLookup

class FrequencyFragment: Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so a call
     * outside that window changes nothing.
     */
    var binding: FrequencyBinding? = null
    /**
     * Scoped to the activity, so sessionName is the same value the activity's other fragments see.
     */
    val viewModel: BrainWaveViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.frequency, container, false)
        // missingId always holds the ID of the view being checked, so a failed lookup falls
        // through with that ID for the error message; for example, if the first view is found but
        // the second is not, the message names 2131297403.
        var missingId = 2131297401
        // The first view is only checked for presence and is not kept in the binding.
        if (ViewLookup.findChildView(2131297401, view) as TextView? != null) {
            missingId = 2131297403
            val footerView = ViewLookup.findChildView(2131297403, view) as TextView?
            if (footerView != null) {
                missingId = 2131297404
                val subtitleView = ViewLookup.findChildView(2131297404, view) as TextView?
                if (subtitleView != null) {
                    missingId = 2131297417
                    val titleView = ViewLookup.findChildView(2131297417, view) as TextView?
                    if (titleView != null) {
                        // The cast requires the layout's root to be a NestedScrollView; any other
                        // root type throws ClassCastException.
                        val root = view as NestedScrollView
                        // The views are passed in the order footer, subtitle, title.
                        binding = FrequencyBinding(root, footerView, subtitleView, titleView, 3)
                        return root
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no reference to a destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing session name falls back to Sleep, which is a category, so the texts stay as
        // inflated.
        val sessionName = viewModel.sessionName.value ?: "Sleep"
        // Names that match no branch also leave the texts unchanged. For a frequency such as
        // "528", the title becomes "The Miracle Tone", the subtitle comes from resp_title_528, and
        // the footer is resp_desc_528 with "Solfeggio 528Hz benefits\n\n" removed. replace removes
        // every occurrence of that heading, not only a leading one, and a description without it
        // is shown unchanged.
        when (sessionName) {
            "Healing",
            "Body",
            "Mind",
            "Sleep",
            "Study",
            "Meditation",
            "Planets",
            "Emotions" -> {
                // Category sessions show no frequency details
            }

            "174" -> {
                (binding?.titleText as TextView?)?.text = "The Pain Relief Frequency"
                (binding?.subtitleText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_title_174)
                (binding?.footerText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_desc_174).replace(
                    "Solfeggio 174Hz benefits\n\n", ""
                )
            }

            "285" -> {
                (binding?.titleText as TextView?)?.text = "The Healing Frequency"
                (binding?.subtitleText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_title_285)
                (binding?.footerText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_desc_285).replace(
                    "Solfeggio 285Hz benefits\n\n", ""
                )
            }

            "396" -> {
                (binding?.titleText as TextView?)?.text = "Emotional Liberation and Goal Attainment"
                (binding?.subtitleText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_title_396)
                (binding?.footerText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_desc_396).replace(
                    "Solfeggio 396Hz benefits\n\n", ""
                )
            }

            "417" -> {
                (binding?.titleText as TextView?)?.text = "Personal Transformation and Manifestation"
                (binding?.subtitleText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_title_417)
                (binding?.footerText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_desc_417).replace(
                    "Solfeggio 417Hz benefits\n\n", ""
                )
            }

            "528" -> {
                (binding?.titleText as TextView?)?.text = "The Miracle Tone"
                (binding?.subtitleText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_title_528)
                (binding?.footerText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_desc_528).replace(
                    "Solfeggio 528Hz benefits\n\n", ""
                )
            }

            "639" -> {
                (binding?.titleText as TextView?)?.text = "Harmonizing the Heart"
                (binding?.subtitleText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_title_639)
                (binding?.footerText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_desc_639).replace(
                    "Solfeggio 639Hz benefits\n\n", ""
                )
            }

            "741" -> {
                (binding?.titleText as TextView?)?.text = "Self-Expression and Purification"
                (binding?.subtitleText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_title_741)
                (binding?.footerText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_desc_741).replace(
                    "Solfeggio 741Hz benefits\n\n", ""
                )
            }

            "852" -> {
                (binding?.titleText as TextView?)?.text = "Awakening Intuition and Higher Consciousness"
                (binding?.subtitleText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_title_852)
                (binding?.footerText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_desc_852).replace(
                    "Solfeggio 852Hz benefits\n\n", ""
                )
            }

            "963" -> {
                (binding?.titleText as TextView?)?.text = "Divine Connection and Spiritual Oneness"
                (binding?.subtitleText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_title_963)
                (binding?.footerText as TextView?)?.text = requireActivity().resources.getString(R.string.resp_desc_963).replace(
                    "Solfeggio 963Hz benefits\n\n", ""
                )
            }
        }
    }
}
