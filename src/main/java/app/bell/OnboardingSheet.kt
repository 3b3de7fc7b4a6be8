/*
 * Shows an onboarding bottom sheet with its own theme, inflated in onCreateView and wired in
 * onViewCreated. View references are looked up from the stored root view, given click handlers and
 * a shared circle background, and then dropped in onDestroyView. The five dots are the stars and
 * the next button sends the rating (RatingSheetClickListener); the notification button dismisses.
 * onStart expands the sheet every time the dialog is shown.
 */
package app.bell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication
import app.analytics.AnalyticsLogger
import util.TextJoiner

class OnboardingSheet : BottomSheetDialogFragment() {

    /**
     * Kept from onCreateView so onViewCreated can look up children; nulled in onDestroyView.
     */
    private var rootView: View? = null
    var dotOne: ImageView? = null
    var dotTwo: ImageView? = null
    var dotThree: ImageView? = null
    var dotFour: ImageView? = null
    var dotFive: ImageView? = null
    var nextButton: Button? = null
    var initialized = false

    /**
     * Set in onViewCreated; the cast requires the app's Application to be a MyApplication.
     */
    lateinit var mixpanelWrapper: AnalyticsLogger

    /**
     * Starts at 1 and is set to 5 once onViewCreated finishes wiring.
     */
    var currentPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called in onCreate
        // rather than in a later callback.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogThemeOnboarding)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.layout_onboarding_sheet, container, false)
        return rootView
    }

    /**
     * Every view reference is cleared before super, so the fragment, which can outlive its view,
     * keeps no destroyed views.
     */
    override fun onDestroyView() {
        dotOne = null
        dotTwo = null
        dotThree = null
        dotFour = null
        dotFive = null
        nextButton = null
        rootView = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val bottomSheet =
            dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // The !! throws if the dialog has no standard bottom sheet container.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mixpanelWrapper = (requireActivity().application as MyApplication).getAnalyticsLogger()

        dotOne = rootView?.findViewById(R.id.dot_one)
        dotTwo = rootView?.findViewById(R.id.dot_two)
        dotThree = rootView?.findViewById(R.id.dot_three)
        dotFour = rootView?.findViewById(R.id.dot_four)
        dotFive = rootView?.findViewById(R.id.dot_five)
        nextButton = rootView?.findViewById(R.id.button_next)
        val sysNotificationButton =
            rootView?.findViewById<Button>(R.id.button_enable_notifications)

        sysNotificationButton?.setOnClickListener(RatingSheetClickListener(this, 0))
        nextButton?.setOnClickListener(RatingSheetClickListener(this, 1))
        dotOne?.setOnClickListener(RatingSheetClickListener(this, 2))
        dotTwo?.setOnClickListener(RatingSheetClickListener(this, 3))
        dotThree?.setOnClickListener(RatingSheetClickListener(this, 4))
        dotFour?.setOnClickListener(RatingSheetClickListener(this, 5))
        dotFive?.setOnClickListener(RatingSheetClickListener(this, 6))

        // All five dots get the same background drawable through TextJoiner.setDrawable, with this
        // fragment passed along.
        dotOne?.let { TextJoiner.setDrawable(this, R.drawable.background_circle_white_04, it) }
        dotTwo?.let { TextJoiner.setDrawable(this, R.drawable.background_circle_white_04, it) }
        dotThree?.let { TextJoiner.setDrawable(this, R.drawable.background_circle_white_04, it) }
        dotFour?.let { TextJoiner.setDrawable(this, R.drawable.background_circle_white_04, it) }
        dotFive?.let { TextJoiner.setDrawable(this, R.drawable.background_circle_white_04, it) }

        // The next button is left enabled, clickable and fully opaque at alpha 1.
        nextButton?.isEnabled = true
        nextButton?.isClickable = true
        nextButton?.alpha = 1f

        initialized = true
        currentPage = 5
    }
}
