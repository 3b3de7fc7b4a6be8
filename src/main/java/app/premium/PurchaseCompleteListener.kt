/*
 * Reacts to a finished Boolean task on one of two premium screens: kind 0 casts the fragment to
 * ManagePremiumActivityFragment and any other kind to PremiumActivityFragment, so a mismatched
 * fragment makes the cast throw. When the task is complete, it hides the progress bar, shows a
 * custom dialog with decoded labels and button listeners tagged 2 or 3, then copies remote-config
 * text into fields on the fragment. Only completion is checked, and the task's Boolean result is
 * never read. When the task reports cancelled instead, it hides the progress bar and shows a
 * message overlay on the MainActivity.
 */
package app.premium

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import remoteconfig.FirebaseRemoteConfig
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.premium.ManagePremiumActivityFragment
import com.project.rbxproject.premium.PremiumActivityFragment

import app.ambient.listener.DialogClickListener
import app.fragment.support.DialogButtonListener
import app.strings.StringDecoder

class PurchaseCompleteListener(
    private val fragment: Fragment,
    private val remoteConfig: FirebaseRemoteConfig,
    private val kind: Int,
) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        when (kind) {
            0 -> {
                if (task.isComplete) {
                    val mf = fragment as ManagePremiumActivityFragment
                    // Throws if the fragment's binding is null, because the !! applies to the
                    // whole safe-call chain.
                    mf.binding?.progressBar!!.visibility = View.GONE
                    val dialogBuilder = AlertDialog.Builder(mf.requireContext(), R.style.CustomAlertDialog)
                    // The content view only serves as the parent for layout parameters: inflate
                    // gets attachToRoot false, and let runs even when the lookup yields null,
                    // which inflates without a parent.
                    val dialogView = mf.binding?.rootLayout?.findViewById<ViewGroup>(android.R.id.content)
                        .let { LayoutInflater.from(mf.requireContext()).inflate(R.layout.custom_dialog, it, false) }

                    dialogBuilder.setView(dialogView)
                    val alertDialog = dialogBuilder.create()

                    val buttonOk = dialogView.findViewById<Button>(R.id.btn_ok)
                    val buttonCancel = dialogView.findViewById<Button>(R.id.btn_cancel)
                    val dialogTitle = dialogView.findViewById<TextView>(R.id.dialog_title)
                    val dialogInput = dialogView.findViewById<EditText>(R.id.dialog_input)

                    // The dialog is shown before its window is adjusted, because showing applies
                    // the dialog's own window layout and would replace a size set beforehand.
                    alertDialog.show()

                    // Set margin for the dialog
                    val margin = ColorDrawable(Color.TRANSPARENT)
                    val insetDrawable = InsetDrawable(margin, 24) // 24 is the margin value in pixels
                    // The transparent inset replaces the dialog's default window background and
                    // keeps the content 24 px in from every edge of the window.
                    alertDialog.window?.setBackgroundDrawable(insetDrawable)

                    // Set width for the dialog
                    alertDialog.window?.setLayout(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    // Label and title text come from StringDecoder at runtime and replace whatever
                    // the layout defines.
                    buttonOk.text = StringDecoder.decode(-277647566082268L)
                    buttonCancel.text = StringDecoder.decode(-277677630853340L)
                    dialogTitle.text = StringDecoder.decode(-277707695624412L)

                    // The tag 2 here and in the cancel listener goes with the
                    // ManagePremiumActivityFragment case, and the other branch passes 3.
                    buttonOk.setOnClickListener(DialogButtonListener(alertDialog, 2))

                    // Unlike OK, the cancel listener is also given the input field and the
                    // fragment.
                    buttonCancel.setOnClickListener(DialogClickListener(dialogInput, 2, mf, alertDialog))

                    // Remote-config values are read after the dialog is up and stored on the
                    // fragment as returned, without parsing.
                    val yearlyPriceString = remoteConfig.getString(StringDecoder.decode(-287736444260572L))
                    val yearly = yearlyPriceString

                    val monthlyPriceString = remoteConfig.getString(StringDecoder.decode(-277956803727580L))
                    val monthly = monthlyPriceString
                    mf.monthlyPriceLabel = monthly
                    mf.yearlyPriceLabel = yearly
                } else if (task.isCanceled) {
                    val mf = fragment as ManagePremiumActivityFragment
                    mf.binding?.progressBar!!.visibility = View.GONE
                    // If the host activity is not a MainActivity, the safe cast yields null and no
                    // overlay is shown.
                    val mainActivity = fragment?.activity as? MainActivity

                    mainActivity?.showMessageOverlay(StringDecoder.decode(-287891063083228L))
                }
            }

            else -> {
                if (task.isComplete) {
                    val sf = fragment as PremiumActivityFragment
                    sf.binding?.progressBar!!.visibility = View.GONE
                    // This branch builds the dialog and inflater from requireActivity rather than
                    // requireContext, and either call throws if the fragment is detached.
                    val dialogBuilder = AlertDialog.Builder(sf.requireActivity(), R.style.CustomAlertDialog)
                    val dialogView = sf.binding?.rootLayout?.findViewById<ViewGroup>(android.R.id.content)
                        .let { LayoutInflater.from(sf.requireActivity()).inflate(R.layout.custom_dialog, it, false) }

                    dialogBuilder.setView(dialogView)
                    val alertDialog = dialogBuilder.create()

                    val buttonOk = dialogView.findViewById<Button>(R.id.btn_ok)
                    val buttonCancel = dialogView.findViewById<Button>(R.id.btn_cancel)
                    val dialogTitle = dialogView.findViewById<TextView>(R.id.dialog_title)
                    val dialogInput = dialogView.findViewById<EditText>(R.id.dialog_input)

                    alertDialog.show()

                    // Set margin for the dialog
                    val margin = ColorDrawable(Color.TRANSPARENT)
                    val insetDrawable = InsetDrawable(margin, 24) // 24 is the margin value in pixels
                    alertDialog.window?.setBackgroundDrawable(insetDrawable)

                    // Set width for the dialog
                    alertDialog.window?.setLayout(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    buttonOk.text = StringDecoder.decode(-293839592788188L)
                    buttonCancel.text = StringDecoder.decode(-293869657559260L)
                    dialogTitle.text = StringDecoder.decode(-293899722330332L)

                    buttonOk.setOnClickListener(DialogButtonListener(alertDialog, 3))

                    buttonCancel.setOnClickListener(DialogClickListener(dialogInput, 3, sf, alertDialog))

                    // Remote config supplies this screen's header text instead of prices.
                    val headerTextString = remoteConfig.getString(StringDecoder.decode(-294148830433500L))
                    val hText = headerTextString
                    val description = remoteConfig.getString(StringDecoder.decode(-269195070443740L))
                    sf.headerText = hText
                } else if (task.isCanceled) {
                    val sf = fragment as PremiumActivityFragment
                    sf.binding?.progressBar!!.visibility = View.GONE
                    val mainActivity = (fragment as? PremiumActivityFragment)?.activity as? MainActivity

                    mainActivity?.showMessageOverlay(StringDecoder.decode(-269259494953180L))
                }
            }
        }
    }
}
