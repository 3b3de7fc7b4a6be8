package app.bell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.project.rbxproject.R

/**
 * Asks whether to save the opened mix over its saved row. Its save button (DialogClickListener
 * mode 1) stops what plays and saves the mix through the mix sheet, [actionListener]; its close
 * button (mode 0) only dismisses.
 */
class SheetDialogFragment : BottomSheetDialogFragment() {
    /** The mix sheet that saves the mix. */
    var actionListener: ConfirmCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sheet_save_opened_mix, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.closeButton).setOnClickListener(DialogClickListener(this, 0))
        view.findViewById<View>(R.id.saveButton).setOnClickListener(DialogClickListener(this, 1))
    }
}
