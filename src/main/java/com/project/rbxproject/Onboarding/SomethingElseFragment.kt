/*
 * Shows the onboarding screen where the user types into a text field, with a live character
 * counter shown out of 20. onCreateView requires four views, treats an image and a plain button as
 * optional, and builds binding from the root and those six views. onViewCreated logs a view event,
 * sets the keyboard action to Done, updates the counter text and color on every change, and
 * attaches SomethingElseClickHandler instances carrying 0, 1 and 2.
 */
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
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsLogger
import androidx.core.content.ContextCompat
import androidx.core.widget.doOnTextChanged
import app.onboarding.ui.SomethingElseClickHandler
import com.google.android.material.button.MaterialButton
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.project.rbxproject.databinding.FragmentSomethingElseBinding
import com.project.rbxproject.premium.MyApplication
import androidx.viewbinding.ViewBindings

class SomethingElseFragment : Fragment() {
    /**
     * Set only by onCreateView; onViewCreated reads it, relying on the lifecycle order.
     */
    lateinit var binding: FragmentSomethingElseBinding
    /**
     * Filled in by onViewCreated from the application; if it is null there, the screen stops with
     * an exception.
     */
    var mixpanelWrapper: AnalyticsLogger? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131492974, container, false)
        // Optional lookups: imageView and button may be null and are passed to the binding as they
        // are.
        val imageView = ViewBindings.findChildViewById<View>(view, 2131296433) as ImageView?
        ViewBindings.findChildViewById<View>(view, 2131296487)
        // Only four lookups are required: the material button, the edit text, the text view and
        // 2131297609. missingId names whichever of them is absent first.
        var missingId = 2131296599
        val materialButton = ViewBindings.findChildViewById<View>(view, 2131296599) as MaterialButton?
        if (materialButton != null) {
            missingId = 2131296694
            val editText = ViewBindings.findChildViewById<View>(view, 2131296694) as EditText?
            if (editText != null) {
                ViewBindings.findChildViewById<View>(view, 2131296717)
                missingId = 2131296911
                val textView = ViewBindings.findChildViewById<View>(view, 2131296911) as TextView?
                if (textView != null) {
                    ViewBindings.findChildViewById<View>(view, 2131297217) as RoundedProgressBar?
                    val button = ViewBindings.findChildViewById<View>(view, 2131297389) as Button?
                    ViewBindings.findChildViewById<View>(view, 2131297454)
                    ViewBindings.findChildViewById<View>(view, 2131297456)
                    ViewBindings.findChildViewById<View>(view, 2131297504)
                    ViewBindings.findChildViewById<View>(view, 2131297523) as TextView?
                    missingId = 2131297609
                    if (ViewBindings.findChildViewById<View>(view, 2131297609) as TextView? != null) {
                        ViewBindings.findChildViewById<View>(view, 2131297638)
                        // The binding takes the inflated root as a plain View, so no root type is
                        // assumed.
                        binding = FragmentSomethingElseBinding(view, imageView, materialButton, editText, textView, button)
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
        mixpanelWrapper = (requireActivity().application as MyApplication).analyticsLogger()
        (mixpanelWrapper
            ?: throw UninitializedPropertyAccessException("lateinit property mixpanelWrapper has not been initialized"))
            .track("ob_something_else_view")

        // IME_ACTION_DONE gives the keyboard a Done key; setRawInputType reports the text class to
        // the keyboard without replacing the field's key listener.
        val editTextChange = binding.e as EditText
        editTextChange.imeOptions = EditorInfo.IME_ACTION_DONE
        // From here on, each text change reruns the counter. At 7 characters it reads "7/20"; only
        // at exactly 20 does it switch to the first color resource.
        editTextChange.setRawInputType(InputType.TYPE_CLASS_TEXT)

        (binding.e as EditText).doOnTextChanged { text, _, _, _ ->
            // The counter shows the length out of 20; null text throws.
            val length = text!!.length
            (binding.f as TextView).text = "$length/20"
            (binding.f as TextView).setTextColor(
                ContextCompat.getColor(requireContext(), if (length == 20) 2131035037 else 2131035035)
            )
        }

        // The material button gets 2, the image 0 and the plain button 1. The last two are
        // attached only when those optional views exist.
        val clickHandler = SomethingElseClickHandler(this@SomethingElseFragment, 2)
        (binding.d as MaterialButton).setOnClickListener(clickHandler)
        (binding.c as ImageView?)?.setOnClickListener(SomethingElseClickHandler(this@SomethingElseFragment, 0))
        (binding.g as Button?)?.setOnClickListener(SomethingElseClickHandler(this@SomethingElseFragment, 1))
    }
}
