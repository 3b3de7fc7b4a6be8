/*
 * Routes a click to one of four handlers chosen by kind, casting the untyped input, target and
 * dialog fields to whatever that branch expects. Kind 0 builds and shows a delete confirmation
 * dialog for a custom session row, wiring its buttons to DeleteSessionClickListener and
 * DismissClickListener. The other branches compare the trimmed EditText text with a label held by
 * a premium fragment. On a match they update cached PrefsHelper flags and log an event. On a
 * mismatch they show a MainActivity message overlay, leaving the dialog open.
 */
package app.ambient.listener

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.dialog.DialogBuilder
import app.fragment.support.DismissClickListener
import app.fragment.support.SessionItemClickHandler
import app.navigation.NavigationHelper
import app.playback.PrefsHelper
import app.subscription.SubscriptionViewModel
import app.util.EmptyMaps
import app.util.StringDecoder
import com.project.rbxproject.Data.SessionCustomItem
import com.project.rbxproject.Fragments.CustomSessionCreationFragment
import com.project.rbxproject.Fragments.PremiumFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.premium.ManagePremiumActivityFragment
import com.project.rbxproject.premium.PremiumActivityFragment

/**
 * The same instance type serves every kind, so the caller must pass objects matching the branch
 * for kind, or the casts throw ClassCastException.
 */
