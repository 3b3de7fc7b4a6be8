/*
 * Shows a bottom sheet with three option cards and a close button. Each of these views gets a
 * DialogButtonClickListener bound to this fragment, with code 0–2 for the cards and 3 for close,
 * so what a tap does is decided in that listener. onCreateView inflates the layout and keeps it in
 * rootView, onViewCreated looks the views up in it, and onStart forces the sheet open fully.
 */
package app.bell

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.project.rbxproject.R

class BellOptionsDialogFragment() : BottomSheetDialogFragment() {
    var rootView: View?= null
    var optionCardOne: MaterialCardView?= null
    var optionCardTwo: MaterialCardView?= null
    var optionCardThree: MaterialCardView?= null

    var closeButton: ImageView?= null

    var host: BellSelectionListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it sits in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_bell_option, container, false)

        return rootView
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val bottomSheet =
            dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // Throws if the dialog or its design_bottom_sheet view is absent; in onStart the dialog
        // has already been built.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        // Starting expanded shows the whole sheet at once instead of stopping at the collapsed
        // peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // rootView is the view just inflated; a missing id yields null and the ?. calls below then
        // attach nothing.
        optionCardOne = rootView?.findViewById(R.id.optionCardOne)
        optionCardTwo = rootView?.findViewById(R.id.optionCardTwo)
        optionCardThree = rootView?.findViewById(R.id.optionCardThree)
        closeButton = rootView?.findViewById(R.id.closeButton)

        optionCardOne?.setOnClickListener(DialogButtonClickListener(this@BellOptionsDialogFragment, 0))
        optionCardTwo?.setOnClickListener(DialogButtonClickListener(this@BellOptionsDialogFragment, 1))
        optionCardThree?.setOnClickListener(DialogButtonClickListener(this@BellOptionsDialogFragment, 2))
        closeButton?.setOnClickListener(DialogButtonClickListener(this@BellOptionsDialogFragment, 3))

    }


}
