/*
 * Shows a star rating passed in through the arguments, lets the user type feedback and, on submit,
 * logs both through the application's analytics logger, shows a short toast and closes.
 * onCreateView inflates the layout into rootView and onViewCreated looks up every child from it,
 * so the two must run in that order. onStart opens the sheet fully expanded, and onDestroyView
 * clears the view references.
 */
package app.bell

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsLogger
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication

class StarRatingSheet : BottomSheetDialogFragment(), CharacterCountFragment {

    /** The feedback counter (TextLengthWatcher mode 1) is the label under the field. */
    override val counterText: TextView? get() = label

    var rootView: View? = null

    var star1: ImageView? = null
    var star2: ImageView? = null
    var star3: ImageView? = null
    var star4: ImageView? = null

    var input: EditText? = null
    var label: TextView? = null
    var submitButton: Button? = null

    var viewModel: AnalyticsLogger? = null

    /**
     * Holds 1 until onViewCreated replaces it with the "star_count" argument.
     */
    var starCount: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.sheet_review, container, false)
        rootView = root
        return root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment, which can outlive its view, holds no stale views.
        rootView = null

        star1 = null
        star2 = null
        star3 = null
        star4 = null

        input = null
        label = null
        submitButton = null

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        val bottomSheet = dialog?.findViewById<View>(MaterialR.id.design_bottom_sheet)

        // After super.onStart the dialog is showing, so its Material bottom-sheet container can be
        // found; STATE_EXPANDED opens it fully rather than at peek height.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = (requireActivity().application as MyApplication).analyticsLogger

        star1 = rootView?.findViewById(R.id.image_star1)
        star2 = rootView?.findViewById(R.id.image_star2)
        star3 = rootView?.findViewById(R.id.image_star3)
        star4 = rootView?.findViewById(R.id.image_star4)

        val star5 = rootView?.findViewById<ImageView>(R.id.image_star5)

        input = rootView?.findViewById(R.id.edit_feedback)
        label = rootView?.findViewById(R.id.text_thanks)
        submitButton = rootView?.findViewById(R.id.button_submit)

        // Callers must pass arguments holding "star_count"; Bundle.getInt reads a missing key as
        // 0.
        starCount = arguments?.getInt("star_count")!!

        // Fills stars 1 through starCount, e.g. 3 fills star1 to star3 and leaves star4 as
        // inflated; any other value changes no star.
        when (starCount) {
            1 -> {
                star1?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_star_filled))
            }

            2 -> {
                star1?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_star_filled))
                star2?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_star_filled))
            }

            3 -> {
                star1?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_star_filled))
                star2?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_star_filled))
                star3?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_star_filled))
            }

            4 -> {
                star1?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_star_filled))
                star2?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_star_filled))
                star3?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_star_filled))
                star4?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_star_filled))
            }
        }

        // setRawInputType tells the keyboard to expect plain single-line text, so it offers the
        // Done action, without changing the view's own input handling.
        input?.imeOptions = EditorInfo.IME_ACTION_DONE
        input?.setRawInputType(InputType.TYPE_CLASS_TEXT)

        input?.addTextChangedListener(TextLengthWatcher(this, 1))

        submitButton?.setOnClickListener {
            // The rating is logged as text, and the feedback is trimmed of spaces and control
            // characters (anything at or below ' ') at both ends.
            viewModel?.logReviewFree(
                starCount.toString(),
                input?.text.toString().trim { it <= ' ' })

            // context is null once the fragment is detached, and then the toast is skipped; the
            // sheet is dismissed either way.
            context?.let {
                toastShort("Thank you for your feedback!", it)
            }

            dismiss()
        }
    }
}
