/*
 * Bottom-sheet error message chosen by an integer code from the arguments. onCreate reads the
 * code. onCreateView inflates a fixed layout, and onViewCreated binds the image, title,
 * description, close icon and retry button. It then fills them in according to the code. Both
 * buttons only dismiss the sheet through DismissClickListener2. View references are released in
 * onDestroyView.
 */
package app.bell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.project.rbxproject.R

class ErrorDialog : BottomSheetDialogFragment() {
    // Holds a reference to the inflated root view for this fragment
    var rootView: View? = null

    // UI components
    var iconView: ImageView? = null
    var titleView: TextView? = null
    var messageView: TextView? = null
    var closeIcon: ImageView? = null
    var retryButton: MaterialButton? = null

    // Property to track the type of error (e.g., no network, no storage)
    var errorType: Int = 0



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132017465)
        arguments?.let {
            // getInt yields 0 when the key is absent, so a sheet shown without this argument shows
            // the generic error.
            errorType = it.getInt("ERROR_TYPE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(2131493076, container, false)
        return rootView
    }

    override fun onDestroyView() {
        iconView = null
        titleView = null
        messageView = null
        closeIcon = null
        retryButton = null
        rootView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lookups go through rootView, the view returned from onCreateView.
        iconView = rootView?.findViewById(R.id.image)
        titleView = rootView?.findViewById(R.id.tv_title)
        messageView = rootView?.findViewById(R.id.tv_description)
        closeIcon = rootView?.findViewById(R.id.iv_cancel)
        retryButton = rootView?.findViewById(R.id.btn_retry)

        // Set up UI based on error type
        when (errorType) {
            0 -> {
                iconView?.setImageResource(2131165736)
                titleView?.text = "Opps!\nSomething went wrong"
                messageView?.text = "Please try again to continue"
            }

            1 -> {
                iconView?.setImageResource(2131165933)
                titleView?.text = "Looks like you're offline"
                messageView?.text = "Connect to wi-fi or cellular network. You can still access downloaded content."
            }

            2 -> {
                iconView?.setImageResource(2131165736)
                titleView?.text = "No storage available"
                messageView?.text = "Please free up some space to continue."
            }
        }

        // Retry dismisses exactly like the close icon, because the listener ignores its index.
        retryButton?.setOnClickListener(DismissClickListener2(this, 0))

        // Close the popup when the close icon is clicked
        closeIcon?.setOnClickListener(DismissClickListener2(this, 1))
    }
}
