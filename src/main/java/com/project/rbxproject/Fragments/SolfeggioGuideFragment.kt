/*
 * Shows a scrollable guide to solfeggio frequencies and styles each frequency label inside its
 * text views. onCreateView checks thirteen child views and builds the binding from eleven of them
 * plus the root; if a view is missing, it throws with the first missing id. onViewCreated runs
 * applyFrequencyStyles on nine text views from the binding, then attaches two click listeners
 * tagged 0 and 1. The styling picks a label size from the physical screen diagonal.
 */
package com.project.rbxproject.Fragments

import android.os.Bundle
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.ui.binding.DetailPanelBinding
import com.google.android.material.button.MaterialButton
import com.project.rbxproject.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import app.analytics.StyledTypefaceSpan
import app.fragment.support.SolfeggioGuideClickListener
import labels.LabelSize

class SolfeggioGuideFragment : Fragment() {

    @JvmField
    var binding: DetailPanelBinding? = null

    /**
     * Rebuilds the view's text as a SpannableString in which each frequency label found gets the
     * font, the shared color and a size in sp. Only the first occurrence of each label is styled,
     * because indexOf starts at 0 and runs once per label; labels that are absent are skipped. The
     * text is replaced even when nothing matches, and since it is rebuilt from toString, any
     * earlier spans are dropped.
     */
    fun applyFrequencyStyles(view: TextView) {
        val labelSizes: List<LabelSize>
        val fullText = view.text.toString()
        val spannableString = SpannableString(fullText)
        val context = requireContext()
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        // Inches on each axis are pixels divided by dots per inch. For example, 1080 by 2400
        // pixels at 400 dpi on both axes gives 2.7 by 6.0 inches, a diagonal of about 6.58, so the
        // 20 sp sizes are chosen.
        val widthInches = displayMetrics.widthPixels / displayMetrics.xdpi
        val heightInches = displayMetrics.heightPixels / displayMetrics.ydpi
        // Larger labels on screens with a diagonal of at least 6.5 inches
        if (Math.sqrt(Math.pow(heightInches.toDouble(), 2.0) + Math.pow(widthInches.toDouble(), 2.0)) >= 6.5) {
            labelSizes = listOf(
                LabelSize("174Hz:", 20), LabelSize("285Hz:", 20), LabelSize("396Hz:", 20),
                LabelSize("417Hz:", 20), LabelSize("528Hz:", 20), LabelSize("639Hz:", 20),
                LabelSize("741Hz:", 20), LabelSize("852Hz:", 20), LabelSize("963Hz:", 20)
            )
        } else {
            labelSizes = listOf(
                LabelSize("174Hz:", 16), LabelSize("285Hz:", 16), LabelSize("396Hz:", 16),
                LabelSize("417Hz:", 16), LabelSize("528Hz:", 16), LabelSize("639Hz:", 16),
                LabelSize("741Hz:", 16), LabelSize("852Hz:", 16), LabelSize("963Hz:", 16)
            )
        }

        // All nine labels map to the same color resource, resolved once for each entry on every
        // call.
        val map = mapOf(
            Pair("174Hz:", ContextCompat.getColor(requireContext(), 2131035035)),
            Pair("285Hz:", ContextCompat.getColor(requireContext(), 2131035035)),
            Pair("396Hz:", ContextCompat.getColor(requireContext(), 2131035035)),
            Pair("417Hz:", ContextCompat.getColor(requireContext(), 2131035035)),
            Pair("528Hz:", ContextCompat.getColor(requireContext(), 2131035035)),
            Pair("639Hz:", ContextCompat.getColor(requireContext(), 2131035035)),
            Pair("741Hz:", ContextCompat.getColor(requireContext(), 2131035035)),
            Pair("852Hz:", ContextCompat.getColor(requireContext(), 2131035035)),
            Pair("963Hz:", ContextCompat.getColor(requireContext(), 2131035035))
        )

        for (labelSize in labelSizes) {
            val str = labelSize.label
            val fontRes = 2131230739
            val sp = labelSize.size
            // The search is case-sensitive, and -1 means the label is not in this text.
            val start = fullText.indexOf(str, 0, false)
            if (start != -1) {
                val end = str.length + start
                val font = ResourcesCompat.getFont(requireContext(), fontRes)
                val num = map[str]
                // -1 is the color only when the map has no entry for the label.
                val color = num ?: -1
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font scale;
                // for example, 20 sp at a scaled density of 2.75 is 55 px after truncation.
                val textSizePx = TypedValue.applyDimension(2, sp.toFloat(), getResources().getDisplayMetrics()).toInt()
                // The typeface span is added only when the font resource loads; color and size are
                // applied either way.
                if (font != null) {
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so each span covers exactly the
                    // label and does not grow with text inserted at its edges.
                    spannableString.setSpan(StyledTypefaceSpan("", font), start, end, 33)
                }
                spannableString.setSpan(ForegroundColorSpan(color), start, end, 33)
                spannableString.setSpan(AbsoluteSizeSpan(textSizePx), start, end, 33)
            }
        }
        view.text = spannableString
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val inflate = inflater.inflate(2131492973, group, false)
        // i tracks the id being checked so the exception names the first missing view; for
        // example, if solfeggioLabel12 is absent, the throw reports that id.
        var i = R.id.settingExitButton
        val imageView = ViewBindings.findChildViewById<View>(inflate, R.id.settingExitButton) as ImageView?
        if (imageView != null) {
            i = R.id.solfeggioGuideFragmentTitle
            // The title and solfeggioLabel1 are only checked for presence and are not passed into
            // the binding.
            if (ViewBindings.findChildViewById<View>(inflate, R.id.solfeggioGuideFragmentTitle) != null) {
                i = R.id.solfeggioGuideFragmentZoomOut
                val materialButton = ViewBindings.findChildViewById<View>(inflate, R.id.solfeggioGuideFragmentZoomOut) as MaterialButton?
                if (materialButton != null) {
                    i = R.id.solfeggioLabel1
                    if ((ViewBindings.findChildViewById<View>(inflate, R.id.solfeggioLabel1) as TextView?) != null) {
                        i = R.id.solfeggioLabel10
                        val textView = ViewBindings.findChildViewById<View>(inflate, R.id.solfeggioLabel10) as TextView?
                        if (textView != null) {
                            i = R.id.solfeggioLabel11
                            val textView2 = ViewBindings.findChildViewById<View>(inflate, R.id.solfeggioLabel11) as TextView?
                            if (textView2 != null) {
                                i = R.id.solfeggioLabel12
                                val textView3 = ViewBindings.findChildViewById<View>(inflate, R.id.solfeggioLabel12) as TextView?
                                if (textView3 != null) {
                                    i = R.id.solfeggioLabel13
                                    val textView4 = ViewBindings.findChildViewById<View>(inflate, R.id.solfeggioLabel13) as TextView?
                                    if (textView4 != null) {
                                        i = R.id.solfeggioLabel14
                                        val textView5 = ViewBindings.findChildViewById<View>(inflate, R.id.solfeggioLabel14) as TextView?
                                        if (textView5 != null) {
                                            i = R.id.solfeggioLabel3
                                            val textView6 = ViewBindings.findChildViewById<View>(inflate, R.id.solfeggioLabel3) as TextView?
                                            if (textView6 != null) {
                                                i = R.id.solfeggioLabel4
                                                val textView7 = ViewBindings.findChildViewById<View>(inflate, R.id.solfeggioLabel4) as TextView?
                                                if (textView7 != null) {
                                                    i = R.id.solfeggioLabel5
                                                    val textView8 = ViewBindings.findChildViewById<View>(inflate, R.id.solfeggioLabel5) as TextView?
                                                    if (textView8 != null) {
                                                        i = R.id.solfeggioLabel6
                                                        val textView9 = ViewBindings.findChildViewById<View>(inflate, R.id.solfeggioLabel6) as TextView?
                                                        if (textView9 != null) {
                                                            // The root must be a NestedScrollView or the cast
                                                            // throws; the eleven found views are passed in
                                                            // lookup order.
                                                            this.binding =
                                                                DetailPanelBinding(
                                                                    inflate as NestedScrollView, imageView, materialButton,
                                                                    textView, textView2, textView3, textView4,
                                                                    textView5, textView6, textView7, textView8,
                                                                    textView9
                                                                )
                                                            return inflate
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
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i))
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment, which outlives its views, no longer holds the
        // destroyed view tree.
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Each !! throws if the binding or that member is null; the binding is set in
        // onCreateView, which runs before this callback.
        applyFrequencyStyles(this.binding?.titleText!!)
        applyFrequencyStyles(this.binding?.subtitleText!!)
        // These members are cast to TextView, so a member bound to another view type would throw
        // here.
        applyFrequencyStyles((this.binding?.eighthView as TextView?)!!)
        applyFrequencyStyles((this.binding?.thirdView as TextView?)!!)
        applyFrequencyStyles((this.binding?.fourthView as TextView?)!!)
        applyFrequencyStyles((this.binding?.fifthView as TextView?)!!)
        applyFrequencyStyles((this.binding?.sixthView as TextView?)!!)
        applyFrequencyStyles((this.binding?.ninthView as TextView?)!!)
        applyFrequencyStyles((this.binding?.tenthView as TextView?)!!)
        // Both listeners share one class and differ only by the tag 0 or 1; seventhView must be a
        // MaterialButton for its cast to pass.
        this.binding?.let { it.imageView.setOnClickListener(SolfeggioGuideClickListener(this, 0)) }
        this.binding?.let { (it.seventhView as MaterialButton).setOnClickListener(SolfeggioGuideClickListener(this, 1)) }
    }
}
