/*
 * Shows a bottom sheet that asks for a title for a session, beat or mix, with flags read from the
 * arguments choosing the header, the button label and where the accepted name goes. On save,
 * validateTitle checks the input against the title list of the activity-scoped BeatViewModel. The
 * accepted name then goes to the optional listener and is posted to either the session name or the
 * mix name LiveData of the fragment-scoped view models. The keyboard is shown once the view is
 * created and hidden on close, save, dismiss, view destruction and when the sheet is swiped
 * hidden.
 */
package app.bell

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.beat.data.CustomBeatViewModel
import app.db.BeatViewModel
import app.home.adapter.SessionViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import java.util.ArrayList

class NameEntryDialog : BottomSheetDialogFragment() {

    /**
     * These two are scoped to this fragment instance, while beatViewModel is shared with the
     * hosting activity.
     */
    val nameViewModel : SessionViewModel by viewModels()
    val mixViewModel : CustomBeatViewModel by viewModels()
    val beatViewModel : BeatViewModel by activityViewModels()

    /**
     * Kept from onCreateView so that onViewCreated can look up its children.
     */
    var rootView: View? = null

    var titleInput: EditText? = null
    var closeButton : ImageView? = null
    var saveButton : Button? = null
    var headerText : TextView? = null

    /**
     * All four flags default to false. When several are set, the branch order in the save handler
     * decides which one wins.
     */
    var isSessionCreation = false
    var isSavingMix = false
    var isUpdatingMix = false
    var isUpdating = false

    /**
     * Set by the caller; while null, the name reaches only the view models.
     */
    var listener: OnMixEventListener? = null

    /**
     * Filled from arguments via toString on a nullable String, so an absent argument becomes the
     * text "null".
     */
    var mixName = ""
    var beatName = ""

    /**
     * Every step uses safe calls, so nothing happens when the context or the input is missing.
     */
    fun hideKeyboard() {
        titleInput?.clearFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(titleInput?.windowToken, 0)
    }

    /**
     * Compares titles ignoring case and surrounding whitespace, so " Focus " matches "focus". An
     * existing match fails with an overlay message, unless the name equals originalName during an
     * update; e.g. renaming "Focus" to "focus" is accepted there.
     */
    fun validateTitle(name: String, originalName: String, titleList: ArrayList<String>): Boolean {
        var alreadyExists = false
        if (titleList.isNotEmpty()) {
            for (t in titleList) {
                if (t.lowercase().trim() == name.lowercase().trim()) {
                    alreadyExists = true
                }
            }
        }

        // The original-name check runs first, so the current title, which is itself in the list,
        // is not rejected as a duplicate.
        return if (name.lowercase().trim() == originalName.lowercase().trim() && (isUpdating || isUpdatingMix)) {
            true
        } else {
            if (alreadyExists) {
                (activity as? MainActivity)?.showMessageOverlay("This title already exists!")
                false
            } else if (name.isEmpty()) {
                (activity as? MainActivity)?.showMessageOverlay("Please enter a title!")
                false
            } else {
                true
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)

        // getBoolean returns false for any key that is absent.
        arguments?.apply {
            isSessionCreation = getBoolean("isSessionCreation")
        }
        arguments?.apply {
            isUpdating = getBoolean("isUpdating")
            beatName = (getString("name") as String?).toString()
        }
        arguments?.apply {
            isSavingMix = getBoolean("isSavingMix")
            isUpdatingMix = getBoolean("isUpdatingMix")
            mixName = (getString("mixName") as String?).toString()
            // A mix being renamed has its own title as the original name that validateTitle accepts.
            if (isUpdatingMix && !isUpdating) beatName = mixName
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.sheet_dialog_layout, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideKeyboard()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        hideKeyboard()
    }


    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val bottomSheet =
            dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        behavior.addBottomSheetCallback(object : BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // requireView throws IllegalStateException once the view is gone; here that is
                    // caught and logged.
                    try {
                        requireView().clearFocus()
                    } catch (e: IllegalStateException) {
                        Log.e("Exception", "" + e)
                    }
                    // With the view gone there is no keyboard to hide, and requireView would throw.
                    if (view == null) return
                    val imm =
                        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(requireView().windowToken, 0)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Do nothing
            }

        })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleInput = rootView?.findViewById(R.id.name_edittext)
        closeButton = rootView?.findViewById(R.id.sheet_dialog_close_button)
        saveButton = rootView?.findViewById(R.id.sheet_dialog_save_button)
        headerText = rootView?.findViewById(R.id.title_text)

        // post defers this until the input is attached to a window, so that requestFocus and
        // showSoftInput take effect.
        titleInput?.post {
            titleInput?.requestFocus()
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(titleInput, InputMethodManager.SHOW_IMPLICIT)
        }

        closeButton?.setOnClickListener {
            hideKeyboard()
            dismiss()
        }

        // postValue hands the name to the main thread later, so observers do not see it during
        // this click.
        saveButton?.setOnClickListener{
            hideKeyboard()
            if (validateTitle(titleInput?.text.toString(), beatName, beatViewModel.allTitlesList)) {
                listener?.onTitleEntered(titleInput?.text.toString())
                // Branch order: new session, then session update, then mix save, then mix update,
                // then the default. A session update keeps the sheet open and posts after 100 ms.
                // A mix update posts and calls onTitleSaved without dismissing. E.g. isSavingMix
                // alone takes the third branch.
                if (isSessionCreation && !isUpdating) {
                    dismiss()
                    nameViewModel.sessionName.postValue(titleInput?.text.toString())
                } else if (isUpdating) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        nameViewModel.sessionName.postValue(titleInput?.text.toString())
                    }, 100)
                } else if (isSavingMix) {
                    dismiss()
                    mixViewModel.mixName.postValue(titleInput?.text.toString())
                } else if (isUpdatingMix) {
                    mixViewModel.mixName.postValue(titleInput?.text.toString())
                    listener?.onTitleSaved()
                } else {
                    dismiss()
                    nameViewModel.sessionName.postValue(titleInput?.text.toString())
                }
            }
        }

        // The later assignment wins, so isSavingMix turns "Name your beat" into "Name your mix";
        // in session creation the layout's header text stays.
        if (!isSessionCreation) headerText?.text = "Name your beat"
        if (isSavingMix) headerText?.text = "Name your mix"
        if (isUpdating || isUpdatingMix) saveButton?.text = "Save"

        val dialogView = dialog as? BottomSheetDialog
        val bottomSheet = dialogView?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
    }
}
