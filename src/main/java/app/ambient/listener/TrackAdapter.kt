/*
 * Fills a RecyclerView either with breathwork exercises or with session beat items, the kind fixed
 * by which constructor runs. Breathwork mode begins with an empty items list that the owner
 * replaces through the public field. It builds each row's FullscreenBinding by looking up every
 * child view, fills up to four exercise steps and sends the tapped item to one of its two click
 * handlers. Beat mode shows a title, a frequency, a thumbnail, a blur over locked items for
 * non-premium users and a band label for custom items. The context field holds a ClickHandler in
 * breathwork mode and a Context in beat mode, and each use casts it to the type its mode expects.
 */
package app.ambient.listener

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.breathing.BreathingExerciseSequence
import app.breathing.BreathworkAdapterObject
import app.fragment.support.ClickHandler
import eightbitlab.com.blurview.RenderScriptBlur
import app.ui.binding.FullscreenBinding
import com.bumptech.glide.Glide
import com.project.rbxproject.Data.SessionCustomItem
import com.project.rbxproject.R
import images.ImageUrlBuilder
import androidx.viewbinding.ViewBindings

class TrackAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: breathwork items, 1: session beat items
    val mode: Int
    /**
     * Read by position in every bind and cast to BreathworkAdapterObject or SessionCustomItem by
     * mode, so a list of the other kind fails with ClassCastException.
     */
    @JvmField var items: List<*>

    // Context for session beat items, click handler for breathwork items
    val context: Any?
    val isPremium: Boolean
    /**
     * The info-button handler of breathwork mode. It is a var that is read at tap time, so a later
     * assignment reaches rows already bound. The beat constructor never sets it.
     */
    var checkNullClick: Any? = null

    /**
     * Starts with no items, so rows appear only after items is assigned.
     */
    constructor(isPremium: Boolean, context: ClickHandler?, checkNullClick: ClickHandler?) : super() {
        mode = 0
        items = emptyList<Any?>()
        this.isPremium = isPremium
        this.context = context
        this.checkNullClick = checkNullClick
    }

    constructor(context: Context?, items: List<SessionCustomItem>, isPremium: Boolean) : super() {
        mode = 1
        this.items = items
        this.context = context
        this.isPremium = isPremium
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (mode != 0) {
            val beatViewHolder = holder as BeatViewHolder2
            val item = items[position] as SessionCustomItem
            // Example: right = 7.5 gives format "7.50" (with the default locale's separator) and
            // subtitle "7.5Hz". right = 0 gives "0.0Hz", which is replaced below by the solfeggio
            // text. format is used only for custom items.
            val amount: Float = item.right
            val format = "%.2f".format(amount)

            val title = (items[position] as SessionCustomItem).title
            val subtitle = "${(items[position] as SessionCustomItem).right}Hz"
            beatViewHolder.title.setText(
                title
            )
            beatViewHolder.subtitle.setText(
                subtitle
            )
            if (beatViewHolder.subtitle.getText()
                    .equals("0.0Hz")
            ) {
                beatViewHolder.subtitle.setText("Pure solfeggio frequency")
            }
            // The badge's click lambda (R8 group 11) left no body; mode 1 is never constructed.
            beatViewHolder.badge.setOnClickListener(null)
            // The locked and unlocked branches below force-unwrap ctx, while the thumbnail step is
            // skipped when it is null.
            val ctx = context as Context?
            if (item.isLocked && !isPremium) {
                beatViewHolder.blurView.visibility = View.VISIBLE
                // Blur setup is posted to the view's message queue, so it runs after this bind
                // returns rather than inside it. The radius is 7.
                beatViewHolder.blurView.post {
                    beatViewHolder.blurView.setupWith(beatViewHolder.itemView as ViewGroup, RenderScriptBlur(ctx!!))
                        .setBlurRadius(7.0f)
                }
                // A locked item shown to a non-premium user hides its frequency and gives the
                // title the same colour resource as the subtitle.
                beatViewHolder.subtitle.visibility = View.GONE
                beatViewHolder.subtitle.setTextColor(
                    ContextCompat.getColor(
                        ctx!!,
                        2131035055
                    )
                )
                beatViewHolder.title.setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        2131035055
                    )
                )
            }
            // Unlocked rows undo what a recycled locked row may have left: the blur is hidden and
            // disabled, and the title and subtitle colours are set back.
            if (!item.isLocked) {
                if (beatViewHolder.blurView.visibility == View.VISIBLE) beatViewHolder.blurView.visibility =
                    View.GONE
                beatViewHolder.blurView.setBlurEnabled(false)
                beatViewHolder.subtitle.setTextColor(
                    ContextCompat.getColor(
                        ctx!!,
                        2131035055
                    )
                )
                beatViewHolder.title.setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        2131035035
                    )
                )
            }
            if (ctx != null) {
                // The thumbnail is requested at 100 by 100 pixels and centre-cropped, with the
                // placeholder drawable shown until the image arrives.
                val beatThumbURL = ImageUrlBuilder.thumbnailUrl((items[position] as SessionCustomItem).title)
                Glide.with(ctx)
                    .load(beatThumbURL)
                    .override(100, 100)
                    .centerCrop()
                    .placeholder(2131166268)
                    .into(beatViewHolder.thumbnail)
            }
            // Custom items hide the thumbnail with INVISIBLE, so it keeps its space, and show a
            // band label. Their subtitle is rewritten with two decimals.
            if (item.isCustomItem) {
                beatViewHolder.label.visibility = View.VISIBLE
                beatViewHolder.thumbnail.visibility = View.INVISIBLE
                beatViewHolder.title.setText(item.title)
                beatViewHolder.subtitle.setText("$format" + "Hz")
                // Bands by frequency: up to 3.99 is Delta, 4 to 7.99 Theta, 8 to 12.99 Alpha, 13
                // to 29.99 Beta, and 30 to 40 Gamma, so 10.5 gives Alpha. A value above 40, or one
                // between two bands such as 7.995, sets no text, so the label keeps what it showed
                // before.
                if (amount <= 3.99f) {
                    beatViewHolder.label.setText("Delta")
                } else if (4.0 <= amount && amount <= 7.99) {
                    beatViewHolder.label.setText("Theta")
                } else if (8.0 <= amount && amount <= 12.99) {
                    beatViewHolder.label.setText("Alpha")
                } else if (13.0 <= amount && amount <= 29.99) {
                    beatViewHolder.label.setText("Beta")
                } else if (30.0 <= amount && amount <= 40.0) {
                    beatViewHolder.label.setText("Gamma")
                }
            } else {
                beatViewHolder.label.visibility = View.GONE
            }
        } else {

            val trackViewHolder = holder as TrackViewHolder
            // Each breathwork entry carries its name, an image resource, a lock flag and a list of
            // steps. The row shows those steps only when the list has two, three or four of them.
            val item = items[position] as BreathworkAdapterObject
            val breathworkName = item.breathworkName
            trackViewHolder.binding.textOne.text = breathworkName

            val listOfBreathingExerciseSequences: List<BreathingExerciseSequence> =
                item.listOfBreathingExerciseSequences

            // Steps fill fixed slots. Step n's icon goes to the nth image view, its name to
            // textThree, textFive, textSeven or textNine, and its duration to textTwo, textFour,
            // textSix or textEight, so 30 seconds shows as "30 Sec". Any other count matches no
            // branch and fills no step slot.
            when (listOfBreathingExerciseSequences.size) {
                2 -> {
                    trackViewHolder.binding.imageOne.setImageResource((listOfBreathingExerciseSequences[0].iconResId))
                    trackViewHolder.binding.imageTwo.setImageResource((listOfBreathingExerciseSequences[1].iconResId))
                    trackViewHolder.binding.textThree.text = listOfBreathingExerciseSequences[0].name
                    trackViewHolder.binding.textFive.text = listOfBreathingExerciseSequences[1].name
                    trackViewHolder.binding.textTwo.text =
                        listOfBreathingExerciseSequences[0].durationInSeconds.toString() + " Sec"
                    trackViewHolder.binding.textFour.text =
                        listOfBreathingExerciseSequences[1].durationInSeconds.toString() + " Sec"
                    // With two steps both the left and the right panel are hidden; with three
                    // steps only the right one is.
                    trackViewHolder.binding.leftPanel.visibility = View.GONE
                    trackViewHolder.binding.rightPanel.visibility = View.GONE

                }

                3 -> {
                    trackViewHolder.binding.imageOne.setImageResource((listOfBreathingExerciseSequences[0].iconResId))
                    trackViewHolder.binding.imageTwo.setImageResource((listOfBreathingExerciseSequences[1].iconResId))
                    trackViewHolder.binding.imageThree.setImageResource((listOfBreathingExerciseSequences[2].iconResId))
                    trackViewHolder.binding.textThree.text = listOfBreathingExerciseSequences[0].name
                    trackViewHolder.binding.textFive.text = listOfBreathingExerciseSequences[1].name
                    trackViewHolder.binding.textSeven.text = listOfBreathingExerciseSequences[2].name
                    trackViewHolder.binding.textTwo.text =
                        listOfBreathingExerciseSequences[0].durationInSeconds.toString() + " Sec"
                    trackViewHolder.binding.textFour.text =
                        listOfBreathingExerciseSequences[1].durationInSeconds.toString() + " Sec"
                    trackViewHolder.binding.textSix.text =
                        listOfBreathingExerciseSequences[2].durationInSeconds.toString() + " Sec"
                    trackViewHolder.binding.rightPanel.visibility = View.GONE

                }

                4 -> {
                    trackViewHolder.binding.imageOne.setImageResource((listOfBreathingExerciseSequences[0].iconResId))
                    trackViewHolder.binding.imageTwo.setImageResource((listOfBreathingExerciseSequences[1].iconResId))
                    trackViewHolder.binding.imageThree.setImageResource((listOfBreathingExerciseSequences[2].iconResId))
                    trackViewHolder.binding.imageFour.setImageResource((listOfBreathingExerciseSequences[3].iconResId))
                    trackViewHolder.binding.textThree.text = listOfBreathingExerciseSequences[0].name
                    trackViewHolder.binding.textFive.text = listOfBreathingExerciseSequences[1].name
                    trackViewHolder.binding.textSeven.text = listOfBreathingExerciseSequences[2].name
                    trackViewHolder.binding.textNine.text = listOfBreathingExerciseSequences[3].name
                    trackViewHolder.binding.textTwo.text =
                        listOfBreathingExerciseSequences[0].durationInSeconds.toString() + " Sec"
                    trackViewHolder.binding.textFour.text =
                        listOfBreathingExerciseSequences[1].durationInSeconds.toString() + " Sec"
                    trackViewHolder.binding.textSix.text =
                        listOfBreathingExerciseSequences[2].durationInSeconds.toString() + " Sec"
                    trackViewHolder.binding.textEight.text =
                        listOfBreathingExerciseSequences[3].durationInSeconds.toString() + " Sec"

                }

            }
            trackViewHolder.binding.iconView.setImageResource(item.breathworkImage)
            val imageSix = trackViewHolder.binding.imageSix
            // Premium users always see the normal play icon, while others see the locked icon for
            // locked items. The tap handler is attached either way, so a locked item still reaches
            // the play handler.
            val res = if (isPremium){
                R.drawable.play_yellow
            }else{
                if(item.isLocked){
                    R.drawable.ic_breathing_sample_play_locked
                }else{
                    R.drawable.play_yellow
                }
            }
            imageSix.setImageResource(res)
            // Play starts the mode (the first click handler); the info button opens its description
            // (the second).
            imageSix.setOnClickListener { (context as ClickHandler?)?.invoke(item) }
            // Both handlers are cast from untyped fields at tap time, and a null handler makes the
            // tap do nothing.
            trackViewHolder.binding.imageFive.setOnClickListener { (checkNullClick as ClickHandler?)?.invoke(item) }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (mode != 0) {
            val main = LayoutInflater.from(parent.context)
                .inflate(2131493099, parent, false)
            // Beat rows need no child lookup, so the inflated view goes straight to
            // BeatViewHolder2.
            return BeatViewHolder2(main)
        } else {

            val view = LayoutInflater.from(parent.context).inflate(2131492899, parent, false)
            // Every required child is looked up in turn; the first one missing is reported by its id
            var missingId = 2131296504
            // missingId is set before each lookup, so when one fails and the block returns early
            // it still holds that view's id. A found view of another type is not reported this
            // way, because its cast throws ClassCastException.
            run lookup@{
                val iconView = ViewBindings.findChildViewById<View>(view, 2131296504) as ImageView? ?: return@lookup
                missingId = 2131296505
                val container = ViewBindings.findChildViewById<View>(view, 2131296505) as ConstraintLayout? ?: return@lookup
                missingId = 2131296507
                // These two containers, and the last child, are only checked for presence; the
                // binding does not keep them.
                if ((ViewBindings.findChildViewById<View>(view, 2131296507) as LinearLayout?) == null) return@lookup
                missingId = 2131296508
                if ((ViewBindings.findChildViewById<View>(view, 2131296508) as LinearLayout?) == null) return@lookup
                missingId = 2131296509
                val leftPanel = ViewBindings.findChildViewById<View>(view, 2131296509) as LinearLayout? ?: return@lookup
                missingId = 2131296510
                val rightPanel = ViewBindings.findChildViewById<View>(view, 2131296510) as LinearLayout? ?: return@lookup
                missingId = 2131296514
                val textOne = ViewBindings.findChildViewById<View>(view, 2131296514) as TextView? ?: return@lookup
                missingId = 2131296840
                val textTwo = ViewBindings.findChildViewById<View>(view, 2131296840) as TextView? ?: return@lookup
                missingId = 2131296841
                val textThree = ViewBindings.findChildViewById<View>(view, 2131296841) as TextView? ?: return@lookup
                missingId = 2131296842
                val textFour = ViewBindings.findChildViewById<View>(view, 2131296842) as TextView? ?: return@lookup
                missingId = 2131296843
                val textFive = ViewBindings.findChildViewById<View>(view, 2131296843) as TextView? ?: return@lookup
                missingId = 2131296844
                val textSix = ViewBindings.findChildViewById<View>(view, 2131296844) as TextView? ?: return@lookup
                missingId = 2131296845
                val textSeven = ViewBindings.findChildViewById<View>(view, 2131296845) as TextView? ?: return@lookup
                missingId = 2131296846
                val textEight = ViewBindings.findChildViewById<View>(view, 2131296846) as TextView? ?: return@lookup
                missingId = 2131296847
                val textNine = ViewBindings.findChildViewById<View>(view, 2131296847) as TextView? ?: return@lookup
                missingId = 2131296850
                val imageOne = ViewBindings.findChildViewById<View>(view, 2131296850) as ImageView? ?: return@lookup
                missingId = 2131296851
                val imageTwo = ViewBindings.findChildViewById<View>(view, 2131296851) as ImageView? ?: return@lookup
                missingId = 2131296852
                val imageThree = ViewBindings.findChildViewById<View>(view, 2131296852) as ImageView? ?: return@lookup
                missingId = 2131296853
                val imageFour = ViewBindings.findChildViewById<View>(view, 2131296853) as ImageView? ?: return@lookup
                missingId = 2131296873
                val imageFive = ViewBindings.findChildViewById<View>(view, 2131296873) as ImageView? ?: return@lookup
                missingId = 2131297177
                val imageSix = ViewBindings.findChildViewById<View>(view, 2131297177) as ImageView? ?: return@lookup
                missingId = 2131297612
                val contentLayout = ViewBindings.findChildViewById<View>(view, 2131297612) as ConstraintLayout? ?: return@lookup
                missingId = 2131297638
                if (ViewBindings.findChildViewById<View>(view, 2131297638) == null) return@lookup
                // The root itself must be a ConstraintLayout, otherwise this cast throws.
                val root = view as ConstraintLayout
                val fullscreenBinding = FullscreenBinding(
                    root, iconView, container,
                    leftPanel, rightPanel, textOne, textTwo, textThree,
                    textFour, textFive, textSix, textSeven, textEight,
                    textNine, imageOne, imageTwo, imageThree, imageFour,
                    imageFive, imageSix, contentLayout
                )
                // Returning here leaves onCreateViewHolder from inside the inline run block, so
                // the throw below is reached only when a lookup failed.
                return TrackViewHolder(this, fullscreenBinding)
            }
            // The message names the first missing child by its resource name rather than its
            // numeric id.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

    }

}