class DialogClickListener(val input: Any, val kind: Int, val target: Any, val dialog: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // With no host set, a kind 0 click does nothing.
                val host: SessionItemClickHandler? = (input as SessionListAdapter).host
                val customItem: SessionCustomItem = target as SessionCustomItem
                val sessionViewHolder: SessionViewHolder = dialog as SessionViewHolder
                if (host != null) {
                    // The row position is read at click time and handed to
                    // DeleteSessionClickListener, so it reflects any moves since the row was
                    // bound.
                    val position = sessionViewHolder.absoluteAdapterPosition
                    StringDecoder.decode(-124196974530780L)
                    val fragment: CustomSessionCreationFragment = host.fragment
                    val context = fragment.context
                    // The builder is null when the fragment has no context, which leaves
                    // alertDialog null too.
                    val builder = if (context != null) DialogBuilder(context, 2132017461) else null
                    val root = fragment.activity?.findViewById<ViewGroup>(android.R.id.content)
                    // Passing root supplies layout parameters, while attachToRoot false keeps the
                    // view detached so the dialog can own it.
                    val confirmView = LayoutInflater.from(fragment.context).inflate(2131492925, root, false)
                    builder?.setView(confirmView)
                    val alertDialog = builder?.create()
                    val messageView = confirmView.findViewById<TextView>(2131296633)
                    val cancelButton = confirmView.findViewById<Button>(2131296896)
                    val confirmButton = confirmView.findViewById<Button>(2131297260)
                    // The prompt ends with the session title followed by a question mark.
                    messageView.text = StringDecoder.decode(-99883164668124L) + customItem.title + "?"
                    confirmButton.text = StringDecoder.decode(-100024898588892L)
                    // Confirming hands the fragment, item, position and dialog to
                    // DeleteSessionClickListener.
                    confirmButton.setOnClickListener(DeleteSessionClickListener(fragment, customItem, position, alertDialog))
                    cancelButton.setOnClickListener(DismissClickListener(alertDialog, 4))
                    // The window background and size are set only after show().
                    alertDialog?.show()
                    // Transparent background with an inset around the dialog content
                    val background = InsetDrawable(ColorDrawable(0), 24)
                    alertDialog?.window!!.setBackgroundDrawable(background)
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the dialog sizes to its
                    // content in both directions.
                    alertDialog?.window!!.setLayout(-2, -2)
                }
            }
            1 -> {
                val host: PremiumFragment = target as PremiumFragment
                StringDecoder.decode(-119562704818396L)
                // trim drops leading and trailing characters at or below space, so " abc\n"
                // compares as "abc"; equals is case-sensitive.
                if ((input as EditText).text.toString().trim { it <= ' ' }.equals(host.titleText)) {
                    val activity = host.requireActivity()
                    // On a match the active and enabled flags become true and the on flag false,
                    // followed by the free trial update, the event log and navigation.
                    PrefsHelper.setCachedActive(activity, true)
                    val activity2 = host.requireActivity()
                    PrefsHelper.setCachedEnabled(activity2, true)
                    val activity3 = host.requireActivity()
                    PrefsHelper.setCachedOn(activity3, false)
                    (host.viewModel.value as SubscriptionViewModel).updateFreeTrial(true)
                    (host.analytics ?: throw UninitializedPropertyAccessException("lateinit property " + StringDecoder.decode(-119863352529116L) + " has not been initialized")).logEvent(StringDecoder.decode(-119932072005852L), EmptyMaps)
                    NavigationHelper.findNavController(host).navigate(R.id.dashboardFragment, null, null)
                    (dialog as AlertDialog).dismiss()
                    // Returning here skips the mismatch overlay below.
                    return
                }
                // On a mismatch the overlay appears only when the host sits in MainActivity;
                // otherwise the click has no effect and the dialog stays open.
                val mainActivity = host.activity as? MainActivity
                if (mainActivity != null) {
                    mainActivity.showMessageOverlay(StringDecoder.decode(-120013676384476L))
                    return
                }
            }
            2 -> {
                val host: ManagePremiumActivityFragment = target as ManagePremiumActivityFragment
                val editText: EditText = (input as EditText)
                StringDecoder.decode(-281096424820956L)
                // The monthly label is checked first; a match skips to the block that sets flags
                // further down.
                if (!editText.text.toString().trim { it <= ' ' }.equals(host.monthlyPriceLabel)) {
                    // A yearly label match only logs an event and dismisses the dialog, without
                    // touching any PrefsHelper flag.
                    if ((editText.text.toString().trim { it <= ' ' }.equals(host.yearlyPriceLabel))) {
                        (host.billing ?: throw UninitializedPropertyAccessException("lateinit property " + StringDecoder.decode(-281457202073820L) + " has not been initialized")).logEvent(StringDecoder.decode(-281525921550556L), EmptyMaps)
                        (dialog as AlertDialog).dismiss()
                        return
                    }
                    (host.activity as? MainActivity)?.let {
                        it.showMessageOverlay(StringDecoder.decode(-281654770569436L))
                        return
                    }
                    return
                }
                // A monthly match sets the active and enabled flags but, unlike the other
                // branches, leaves the on flag, the free trial and navigation untouched.
                val activity4 = host.requireActivity()
                PrefsHelper.setCachedActive(activity4, true)
                val activity5 = host.requireActivity()
                PrefsHelper.setCachedEnabled(activity5, true)
                (host.billing ?: throw UninitializedPropertyAccessException("lateinit property " + StringDecoder.decode(-281306878218460L) + " has not been initialized")).logEvent(StringDecoder.decode(-281375597695196L), EmptyMaps)
                (dialog as AlertDialog).dismiss()
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here.
                val host: PremiumActivityFragment = target as PremiumActivityFragment
                StringDecoder.decode(-297928401653980L)
                if ((input as EditText).text.toString().trim { it <= ' ' }.equals(host.headerText)) {
                    val activity6 = host.requireActivity()
                    PrefsHelper.setCachedActive(activity6, true)
                    val activity7 = host.requireActivity()
                    PrefsHelper.setCachedEnabled(activity7, true)
                    val activity8 = host.requireActivity()
                    PrefsHelper.setCachedOn(activity8, false)
                    (host.viewModel.value as SubscriptionViewModel).updateFreeTrial(true)
                    // Unlike kind 1, this branch navigates before logging and tolerates a null
                    // NavController.
                    NavigationHelper.findNavController(host)?.navigate(R.id.dashboardFragment, null, null)
                    (host.billingManager ?: throw UninitializedPropertyAccessException("lateinit property " + StringDecoder.decode(-298229049364700L) + " has not been initialized")).logEvent(StringDecoder.decode(-298297768841436L), EmptyMaps)
                    (dialog as AlertDialog).dismiss()
                    return
                }
                // On a mismatch the dialog is not dismissed, so the user can edit the text and try
                // again.
                val mainActivity2 = host.activity as? MainActivity
                if (mainActivity2 != null) {
                    mainActivity2.showMessageOverlay(StringDecoder.decode(-298379373220060L))
                }
            }
        }
    }
}
