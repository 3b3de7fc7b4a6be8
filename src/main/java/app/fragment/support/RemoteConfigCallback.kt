/*
 * Handles the completion of two kinds of Play services task. Kind 0 treats the owner as a
 * PremiumFragment and the context as FirebaseRemoteConfig. On completion it hides the progress
 * bar, shows a code-entry dialog, wires its buttons and stores a config value as the title text;
 * on cancellation it shows an overlay message. Other kinds treat the owner as a ReviewManager and
 * the context as MainActivity, and launch the in-app review flow from a successful result.
 */
package app.fragment.support

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import app.analytics.NoOpCompleteListener
import app.ambient.listener.DialogClickListener
import strings.StringDecoder
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import remoteconfig.FirebaseRemoteConfig
import com.project.rbxproject.Fragments.PremiumFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R

class RemoteConfigCallback<T>(
    val kind: Int,
    val owner: Any,
    val context: Any
) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        when (kind) {

            0 -> {
                val premiumFragment = owner as PremiumFragment
                val remoteConfig = context as FirebaseRemoteConfig
                // Success is not checked here, so the dialog is built for any completed task.
                if (task.isComplete) {
                    premiumFragment.binding?.let { binding ->
                        (binding.imageTop as ProgressBar).visibility = View.GONE
                    }
                    val builder = AlertDialog.Builder(premiumFragment.context, 2132017461)

                    val viewrating: View? = premiumFragment.view
                    var contentRoot: ViewGroup? = null
                    // contentRoot gives the inflater a parent for layout parameters without
                    // attaching, and stays null when the fragment has no view.
                    if (viewrating != null) {
                        contentRoot = viewrating.findViewById(android.R.id.content)
                    }
                    val ratingDialogview = LayoutInflater.from(premiumFragment.context)
                        .inflate(2131492926, contentRoot, false)
                    // Set above view in alert dialog.
                    builder.setView(ratingDialogview)

                    val dialog: AlertDialog = builder.create()
                    val laterButton: Button = ratingDialogview.findViewById(R.id.btn_later)
                    val updateButton: Button = ratingDialogview.findViewById(R.id.btn_update)
                    val title =
                        ratingDialogview.findViewById<TextView>(R.id.tv_title)
                    val editText = ratingDialogview.findViewById<EditText>(R.id.editText_code)
                    // The window background and size are set after show(), once the dialog's
                    // window exists. The inset puts 24 pixels of transparent margin on every side.
                    dialog.show()
                    val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 24)
                    dialog.window?.setBackgroundDrawable(inset)
                    dialog.window?.setLayout(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )


                    // The button and title texts come from StringDecoder.decode at runtime, not
                    // from resources.
                    laterButton.setText(StringDecoder.decode(-115641399677148L))
                    updateButton.setText(StringDecoder.decode(-115671464448220L))
                    title.setText(StringDecoder.decode(-115701529219292L))

                    // The later button only dismisses the dialog, while update hands the entered
                    // text, the fragment and the dialog to DialogClickListener with kind 1.
                    laterButton.setOnClickListener(DismissClickListener2(dialog, 1))
                    updateButton.setOnClickListener(
                        DialogClickListener(
                            editText,
                            1,
                            premiumFragment, dialog))
                    // The result of the first config lookup becomes the fragment's titleText, and
                    // the second lookup's result is discarded.
                    val code: String = remoteConfig.getString(StringDecoder.decode(-115950637322460L))
                    remoteConfig.getString(StringDecoder.decode(-120361568735452L))
                    premiumFragment.titleText = code
                }else if (task.isCanceled){
                    premiumFragment.binding?.let { binding ->
                        (binding.imageTop as ProgressBar).visibility = View.GONE
                    }
                    (premiumFragment.activity as? MainActivity)?.showMessageOverlay(StringDecoder.decode(-120425993244892L))
                }
            }
            else -> {
                val review = owner as ReviewManager
                val activity = context as MainActivity
                // A failed review request is ignored, and the completion of a launched flow goes
                // to a listener that does nothing.
                if (task.isSuccessful) {
                    val reviewInfo = task.result as ReviewInfo
                    val flow = review.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener(NoOpCompleteListener())
                }
            }
        }
    }
}
