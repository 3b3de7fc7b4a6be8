/*
 * Bottom-sheet menu for a selected beat, mix or session, offering edit and delete options plus a
 * close icon. onCreate reads the type and name from the arguments. onViewCreated binds the views,
 * wires all three clicks through OptionClickListener and picks the subtitle from the type. The
 * edit and delete listeners are set from outside and invoked by the click handler, which dismisses
 * the sheet in every case. View and argument fields are cleared in onDestroyView.
 */
package app.bell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.project.rbxproject.R

class BeatSelectDialog : BottomSheetDialogFragment() {
    var rootView: View? = null

    // UI Views
    var titleView: TextView? = null
    var subtitleView: TextView? = null
    var iconView: ImageView? = null
    var firstOptionCard: MaterialCardView? = null
    var secondOptionCard: MaterialCardView? = null

    // Callbacks properties
    var onEditListener: EditListener? = null
    var onDeleteListener: DeleteListener? = null

    /** The names the sessions page sets: its edit and delete listeners. */
    var listener: EditListener?
        get() = onEditListener
        set(value) { onEditListener = value }
    var callback: DeleteListener?
        get() = onDeleteListener
        set(value) { onDeleteListener = value }


    /// Properties to hold arguments
    var beatType: String? = null
    var beatName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132017465)

        // Extract arguments passed to the fragment
        arguments?.let {
            // Both keys are optional; missing values leave the fields null.
            beatType = it.getString("beat_type")
            beatName = it.getString("beat_name")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the fragment
        rootView = inflater.inflate(2131492928, container, false)
        return rootView
    }

    override fun onDestroyView() {
        // Release view references to avoid memory leaks
        titleView = null
        subtitleView = null
        iconView = null
        firstOptionCard = null
        secondOptionCard = null
        beatType = null
        beatName = null
        rootView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize views
        titleView = rootView?.findViewById(R.id.tv_title)
        subtitleView = rootView?.findViewById(R.id.tv_subtitle)
        // Despite its name, iconView holds the close icon and gets action 2, which only dismisses.
        iconView = rootView?.findViewById(R.id.iv_close)
        firstOptionCard = rootView?.findViewById(R.id.cv_option1)
        secondOptionCard = rootView?.findViewById(R.id.cv_option2)


        // Set click listeners
        firstOptionCard?.setOnClickListener(OptionClickListener(this, 0))
        secondOptionCard?.setOnClickListener(OptionClickListener(this, 1))
        iconView?.setOnClickListener(OptionClickListener(this, 2))

        // Retrieve arguments
        val type = beatType
        val name = beatName

        // Initialize the view based on beat type
        when (type) {
            "mix" -> {  // For mixes
                subtitleView?.text = "Edit mix name"
            }

            "customSession" -> {  // For custom sessions
                subtitleView?.text = "Edit session"
            }

            "customBeat" -> {  // For custom beats
                subtitleView?.text = "Edit beat"
            }
        }

        // Display the beat name in the title
        titleView?.text = name
    }

}
