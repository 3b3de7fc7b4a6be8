/*
 * Shows a confirmation sheet whose message depends on two argument flags, is_session and
 * is_delete, giving one of four texts. Confirming calls onConfirm on the callback fragment, which
 * must implement OnDeleteMixInterface, and then dismisses. The close icon only dismisses. View
 * fields are set in onViewCreated and cleared in onDestroyView, and onStart expands the sheet
 * fully.
 */
package app.bell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.project.rbxproject.R

/**
 * BottomSheetDialogFragment for delete beat options
 */
class DeleteBeatDialog : BottomSheetDialogFragment() {
    private var confirmButton: MaterialButton? = null
    private var messageView: TextView? = null
    /**
     * Both flags default to false, so missing arguments give the beat-update message.
     */
    private var isSession = false
    private var isDelete = false
    private var closeButton: ImageView? = null
    /**
     * A plain field rather than an argument. When it is null, confirming only dismisses without
     * notifying anyone.
     */
    var callback: Fragment? = null

    /** The name the dialog's callers set: the same callback fragment. */
    var listener: Fragment?
        get() = callback
        set(value) { callback = value }

    /** The name the sessions page sets: the same callback fragment. */
    var deleteListener: Fragment?
        get() = callback
        set(value) { callback = value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, 2132017465)
        // Get arguments
        arguments?.let {
            isSession = it.getBoolean("is_session")
            isDelete = it.getBoolean("is_delete")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(2131493107, container, false)
    }

    override fun onDestroyView() {
        confirmButton = null
        messageView = null
        closeButton = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val bs =
            dialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        BottomSheetBehavior.from(bs!!).state =
            BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize views
        confirmButton = view.findViewById<MaterialButton?>(R.id.confirmButton)
        messageView = view.findViewById<TextView?>(R.id.messageText)
        closeButton = view.findViewById<ImageView?>(R.id.closeButton)
        confirmButton?.setOnClickListener { v: View? ->
            if (callback != null) {
                (callback as OnDeleteMixInterface).onConfirm()
            }
            // Dismissal happens whether or not a callback was set.
            dismiss()
        }
        closeButton?.setOnClickListener(
            View.OnClickListener { v: View? -> dismiss() })

        // The four branches cover every flag combination, so exactly one message is set. For
        // example, isSession true with isDelete false gives the session-update text.
        if (isSession && isDelete) {
            messageView?.setText("Deleting this session will not be reflected in your mixes")
        } else if (isSession && !isDelete) {
            messageView?.setText("Updates to this session will not be reflected in your mixes")
        } else if (!isSession && isDelete) {
            messageView?.setText("Deleting this beat will not be reflected in your mixes or sessions")
        } else if (!isSession && !isDelete) {
            messageView?.setText("Updates to this beat will not be reflected in your mixes or sessions")
        }
    }
}
