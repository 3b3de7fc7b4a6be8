/*
 * Shows a bottom sheet where the user types either a carrier frequency or a beat frequency, chosen
 * by isCarrier. onCreateView inflates the layout and packs its views into a binding. onViewCreated
 * attaches a numeric filter, a TextLengthWatcher that calls validateInput on each edit, and two
 * FrequencyClickListener handlers. validateInput parses the text with parseNumber and enables the
 * button only inside the range for the current mode. The binding lives from onCreateView until
 * onDestroyView, and hideKeyboard needs it to be non-null.
 */
package app.bell

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.ui.binding.FrequencyInputBinding
import androidx.core.view.updateLayoutParams
import app.analytics.NumericInputFilter
import app.views.ViewLookup
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern

class FrequencyInputDialog : BottomSheetDialogFragment() {

    var binding: FrequencyInputBinding? = null

    /**
     * Selects the title, the allowed range (21–1200 Hz versus 0.1–40 Hz) and the error message,
     * and must be set before onViewCreated for the title to match.
     */
    var isCarrier: Boolean = false
    var listener: ProgressListener? = null
    var minFrequency = 21f

    /**
     * Formats with a dot separator, no grouping and exactly two decimals, so 1200 becomes 1200.00.
     */
    val numberFormat = NumberFormat.getInstance(Locale.US).apply {
        isGroupingUsed = false
        maximumFractionDigits = 2
        minimumFractionDigits = 2
    }

    companion object {

        @JvmStatic
        fun parseNumber(text: String): Float? {
            // Accepts a comma or a dot as the decimal mark. For "1,5" there is one comma and no
            // dot, so dots are dropped and the comma becomes a dot, giving 1.5. For "1,200.5"
            // there is a dot, so commas and apostrophes are removed instead, giving 1200.5.
            return try {
                val cleanText = if (text.count { it == ',' } == 1 && (text.indexOf(',') > text.lastIndex || !text.contains('.'))) {
                    text.replace(".", "").replace(",", ".")
                } else {
                    text.replace(Pattern.compile("[,']").toRegex(), "")
                }
                    .replace(Pattern.compile("\\s").toRegex(), "")
                    .replace(Pattern.compile("[^0-9.]").toRegex(), "")
                // After whitespace and every character other than digits and dots are stripped, an
                // empty result or text with two dots such as "1.2.3" yields null.
                cleanText.toFloatOrNull()
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun validateInput(dialog: FrequencyInputDialog, input: String?) {
            val value = parseNumber(input ?: "")
            // Null input is treated as empty text, which parses to null and counts as invalid. The
            // value 10 fails for a carrier because that range starts at 21, but passes for a beat.
            val isValid = value != null && if (dialog.isCarrier) {
                value in 21f..1200f
            } else {
                value in 0.1f..40f
            }

            // The message is set on every call but shown only while the value is invalid, and
            // INVISIBLE keeps its space so the layout does not jump.
            if(!dialog.isCarrier){
                (dialog.binding!!.d as TextView).text = "Beat frequency must be between 0.1 - 40 Hz"
            }else{
                (dialog.binding!!.d as TextView).text = "Carrier frequency must be between 21.0 - 1200 Hz"
            }
            (dialog.binding!!.f as Button).isEnabled = isValid
            (dialog.binding!!.f as Button).alpha = if (isValid) 1.0f else 0.5f
            (dialog.binding!!.d as TextView).visibility = if (isValid) View.INVISIBLE else View.VISIBLE
        }
    }

    /** The screen's height in pixels; the sheet opens at 39% of it. */
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132017465)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131492951, container, false)
        // missingId follows the lookup in progress, so when one returns null the exception names
        // the first missing view.
        var missingId = 2131296693
        val editText = ViewLookup.findChildView(2131296693, view) as AppCompatEditText?
        if (editText != null) {
            missingId = 2131296725
            val errorText = ViewLookup.findChildView(2131296725, view) as TextView?
            if (errorText != null) {
                missingId = 2131296728
                val closeIcon = ViewLookup.findChildView(2131296728, view) as ImageView?
                if (closeIcon != null) {
                    missingId = 2131297297
                    val actionButton = ViewLookup.findChildView(2131297297, view) as Button?
                    if (actionButton != null) {
                        missingId = 2131297609
                        val titleText = ViewLookup.findChildView(2131297609, view) as TextView?
                        if (titleText != null) {
                            val root = view as FrameLayout
                            binding = FrequencyInputBinding(root, editText, errorText, closeIcon, actionButton, titleText)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs before binding is cleared because hideKeyboard dereferences binding with !!.
        hideKeyboard()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        hideKeyboard()
    }

    fun hideKeyboard() {
        (binding!!.c as AppCompatEditText).clearFocus()
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            (binding!!.c as AppCompatEditText).windowToken, 0
        )
    }

    override fun onStart() {
        super.onStart()
        // The sheet is forced open on start, and the !! throws if the dialog has no bottom sheet
        // container.
        val sheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)!!
        BottomSheetBehavior.from(sheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(sheet: View, state: Int) {
                    // Dragging the sheet fully away hides the keyboard before dismissing.
                    if (state == BottomSheetBehavior.STATE_HIDDEN) {
                        hideKeyboard()
                        dismiss()
                    }else if(state == BottomSheetBehavior.STATE_EXPANDED){
                        sheet.updateLayoutParams {
                            // For example, a screen 2400 pixels tall gives a sheet 936 pixels
                            // high.
                            height = (getScreenHeight(requireContext()) * 0.39).toInt()
                        }
                    }
                }

                override fun onSlide(sheet: View, offset: Float) = Unit
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the title based on the isCarrier flag
        if (isCarrier) {
            (binding!!.g as TextView).setText("Carrier frequency")
        } else {
            (binding!!.g as TextView).setText("Beat frequency")
        }
        // The watcher revalidates after every accepted change. Focus is requested through post so
        // it happens after the view is attached.
        val filter = NumericInputFilter()
        (binding!!.c as AppCompatEditText).setFilters(arrayOf(filter))

        (binding!!.c as AppCompatEditText).addTextChangedListener(TextLengthWatcher(this, 0))

        (binding!!.c as AppCompatEditText).post { (binding!!.c as AppCompatEditText).requestFocus() }

        (binding!!.f as Button).setOnClickListener(
            FrequencyClickListener(this, 1)
        )

        (binding!!.e as ImageView).setOnClickListener(
            FrequencyClickListener(this, 0)
        )
    }
}
