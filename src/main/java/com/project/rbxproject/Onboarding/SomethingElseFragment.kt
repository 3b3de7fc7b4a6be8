package com.project.rbxproject.Onboarding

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
import androidx.appcompat.widget.z_2
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsLogger
import app.bell.TextLengthWatcher
import app.onboarding.ui.SomethingElseClickHandler
import com.google.android.material.button.MaterialButton
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.project.rbxproject.premium.MyApplication
import views.ViewLookup

/**
 * Onboarding screen where the user types a free-text answer.
 */
class SomethingElseFragment : Fragment() {
    lateinit var binding: z_2
    var mixpanelWrapper: AnalyticsLogger? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only materialButton, editText, textView and the view with id 2131297609 are required.
        // imageView and button may be null, and are passed to the binding as null.
        val view = inflater.inflate(2131492974, container, false)
        val imageView = ViewLookup.findChildView(2131296433, view) as ImageView?
        ViewLookup.findChildView(2131296487, view)
        var missingId = 2131296599
        val materialButton = ViewLookup.findChildView(2131296599, view) as MaterialButton?
        if (materialButton != null) {
            missingId = 2131296694
            val editText = ViewLookup.findChildView(2131296694, view) as EditText?
            if (editText != null) {
                ViewLookup.findChildView(2131296717, view)
                missingId = 2131296911
                val textView = ViewLookup.findChildView(2131296911, view) as TextView?
                if (textView != null) {
                    ViewLookup.findChildView(2131297217, view) as RoundedProgressBar?
                    val button = ViewLookup.findChildView(2131297389, view) as Button?
                    ViewLookup.findChildView(2131297454, view)
                    ViewLookup.findChildView(2131297456, view)
                    ViewLookup.findChildView(2131297504, view)
                    ViewLookup.findChildView(2131297523, view) as TextView?
                    missingId = 2131297609
                    if (ViewLookup.findChildView(2131297609, view) as TextView? != null) {
                        ViewLookup.findChildView(2131297638, view)
                        binding = z_2(view, imageView, materialButton, editText, textView, button, 5)
                        return view
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The logger is kept in a field, but a null one still throws here before tracking.
        mixpanelWrapper = (requireActivity().application as MyApplication).analyticsLogger()
        (mixpanelWrapper
            ?: throw UninitializedPropertyAccessException("lateinit property mixpanelWrapper has not been initialized"))
            .track("ob_something_else_view")

        val editTextChange = binding.e as EditText
        // With imeOptions set to Done and a plain text raw input type without the multi-line flag,
        // the keyboard shows a Done action. setRawInputType leaves the view's transformation
        // method unchanged.
        editTextChange.imeOptions = EditorInfo.IME_ACTION_DONE
        editTextChange.setRawInputType(InputType.TYPE_CLASS_TEXT)

        val listener = TextLengthWatcher(this@SomethingElseFragment, 2)
        (binding.e as EditText).addTextChangedListener(listener)

        val clickHandler = SomethingElseClickHandler(this@SomethingElseFragment, 2)
        (binding.d as MaterialButton).setOnClickListener(clickHandler)
        (binding.c as ImageView?)?.setOnClickListener(SomethingElseClickHandler(this@SomethingElseFragment, 0))
        (binding.g as Button?)?.setOnClickListener(SomethingElseClickHandler(this@SomethingElseFragment, 1))
    }
}
