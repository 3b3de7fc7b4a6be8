/*
 * Runs one RecyclerView adapter in one of three modes, fixed by the constructor in `viewType`: a
 * session list (0), a custom beat list (1) or a recent-activity list (2). onCreateViewHolder,
 * getItemCount and onBindViewHolder all branch on that mode. In recent mode, getItemViewType also
 * tags each row so that mix rows, beat or session rows and a third row kind get their own layouts.
 * Pages feed the adapter through bindingSource (also exposed as listener and bindingVars),
 * customItems (exposed as mixList) and recentItems. selectBeat and selectSession store a selection
 * in selectedTitle, selectedValue and blurHelper, then rebind so that matching titles are tinted.
 * Cover images are decoded from resources in two passes, a bounds read and then a downsampled
 * decode, and scaled to a fixed square.
 */
package app.home.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.beat.data.BeatViewHolder
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.project.rbxproject.R
import com.project.rbxproject.room.Mixes.MixObject
import com.project.rbxproject.room.ROOMSession.SessionCustom
import com.project.rbxproject.room.ROOMcustom.BeatCustom
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat
import common.MusicChipHolder
import app.ui.binding.EditNumberBinding
import databinding.MixItemBinding
import databinding.RecentItemLayoutBinding
import de.hdodenhof.circleimageview.CircleImageView
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur
import app.fragment.support.BeatCustomFragment
import app.fragment.support.MixHandler
import images.ImageUrlBuilder
import app.ambient.listener.BeatItemClickListener
import app.media.MediaUtils
import recent.RecentClickListener
import recent.RecentViewHolder
import app.mixes.remote.RemoteMixObjectData
import views.ViewFinder

/**
 * The class has no primary constructor; each secondary constructor assigns `viewType` itself, and
 * that value cannot change afterwards, so the whole adapter stays in one mode for its lifetime.
 */
class HomeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Title of the current selection. Rows compare their own title with it; when it is null, the
     * `let ... ?: false` checks treat every row as unselected, and the select methods set it to an
     * empty string to clear it.
     */
    var selectedTitle: String? = null

    /**
     * bindingSource under the name the pages set it by: in recent mode what a tap on a recent row
     * calls (HomeFragment's BeatSelectionListener), in beat mode the beats page's MusicChipHolder.
     */
    var listener: Any?
        get() = bindingSource
        set(value) { bindingSource = value }

    /** Recent mode: the saved mixes the mix rows are matched against (customItems). */
    var mixList: List<Any?>
        get() = customItems
        set(value) {
            // Only the reference is replaced here; no observer is notified, so the new list shows
            // on screen only after the next rebind.
            customItems = value
        }
    /**
     * Read in onCreateViewHolder, so it must be set before the RecyclerView creates rows. Mode 0
     * passes it to SessionViewHolder, and mode 1 casts it to MusicChipHolder for BeatViewHolder.
     */
    var bindingSource: Any? = null

    // 0 = sessions, 1 = custom beats, 2 = recent activity
    val viewType: Int
    /**
     * Not set by the no-argument constructor, so with that constructor it must be assigned before
     * any bind that decodes images or reads colours.
     */
    lateinit var context: Context
    /**
     * Modes 0 and 1 keep the owning fragment here. Mode 2 keeps the ArrayList of
     * RecentActivityBeat rows, which getItemCount, getItemViewType and onBindViewHolder cast back
     * to ArrayList.
     */
    var recentItems: Any? = null
    /**
     * Holds SessionCustom items in mode 0 and BeatCustom items in mode 1. In mode 2 it holds the
     * MixObject list that local mix rows are matched against; onBindViewHolder casts each entry to
     * the type its mode expects.
     */
    lateinit var customItems: List<Any?>
    /**
     * Holds a different kind of value in each mode: the selected session description (String) in
     * mode 0, the selected carrier frequency (Float) in mode 1, and in mode 2 the list of
     * RemoteMixObjectData that remote mix rows search.
     */
    var selectedValue: Any? = null
    /**
     * Holds the selected session's item count (Int) in mode 0 and the selected beat frequency
     * (Float) in mode 1. In mode 2 it holds the MediaUtils instance that remote mix rows cast it
     * to for blurring their cover.
     */
    var blurHelper: Any? = null

    companion object {
        /**
         * Resolves the name to a drawable id with ImageUrlBuilder.getImageResId and sets it
         * synchronously; local mix rows pass each ambient item's soundId here.
         */
        fun setThumbnailResource(view: ImageView, thumbnailResId: String?) {
            view.setImageResource(ImageUrlBuilder.getImageResId(thumbnailResId))
        }

        /**
         * Same body as setThumbnailResource; remote mix rows call this one with the String sound
         * ids taken from their ambient data.
         */
        fun setCoverResource(view: ImageView, imageUrlResId: String?) {
            view.setImageResource(ImageUrlBuilder.getImageResId(imageUrlResId))
        }

        /**
         * Takes the adapter, not a Context, and reads its `context` to reach resources. Example:
         * an 800x600 drawable gives inSampleSize max(800/100, 600/100) = 8, decodes at about
         * 100x75 and is then stretched to 100x100. Because both sides are forced to 100,
         * non-square art loses its aspect ratio.
         */
        fun decodeSmallBitmap(context: HomeListAdapter, title: String?): Bitmap {
            val smallResId = ImageUrlBuilder.getResId(title)
            val smallOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // With inJustDecodeBounds set, BitmapFactory fills only outWidth and outHeight and
            // allocates no pixels, so this first pass is cheap.
            BitmapFactory.decodeResource(context.context.resources, smallResId, smallOptions)
            // Integer division gives 0 for drawables smaller than 100 pixels on both sides;
            // BitmapFactory treats any value below 1 as 1, so those decode at full size.
            smallOptions.inSampleSize = maxOf(
                smallOptions.outWidth / 100,
                smallOptions.outHeight / 100
            )
            smallOptions.inJustDecodeBounds = false
            // The second decode uses the sample size, and createScaledBitmap with filtering then
            // forces exactly 100x100.
            return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.context.resources, smallResId, smallOptions), 100, 100, true)
        }

        /**
         * Same two-pass decode as decodeSmallBitmap, with a 300 target. Example: 1200x900 gives
         * inSampleSize max(4, 3) = 4, decodes at about 300x225 and is scaled to 300x300; recent
         * session rows use it for their four covers.
         */
        fun decodeMediumBitmap(context: HomeListAdapter, title: String?): Bitmap {
            val mediumResId = ImageUrlBuilder.getResId(title)
            val mediumOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeResource(context.context.resources, mediumResId, mediumOptions)
            mediumOptions.inSampleSize = maxOf(mediumOptions.outWidth / 300, mediumOptions.outHeight / 300)
            mediumOptions.inJustDecodeBounds = false
            return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.context.resources, mediumResId, mediumOptions), 300, 300, true)
        }

    }

    /**
     * Instance variant with a 400 target, used for the cover of recent beat rows. Example: a
     * 1000x1000 drawable gives inSampleSize 1000/400 = 2, decodes at about 500x500 and is scaled
     * down to 400x400.
     */
    fun decodeLargeBitmap(title: String?): Bitmap {
        val imageResId = ImageUrlBuilder.getResId(title)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeResource(context.resources, imageResId, options)
        options.inSampleSize = maxOf(options.outWidth / 400, options.outHeight / 400)
        options.inJustDecodeBounds = false
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.resources, imageResId, options), 400, 400, true)
    }


    /**
     * Session mode without context or customItems; both lateinit fields must be assigned before
     * the RecyclerView asks for a count or binds a row.
     */
    constructor() : super() {
        this.viewType = 0
    }


    /**
     * Beat mode: the fragment goes into recentItems and customItems starts empty, so getItemCount
     * returns 0 until the page replaces the list.
     */
    constructor(context: Context, fragment: BeatCustomFragment) : super() {
        this.viewType = 1
        this.context = context
        recentItems = fragment
        customItems = ArrayList<Any?>()
    }

    /** Session mode for the sessions page: the fragment is kept in recentItems, the list starts empty. */
    constructor(context: Context, fragment: app.fragment.support.SessionDetailFragment) : super() {
        this.viewType = 0
        this.context = context
        recentItems = fragment
        customItems = ArrayList<Any?>()
    }

    /** The sessions page's name for bindingSource. */
    var bindingVars: Any?
        get() = bindingSource
        set(value) { bindingSource = value }

    /**
     * Recent mode: recentItems starts as an empty ArrayList, and selectedValue starts as the same
     * empty list object as customItems. It stays that way until the page replaces it with the
     * remote mix list. The MediaUtils created here is what remote mix rows later cast blurHelper
     * to.
     */
    constructor(context: Context) : super() {
        this.viewType = 2
        this.context = context
        recentItems = ArrayList<Any?>()
        customItems = emptyList<Any?>()
        selectedValue = customItems
        blurHelper = MediaUtils(28, false)
    }

    /**
     * First resets the selection to -1f and an empty title, then stores the new values and rebinds
     * only when a title is given. With a null title, the reset fields take effect only at the next
     * rebind. Example: selectBeat("Focus", 200f, 10f) tints only the beat row titled "Focus" whose
     * carrier is exactly 200f and whose beat is exactly 10f.
     */
    fun selectBeat(title: String?, carrierValue: Float?, beatValue: Float?) {
        selectedValue = -1.0f
        blurHelper = -1.0f
        selectedTitle = ""

        if (title != null) {
            selectedValue = carrierValue
            blurHelper = beatValue
            selectedTitle = title
            notifyDataSetChanged()
        }
    }


    /**
     * All three arguments must be non-null for a selection to be stored. Otherwise the selection
     * is cleared to an empty title and description and a count of 0, and the list still rebinds.
     * Mode 0 highlights a row only when its title, its description and its number of session items
     * all match these values.
     */
    fun selectSession(title: String?, description: String?, sessionItemSize: Int?) {
        if (title != null && description != null && sessionItemSize != null) {
            blurHelper = sessionItemSize
            selectedValue = description
            selectedTitle = title
            notifyDataSetChanged()
        } else {
            // Clear the selection
            selectedTitle = ""
            blurHelper = 0
            selectedValue = ""

            notifyDataSetChanged()
        }
    }


    /**
     * Applies the blur effect to the card of a recent item.
     *
     * @param glassCardViewBinding The binding that contains the blur view.
     */
    fun applyBlurBackground(glassCardViewBinding: RecentItemLayoutBinding) {
        // blurRoot is the view whose drawn content the BlurView samples and blurs behind the card.
        val decorView = glassCardViewBinding.blurRoot
        val blurRadius = 24f

        // RenderEffectBlur uses the platform RenderEffect, available from Android 12 (API 31,
        // VERSION_CODES.S); older devices fall back to RenderScriptBlur, which needs a Context.
        val blurAlgorithm = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> RenderEffectBlur()
            else -> RenderScriptBlur(context)
        }

        // With auto-update off, the blur is computed at setup rather than on every frame. Clipping
        // to the background outline keeps the blur inside the card's shape. This runs on every
        // bind of a beat row, so setup is repeated each time a holder is reused.
        glassCardViewBinding.blurView.apply {
            setupWith(decorView, blurAlgorithm)
                .setBlurRadius(blurRadius)
                .setBlurAutoUpdate(false)
            visibility = View.VISIBLE
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipToOutline = true
        }
    }

    /**
     * The outer switch uses the adapter's mode, not the `viewType` parameter; only in recent mode
     * does the parameter from getItemViewType pick the layout. Each required child is looked up in
     * turn, and missingId is updated before each lookup, so the exception names the first view
     * that was absent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                // attachToRoot is false because RecyclerView attaches the row itself.
                val view = LayoutInflater.from(parent.context).inflate(2131493090, parent, false)
                var missingId = 2131296669
                val moreButton = ViewFinder.findChildView(2131296669, view) as ImageView?
                if (moreButton != null) {
                    missingId = 2131296859
                    // This card is only checked for presence; it is not passed to
                    // EditNumberBinding.
                    if (ViewFinder.findChildView(2131296859, view) as MaterialCardView? != null) {
                        missingId = 2131297350
                        val cover1 = ViewFinder.findChildView(2131297350, view) as ImageView?
                        if (cover1 != null) {
                            missingId = 2131297351
                            val cover2 = ViewFinder.findChildView(2131297351, view) as ImageView?
                            if (cover2 != null) {
                                missingId = 2131297352
                                val cover3 = ViewFinder.findChildView(2131297352, view) as ImageView?
                                if (cover3 != null) {
                                    missingId = 2131297353
                                    val cover4 = ViewFinder.findChildView(2131297353, view) as ImageView?
                                    if (cover4 != null) {
                                        missingId = 2131297359
                                        val firstLabel = ViewFinder.findChildView(2131297359, view) as TextView?
                                        if (firstLabel != null) {
                                            missingId = 2131297360
                                            val secondLabel = ViewFinder.findChildView(2131297360, view) as TextView?
                                            if (secondLabel != null) {
                                                val itemBinding = EditNumberBinding(
                                                    view as ConstraintLayout, moreButton, cover1, cover2, cover3,
                                                    cover4, firstLabel, secondLabel
                                                )
                                                // The holder receives bindingSource as it is at
                                                // creation time; later changes to the field do not
                                                // reach rows that already exist.
                                                return SessionViewHolder(itemBinding, bindingSource)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the lookups above returned null; getResourceName turns
                // missingId into its resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131493089, parent, false)
                // No child lookups happen here. If bindingSource holds anything other than a
                // MusicChipHolder or null, the cast throws ClassCastException.
                BeatViewHolder(view, bindingSource as MusicChipHolder?)
            }

            else -> {
                // Type 1 is what getItemViewType returns for entries flagged as mixes.
                if (viewType == 1) {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.mix_item, parent, false)
                    var missingId = 2131296382
                    val secondIcon = ViewFinder.findChildView(2131296382, view) as ImageView?
                    if (secondIcon != null) {
                        missingId = 2131296383
                        val thirdIcon = ViewFinder.findChildView(2131296383, view) as ImageView?
                        if (thirdIcon != null) {
                            missingId = 2131296457
                            // Like the RelativeLayout checked below, this TextView is required to
                            // exist but is not passed to MixItemBinding.
                            if (ViewFinder.findChildView(2131296457, view) as TextView? != null) {
                                missingId = 2131296574
                                val firstIcon = ViewFinder.findChildView(2131296574, view) as CircleImageView?
                                if (firstIcon != null) {
                                    missingId = 2131296890
                                    val titleText = ViewFinder.findChildView(2131296890, view) as TextView?
                                    if (titleText != null) {
                                        missingId = 2131297010
                                        val mixCover = ViewFinder.findChildView(2131297010, view) as ImageView?
                                        if (mixCover != null) {
                                            missingId = 2131297012
                                            if (ViewFinder.findChildView(2131297012, view) as RelativeLayout? != null) {
                                                missingId = 2131297157
                                                val card = ViewFinder.findChildView(2131297157, view) as MaterialCardView?
                                                if (card != null) {
                                                    return RecentViewHolder(
                                                        MixItemBinding(
                                                            view as ConstraintLayout, secondIcon, thirdIcon,
                                                            firstIcon, titleText, mixCover, card
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                // Type 2 covers recent beats, random beats and sessions; onBindViewHolder chooses
                // what to show from the entry's type field.
                if (viewType == 2) {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.recent_item_layout, parent, false)
                    var missingId = 2131296451
                    if (ViewFinder.findChildView(2131296451, view) as CardView? != null) {
                        missingId = 2131296452
                        val frequencyText = ViewFinder.findChildView(2131296452, view) as TextView?
                        if (frequencyText != null) {
                            missingId = 2131296457
                            val typeText = ViewFinder.findChildView(2131296457, view) as TextView?
                            if (typeText != null) {
                                missingId = 2131296472
                                val blurView = ViewFinder.findChildView(2131296472, view) as BlurView?
                                if (blurView != null) {
                                    missingId = 2131296536
                                    val beatCover = ViewFinder.findChildView(2131296536, view) as ImageView?
                                    if (beatCover != null) {
                                        missingId = 2131296612
                                        val waveText = ViewFinder.findChildView(2131296612, view) as TextView?
                                        if (waveText != null) {
                                            missingId = 2131296890
                                            val titleText = ViewFinder.findChildView(2131296890, view) as TextView?
                                            if (titleText != null) {
                                                missingId = 2131297157
                                                val card = ViewFinder.findChildView(2131297157, view) as MaterialCardView?
                                                if (card != null) {
                                                    missingId = 2131297158
                                                    val blurRoot = ViewFinder.findChildView(2131297158, view) as ConstraintLayout?
                                                    if (blurRoot != null) {
                                                        missingId = 2131297350
                                                        val cover1 = ViewFinder.findChildView(2131297350, view) as ImageView?
                                                        if (cover1 != null) {
                                                            missingId = 2131297351
                                                            val cover2 = ViewFinder.findChildView(2131297351, view) as ImageView?
                                                            if (cover2 != null) {
                                                                missingId = 2131297352
                                                                val cover3 = ViewFinder.findChildView(2131297352, view) as ImageView?
                                                                if (cover3 != null) {
                                                                    missingId = 2131297353
                                                                    val cover4 = ViewFinder.findChildView(2131297353, view) as ImageView?
                                                                    if (cover4 != null) {
                                                                        return RecentViewHolder(
                                                                            RecentItemLayoutBinding(
                                                                                view as ConstraintLayout, frequencyText,
                                                                                typeText, blurView, beatCover, waveText,
                                                                                titleText, card, blurRoot, cover1, cover2,
                                                                                cover3, cover4
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                // Type 3 is the only other value getItemViewType produces; anything else is
                // rejected.
                if (viewType != 3) {
                    throw IllegalArgumentException("Invalid view type")
                }
                val view = LayoutInflater.from(parent.context).inflate(2131492929, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                // onBindViewHolder's recent branch binds only item types 1 and 2, so this row is
                // shown as inflated.
                RecentViewHolder(MusicChipHolder(view as ConstraintLayout, 7))
            }
        }
    }

    /**
     * Modes 0 and 1 count customItems. Recent mode caps the count at five: with eight recent
     * entries only the first five rows exist, and with three entries all three show. recentItems
     * must be an ArrayList here, or the cast throws.
     */
    override fun getItemCount(): Int {
        return when (this.viewType) {
            0 -> customItems.size
            1 -> customItems.size
            else -> minOf((recentItems as ArrayList<*>).size, 5)
        }
    }

    /**
     * Only recent mode varies the view type; the other modes return the base adapter's 0. isMix()
     * returns a pair whose first element is the mix flag; onBindViewHolder later uses its second
     * element as the mix id.
     */
    override fun getItemViewType(position: Int): Int {
        return when (this.viewType) {
            2 -> {
                try {
                    val recentBeatList = recentItems as ArrayList<RecentActivityBeat?>?
                    val currentRecentBeat = recentBeatList!![position]

                    // A null entry makes the null-safe check false and gives type 2. Any
                    // NullPointerException raised while reading the entry falls through to the
                    // catch and gives type 3; an index outside the list is not caught.
                    if (currentRecentBeat?.isMix() != null && currentRecentBeat.isMix().first as Boolean) {
                        1 // Mix Type
                    } else {
                        2 // Beat Type
                    }
                } catch (e: NullPointerException) {
                    3 // Separator type
                }
            }
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Highlights a mix title by comparing it with selectedTitle alone. A match takes the colour
     * resource referenced by id, and anything else, including a null selectedTitle, is white.
     */
    fun tintTitleColor(mixBinding: MixItemBinding, title: String?) {
        val textView = mixBinding.titleText

        val isSelected = selectedTitle?.let { title == it } ?: false
        val color = if (isSelected) ContextCompat.getColor(context, 2131035021) else ContextCompat.getColor(context, R.color.white)
        textView.setTextColor(color)
    }

    /**
     * Each holder is reused for many positions, so every branch below sets or clears each view
     * property it uses, and stale text, images or colours from an earlier position do not show.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.viewType) {
            0 -> {
                // This cast matches the SessionViewHolder that onCreateViewHolder builds in mode
                // 0.
                val sessionHolder = holder as SessionViewHolder
                val sessionCustomItem = customItems[position] as SessionCustom

                val durationTimeInput = sessionCustomItem.description

                // Example: "Duration: 1:05:30" splits into ["1", "05", "30"], so hours 1 and
                // minutes 5, and the label reads "1 hr 5 min". "Duration: 0:00:45" gives "45 sec".
                val cleanedDuration = durationTimeInput.replace("Duration: ", "")
                // Duration is stored as hours:minutes:seconds
                val timeParts = cleanedDuration.split(":")

                // A missing or non-numeric part counts as 0, so a short or malformed description
                // never throws here.
                val hours = timeParts.getOrNull(0)?.toIntOrNull() ?: 0

                val minutes = timeParts.getOrNull(1)?.toIntOrNull() ?: 0

                val seconds = timeParts.getOrNull(2)?.toIntOrNull() ?: 0

                val formattedDuration = buildString {
                    if (hours > 0) {
                        append("$hours ${if (hours == 1) "hr" else "hrs"}")
                        if (minutes > 0) append(" ") // Space between hours and minutes
                    }
                    if (minutes > 0 || hours > 0) {
                        append("${minutes} min")
                    }
                    if (hours == 0 && minutes == 0 && seconds > 0) {
                        append("${seconds} sec")
                    }
                }

                // When every part is 0, for example "0:00:00", the built string is empty, so
                // ifEmpty shows "0 min".
                sessionHolder.binding.sessionDuration.text = "Session • ${formattedDuration.ifEmpty { "0 min" }}"
                val markedTextSession = sessionCustomItem.title
                sessionHolder.binding.sessionTitle.text = markedTextSession

                val sessionItems = sessionCustomItem.sessionItems
                // The covers are cleared just below because a reused holder would otherwise keep
                // the previous session's images in slots this session does not fill.
                val sessionItemSize = sessionItems.size

                // Show a cover for each of the first four session items
                (sessionHolder.binding.cover1 as ImageView).setImageDrawable(null)
                (sessionHolder.binding.cover2 as ImageView).setImageDrawable(null)
                (sessionHolder.binding.cover3 as ImageView).setImageDrawable(null)
                (sessionHolder.binding.cover4 as ImageView).setImageDrawable(null)
                // Fills one cover per session item, up to four. An empty session falls into else,
                // where the size check fails, so all covers stay blank. Every cover is decoded
                // synchronously during binding.
                when (sessionItemSize) {
                    1 -> (sessionHolder.binding.cover1 as ImageView).setImageBitmap(decodeSmallBitmap(this, sessionItems[0].title))

                    2 -> {
                        (sessionHolder.binding.cover1 as ImageView).setImageBitmap(decodeSmallBitmap(this, sessionItems[0].title))
                        (sessionHolder.binding.cover2 as ImageView).setImageBitmap(decodeSmallBitmap(this, sessionItems[1].title))
                    }

                    3 -> {
                        (sessionHolder.binding.cover1 as ImageView).setImageBitmap(decodeSmallBitmap(this, sessionItems[0].title))
                        (sessionHolder.binding.cover2 as ImageView).setImageBitmap(decodeSmallBitmap(this, sessionItems[1].title))
                        (sessionHolder.binding.cover3 as ImageView).setImageBitmap(decodeSmallBitmap(this, sessionItems[2].title))
                    }

                    else -> {
                        if (sessionItemSize > 3) {
                            (sessionHolder.binding.cover1 as ImageView).setImageBitmap(decodeSmallBitmap(this, sessionItems[0].title))
                            (sessionHolder.binding.cover2 as ImageView).setImageBitmap(decodeSmallBitmap(this, sessionItems[1].title))
                            (sessionHolder.binding.cover3 as ImageView).setImageBitmap(decodeSmallBitmap(this, sessionItems[2].title))
                            (sessionHolder.binding.cover4 as ImageView).setImageBitmap(decodeSmallBitmap(this, sessionItems[3].title))
                        }
                    }

                }

                // The last argument is 3 for session rows; beat rows in mode 1 pass 4 to the same
                // listener type.
                val clickListener = BeatItemClickListener(this, position, sessionCustomItem, 3)
                sessionHolder.binding.moreButton.setOnClickListener(clickListener)

                // Highlight the session that matches the current selection
                if (sessionCustomItem.title == selectedTitle && sessionCustomItem.description == selectedValue as String?) {
                    // Reached only when title and description equal the selectSession values; the
                    // item count must also match blurHelper.
                    val sessionSize = sessionCustomItem.sessionItems.size
                    val selectedSessionSize = blurHelper as Int?
                    if (selectedSessionSize != null && sessionSize == selectedSessionSize) {
                        sessionHolder.binding.sessionTitle.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context, R.color.color_err
                            )
                        )
                        // The early return skips the white reset below, so a highlighted row keeps
                        // the highlight colour.
                        return
                    }
                }
                // Resetting to white here undoes a highlight left on a reused holder by another
                // row.
                sessionHolder.binding.sessionTitle.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context, R.color.white
                    )
                )

            }

            1 -> {
                // This cast matches the BeatViewHolder that onCreateViewHolder builds in mode 1.
                val holder = holder as BeatViewHolder
                val item = customItems[position] as BeatCustom
                val markedTextBeat = item.title
                holder.primaryText.text = markedTextBeat
                holder.secondaryText.text = "Beat"
                holder.tertiaryText.text =
                    String.format("%.2f", item.beatHolder.toFloat()) + " Hz"

                // Every beat row decodes the same beat_icon with the two-pass method, at a
                // 140-pixel target, on each bind.
                val beatOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeResource(context.resources, R.drawable.beat_icon, beatOptions)
                beatOptions.inSampleSize = maxOf(beatOptions.outWidth / 140, beatOptions.outHeight / 140)
                beatOptions.inJustDecodeBounds = false
                val beatBitmap = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.resources, R.drawable.beat_icon, beatOptions), 140, 140, true
                )
                holder.rightImage.setImageBitmap(beatBitmap)

                // The click listener is attached to leftImage, not to the whole row.
                val clickListener = BeatItemClickListener(this, position, item, 4)
                holder.leftImage.setOnClickListener(clickListener)

                // Same blur choice as applyBlurBackground, but with radius 15 and the holder's
                // container as the blurred root.
                val blurAlgorithm = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> RenderEffectBlur()
                    else -> RenderScriptBlur(context)
                }
                holder.blurView.setupWith(holder.container, blurAlgorithm)
                    .setBlurRadius(15f)
                    .setBlurAutoUpdate(false)
                holder.blurView.outlineProvider = ViewOutlineProvider.BACKGROUND
                holder.blurView.clipToOutline = true

                // Highlight the beat whose title, carrier and beat frequency match the selection
                if (markedTextBeat == selectedTitle) {
                    // A row is highlighted only when its title, carrierHolder and beatHolder all
                    // equal the selectBeat values. The comparison is exact Float equality, so 200f
                    // matches a carrierHolder of 200.0, but a value that merely rounds to it does
                    // not.
                    val carrierHolder = item.carrierHolder.toFloat()
                    val selectedCarrier = selectedValue as Float?
                    if (selectedCarrier != null && carrierHolder == selectedCarrier) {
                        val beatHolder = item.beatHolder.toFloat()
                        val selectedBeat = blurHelper as Float?
                        if (selectedBeat != null && beatHolder == selectedBeat) {
                            holder.primaryText.setTextColor(ContextCompat.getColor(context, R.color.color_err))
                            return
                        }
                    }
                }
                // Resets the title to white for every row that failed any of the three checks.
                holder.primaryText.setTextColor(ContextCompat.getColor(context, R.color.white))
            }

            else -> {
                // itemViewType is the value getItemViewType gave this position: 1 for mix rows, 2
                // for beat and session rows, 3 for the other rows.
                val holder = holder as RecentViewHolder
                val viewType = holder.itemViewType

                // Only types 1 and 2 are bound below; type-3 rows are left unchanged.
                val data = recentItems as ArrayList<*>?

                val binding = holder.binding

                when (viewType) {
                    1 -> {
                        binding as MixItemBinding

                        val mix = data!![position] as RecentActivityBeat?
                        binding.titleText.text = mix?.title

                        // Mixes are split into local and remote by an exact match of categoryName
                        // to "Remote Mix".
                        val isMixMatch = mix?.categoryName == "Remote Mix"

                        val container = binding.mixCover
                        val parents = binding.firstIcon
                        val sharedParent = binding.thirdIcon
                        val recommendedForYou = binding.secondIcon

                        // Local mix: customItems holds the saved MixObjects
                        if (!isMixMatch) {
                            // Searches the saved MixObjects in customItems for one whose mixId
                            // equals the second element of isMix() as an Int. Every entry must be
                            // a MixObject, or the cast inside the lambda throws. When nothing
                            // matches, the else branch hides all three icons.
                            val ambientMatch = customItems.firstOrNull { ambientMatch ->
                                (ambientMatch as MixObject).mixId == mix?.isMix()?.second?.toInt()
                            } as MixObject?

                            if (ambientMatch != null) {
                                // The first icon shows the mix's brainwave part. Type 1 uses the
                                // brainwave title's image, type 2 the beat_icon drawable, and type
                                // 3 the first session item's title; any other or null type hides
                                // the icon.
                                val mixType = ambientMatch.brainWaveObject?.type
                                when (mixType) {
                                    1 -> {
                                        val resId = ImageUrlBuilder.getResId(ambientMatch.brainWaveObject?.title)
                                        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                                        BitmapFactory.decodeResource(context.resources, resId, options)
                                        // Same two-pass decode at a 200-pixel target. Example:
                                        // 600x400 gives inSampleSize max(3, 2) = 3, and the result
                                        // is scaled to 200x200.
                                        options.inSampleSize = maxOf(options.outWidth / 200, options.outHeight / 200)
                                        options.inJustDecodeBounds = false
                                        val scaledBitmap = Bitmap.createScaledBitmap(
                                            BitmapFactory.decodeResource(context.resources, resId, options), 200, 200, true
                                        )
                                        parents.setImageBitmap(scaledBitmap)
                                        parents.visibility = View.VISIBLE
                                    }

                                    2 -> {
                                        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                                        BitmapFactory.decodeResource(context.resources, R.drawable.beat_icon, options)
                                        options.inSampleSize = maxOf(options.outWidth / 200, options.outHeight / 200)
                                        options.inJustDecodeBounds = false
                                        val item = Bitmap.createScaledBitmap(
                                            BitmapFactory.decodeResource(context.resources, R.drawable.beat_icon, options), 200, 200, true
                                        )
                                        parents.setImageBitmap(item)
                                        parents.visibility = View.VISIBLE
                                    }

                                    3 -> {

                                        val session = ambientMatch.brainWaveObject?.sessionItems?.get(0)
                                        session?.let {
                                            val resId = ImageUrlBuilder.getResId(it.title)
                                            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                                            BitmapFactory.decodeResource(context.resources, resId, options)
                                            options.inSampleSize = maxOf(options.outWidth / 200, options.outHeight / 200)
                                            options.inJustDecodeBounds = false
                                            val scaledBitmap = Bitmap.createScaledBitmap(
                                                BitmapFactory.decodeResource(context.resources, resId, options), 200, 200, true
                                            )
                                            parents.setImageBitmap(scaledBitmap)
                                            parents.visibility = View.VISIBLE
                                        }
                                    }

                                    else -> {
                                        parents.visibility = View.GONE

                                    }
                                }

                                // The remaining icons depend on whether a brainwave exists and on
                                // how many ambient items there are. Without a brainwave, up to
                                // three ambient sounds fill the first, second and third icons.
                                // With a brainwave, the first icon is already taken, so ambient
                                // sounds start at the second icon. Example: a brainwave with one
                                // ambient item shows that sound in the second icon and makes the
                                // third invisible.
                                val brainWaveObject = ambientMatch.brainWaveObject
                                val ambientItems = ambientMatch.ambientItems

                                when {
                                    brainWaveObject == null && ambientItems.size > 2 -> {
                                        setThumbnailResource(parents, ambientItems[0].soundId)
                                        setThumbnailResource(recommendedForYou, ambientItems[1].soundId)
                                        setThumbnailResource(sharedParent, ambientItems[2].soundId)
                                        parents.visibility = View.VISIBLE; recommendedForYou.visibility = View.VISIBLE; sharedParent.visibility = View.VISIBLE
                                    }

                                    // INVISIBLE rather than GONE keeps the empty icons' space, so
                                    // the icons that are shown stay in place.
                                    brainWaveObject == null && ambientItems.size in 1..2 -> {
                                        setThumbnailResource(parents, ambientItems[0].soundId)
                                        parents.visibility = View.VISIBLE

                                        if (ambientItems.size == 2) {
                                            setThumbnailResource(recommendedForYou, ambientItems[1].soundId)
                                            recommendedForYou.visibility = View.VISIBLE; sharedParent.visibility = View.INVISIBLE
                                        } else {
                                            recommendedForYou.visibility = View.INVISIBLE; sharedParent.visibility = View.INVISIBLE
                                        }
                                    }

                                    brainWaveObject != null && ambientItems.size > 1 -> {
                                        setThumbnailResource(recommendedForYou, ambientItems[0].soundId)
                                        setThumbnailResource(sharedParent, ambientItems[1].soundId)
                                        recommendedForYou.visibility = View.VISIBLE; sharedParent.visibility = View.VISIBLE
                                    }

                                    brainWaveObject != null && ambientItems.size == 1 -> {
                                        setThumbnailResource(recommendedForYou, ambientItems[0].soundId)
                                        recommendedForYou.visibility = View.VISIBLE; sharedParent.visibility = View.INVISIBLE
                                    }

                                    else -> {
                                        recommendedForYou.visibility = View.INVISIBLE
                                        sharedParent.visibility = View.INVISIBLE
                                    }
                                }
                                tintTitleColor(binding, mix?.title)


                                // Glide loads a fixed drawable, referenced by its id, into the
                                // cover asynchronously; local mixes get no blur on their cover.
                                Glide.with(context).load(2131165411)
                                    .into(container)
                            } else {
                                // When no saved mix matches, all three icons are GONE. The title
                                // is still tinted and the cover is left as the holder last had it.
                                parents.visibility = View.GONE
                                sharedParent.visibility = View.GONE
                                recommendedForYou.visibility = View.GONE
                                tintTitleColor(binding, mix?.title)
                            }

                        } else if (mix?.categoryName == "Remote Mix") {
                            // Remote mix: selectedValue holds the list of RemoteMixObjectData
                            val remoteMixItems = selectedValue as List<RemoteMixObjectData>

                            // Compares the hashCode of each item's non-null id with the hashCode
                            // of the mix id taken from isMix().second as an Int. When nothing
                            // matches, remoteMixItem is null, and the later steps fall back to
                            // empty ambient data and skip the brainwave cover.
                            val remoteMixItem = remoteMixItems.firstOrNull { offlineRemoteMixItems ->
                                offlineRemoteMixItems.id != null &&
                                    offlineRemoteMixItems.id.hashCode() == mix!!.isMix().second.toInt().hashCode()
                            }

                            binding.titleText.text = mix!!.title


                            // The blur left by the previous binding of this reused holder is
                            // removed before the new cover is drawn. blurHelper must still hold
                            // the MediaUtils set by the recent-mode constructor, or this cast
                            // throws.
                            val imageBlurFromBrainWave = blurHelper as MediaUtils
                            imageBlurFromBrainWave.clearBlur(container)

                            val image = remoteMixItem?.brainwaveData?.title

                            val resId = ImageUrlBuilder.getResId(image)
                            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                            BitmapFactory.decodeResource(context.resources, resId, options)
                            // Same two-pass decode at a 254-pixel target, for the remote mix cover
                            // that is blurred next.
                            options.inSampleSize = maxOf(options.outWidth / 254, options.outHeight / 254)
                            options.inJustDecodeBounds = false
                            val scaledBitmap = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(context.resources, resId, options), 254, 254, true
                            )

                            container.setImageBitmap(scaledBitmap)
                            // The blur is applied to the cover only after its bitmap has been set,
                            // with radius 60.
                            imageBlurFromBrainWave.applyBlur(context, container, scaledBitmap, 60f)


                            // mapNotNull drops entries without a soundId, so the count used below
                            // can be smaller than the ambient list itself. A missing remote item
                            // gives an empty list.
                            val ambientItems = remoteMixItem?.ambientSoundsData?.mapNotNull { it.soundId } ?: emptyList()
                            val brainWaveObject = remoteMixItem?.brainwaveData

                            // Only the remote branch sets this border on the first icon; the local
                            // branch leaves the border as it is.
                            parents.setBorderWidth(1)
                            parents.setBorderColor(ContextCompat.getColor(context, 2131035090))

                            // Follows the same layout rules as the local branch, but resolves
                            // String sound ids with setCoverResource.
                            when {
                                brainWaveObject == null && ambientItems.size > 2 -> {
                                    setCoverResource(parents, ambientItems[0])
                                    setCoverResource(recommendedForYou, ambientItems[1])
                                    setCoverResource(sharedParent, ambientItems[2])
                                    parents.visibility = View.VISIBLE; recommendedForYou.visibility = View.VISIBLE; sharedParent.visibility = View.VISIBLE
                                }

                                brainWaveObject == null && ambientItems.size in 1..2 -> {
                                    setCoverResource(parents, ambientItems[0])
                                    parents.visibility = View.VISIBLE

                                    if (ambientItems.size == 2) {
                                        setCoverResource(recommendedForYou, ambientItems[1])
                                        recommendedForYou.visibility = View.VISIBLE; sharedParent.visibility = View.INVISIBLE
                                    } else {
                                        recommendedForYou.visibility = View.INVISIBLE; sharedParent.visibility = View.INVISIBLE
                                    }
                                }

                                brainWaveObject != null && ambientItems.size > 1 -> {
                                    setCoverResource(recommendedForYou, ambientItems[0])
                                    setCoverResource(sharedParent, ambientItems[1])
                                    recommendedForYou.visibility = View.VISIBLE; sharedParent.visibility = View.VISIBLE
                                }

                                brainWaveObject != null && ambientItems.size == 1 -> {
                                    setCoverResource(recommendedForYou, ambientItems[0])
                                    recommendedForYou.visibility = View.VISIBLE; sharedParent.visibility = View.INVISIBLE
                                }

                                else -> {
                                    recommendedForYou.visibility = View.INVISIBLE; sharedParent.visibility = View.INVISIBLE
                                }
                            }

                            // Show the brainwave cover in the first icon
                            remoteMixItem?.also {
                                // Runs only when the remote item, its brainwave data and that
                                // data's title are all non-null. Glide then loads a 300x300
                                // center-cropped cover into the first icon asynchronously, and
                                // shows the logo drawable if the load fails.
                                it.brainwaveData?.also { description ->
                                    description.title?.also { title ->
                                        val coverResId = ImageUrlBuilder.getResId(title)
                                        Glide.with(context)
                                            .load(coverResId)
                                            .override(300, 300)
                                            .centerCrop()
                                            .error(R.drawable.ic_rbx_logo_no_padding)
                                            .into(parents)
                                        parents.visibility = View.VISIBLE
                                    }
                                }
                            }
                            tintTitleColor(binding, mix.title)

                            // Report remote mixes without ambient sound data
                            if (remoteMixItem?.ambientSoundsData == null) {
                                // Builds a diagnostic text covering the mix title, whether a
                                // remote item matched, the mix id and how many remote mixes exist.
                                // It is reached when no remote item matched or when the matched
                                // one has no ambient data.
                                val errorMessage = """
                                    Mix Title: ${mix.title}
                                    Remote Mix Item: ${remoteMixItem != null}
                                    Mix ID: ${mix.isMix()?.second}
                                    Total Remote Mixes: ${remoteMixItems.size}
                                """.trimIndent()

                                // The exception is not thrown. It is passed to Crashlytics as a
                                // non-fatal report, so binding continues normally.
                                val exception = Exception("ambientSoundsData is null for mix: $errorMessage")

                                val crashlytics = FirebaseCrashlytics.getInstance()

                                // Custom keys are stored on the Crashlytics instance and are
                                // attached to reports sent after this point, including the
                                // recordException call below.
                                crashlytics.setCustomKey("mix_title", mix.title ?: "null")
                                crashlytics.setCustomKey("remote_mix_found", remoteMixItem != null)

                                // This runs on every bind of such a row, so scrolling the same row
                                // back into view records another report.
                                crashlytics.recordException(exception)
                            }

                        } else {
                            parents.visibility = View.GONE
                            sharedParent.visibility = View.GONE
                            recommendedForYou.visibility = View.GONE
                        }

                        // Tapping the card of a mix row passes 0 to RecentClickListener; beat and
                        // session rows pass 1.
                        binding.card.setOnClickListener(
                            RecentClickListener(
                                this,
                                position,
                                0
                            )
                        )
                    }

                    2 -> {
                        binding as RecentItemLayoutBinding

                        // All covers, the wave text and the beat image are hidden or cleared
                        // first. Each item type then shows only what it uses, and a reused holder
                        // does not keep images from an earlier row.
                        val item = data!![position] as RecentActivityBeat?

                        binding.titleText.text = item?.title
                        binding.waveText.visibility = View.GONE
                        binding.cover1.visibility = View.GONE
                        binding.cover2.visibility = View.GONE
                        binding.cover3.visibility = View.GONE
                        binding.cover4.visibility = View.GONE
                        binding.cover1.setImageDrawable(null)
                        binding.cover2.setImageDrawable(null)
                        binding.cover3.setImageDrawable(null)
                        binding.cover4.setImageDrawable(null)
                        binding.beatCover.setImageDrawable(null)
                        val clickListener = RecentClickListener(
                            this,
                            position,
                            1
                        )
                        binding.card.setOnClickListener(clickListener)

                        // The entry's type picks the layout: 1 is a beat, 2 a random beat and 3 a
                        // session. Any other type skips these branches and keeps the reset state
                        // from above.
                        when (item?.type) {
                            // Beat layout
                            1 -> {
                                binding.typeText.text = "Beat"
                                binding.beatCover.visibility = View.VISIBLE
                                // removeSuffix trims whole numbers, so 10.0f is shown as "10"
                                // while 7.5f stays "7.5". When beatHolder is exactly 0, the
                                // carrier frequency is shown instead, as printed.
                                val beatHolderText = item!!.beatHolder.toString().removeSuffix(".0")
                                binding.frequencyText.text =
                                    if (item.beatHolder == 0.0f) "${item.carrierHolder} Hz" else "$beatHolderText Hz"
                                // The title selects the drawable through ImageUrlBuilder.getResId,
                                // and the large 400x400 decode is used for the beat image.
                                val beatMixBitmapImage = decodeLargeBitmap(item.title)
                                binding.beatCover.setImageBitmap(beatMixBitmapImage)
                                binding.blurView.visibility = View.VISIBLE
                                binding.blurView.setBlurEnabled(true)
                                // The blur is enabled before setup, so applyBlurBackground works
                                // with a visible, active BlurView.
                                applyBlurBackground(binding)
                            }

                            // Random beat layout
                            2 -> {
                                binding.beatCover.visibility = View.VISIBLE
                                // Random beats look up their image by the title with " + random"
                                // appended, not by the bare title.
                                val beatMixBitmapImage =
                                    decodeLargeBitmap("${item!!.title} + random")
                                binding.beatCover.setImageBitmap(beatMixBitmapImage)

                                binding.waveText.visibility = View.VISIBLE
                                val frequency = item.beatHolder
                                // The label is chosen from beatHolder: 10.5 gives "Alpha" and 3.5
                                // gives "Delta". Values above 40 get an empty label. So do values
                                // that fall between one band's upper bound and the next band's
                                // lower bound, such as 7.995.
                                binding.waveText.text = when {
                                    frequency <= 3.99f -> "Delta"
                                    frequency.toDouble() in 4.0..7.99 -> "Theta"
                                    frequency.toDouble() in 8.0..12.99 -> "Alpha"
                                    frequency.toDouble() in 13.0..29.99 -> "Beta"
                                    frequency.toDouble() in 30.0..40.0 -> "Gamma"
                                    else -> ""
                                }

                                // Unlike the beat layout, the raw Float is printed here without
                                // trimming, so 10f is shown as "10.0 Hz".
                                binding.frequencyText.text =
                                    "${item.beatHolder} Hz"
                                binding.blurView.visibility = View.VISIBLE

                                binding.typeText.text = "Beat"
                                binding.blurView.setBlurEnabled(true)
                                applyBlurBackground(binding)
                            }

                            // Session Layout
                            3 -> {
                                // Session rows show four covers instead of the single beat image,
                                // using the medium 300x300 decode.
                                binding.beatCover.visibility = View.GONE
                                val good = item!!.sessionItems
                                if (good != null) {
                                    // All four covers become visible even when there are fewer
                                    // items; the unused ones stay empty because they were cleared
                                    // above.
                                    binding.cover1.visibility = View.VISIBLE
                                    binding.cover2.visibility = View.VISIBLE
                                    binding.cover3.visibility = View.VISIBLE
                                    binding.cover4.visibility = View.VISIBLE

                                    // One cover is filled per session item, up to four, the same
                                    // way as in session mode.
                                    if (good.size == 1) {
                                        val setImageForCover1 = decodeMediumBitmap(this, good[0].title)
                                        binding.cover1.setImageBitmap(setImageForCover1)
                                    } else if (good.size == 2) {
                                        val setImageForCover1 = decodeMediumBitmap(this, good[0].title)
                                        binding.cover1.setImageBitmap(setImageForCover1)

                                        val setImageForCover2 = decodeMediumBitmap(this, good[1].title)
                                        binding.cover2.setImageBitmap(setImageForCover2)
                                    } else if (good.size == 3) {
                                        val setImageForCover1 = decodeMediumBitmap(this, good[0].title)
                                        binding.cover1.setImageBitmap(setImageForCover1)

                                        val setImageForCover2 = decodeMediumBitmap(this, good[1].title)
                                        binding.cover2.setImageBitmap(setImageForCover2)

                                        val setImageForCover3 = decodeMediumBitmap(this, good[2].title)
                                        binding.cover3.setImageBitmap(setImageForCover3)
                                    } else if (good.size > 3) {
                                        val setImageForCover1 = decodeMediumBitmap(this, good[0].title)
                                        binding.cover1.setImageBitmap(setImageForCover1)

                                        val setImageForCover2 = decodeMediumBitmap(this, good[1].title)
                                        binding.cover2.setImageBitmap(setImageForCover2)

                                        val setImageForCover3 = decodeMediumBitmap(this, good[2].title)
                                        binding.cover3.setImageBitmap(setImageForCover3)


                                        val setImageForCover4 = decodeMediumBitmap(this, good[3].title)
                                        binding.cover4.setImageBitmap(setImageForCover4)
                                    }

                                }
                                // Session rows turn the blur and the wave label off, because a
                                // reused holder may have come from a beat row.
                                binding.blurView.visibility = View.GONE
                                binding.blurView.setBlurEnabled(false)
                                binding.waveText.visibility = View.GONE
                                // Same duration parsing as session mode. Example: "Duration:
                                // 0:45:00" gives hours 0 and minutes 45, which shows as "Session •
                                // 45 min".
                                val description = item.description.replace("Duration: ", "")

                                val timeData = description.split(":")
                                val hours = timeData.getOrNull(0)?.toIntOrNull() ?: 0
                                val minutes = timeData.getOrNull(1)?.toIntOrNull() ?: 0
                                val remainingSeconds = timeData.getOrNull(2)?.toIntOrNull() ?: 0

                                val formattedTime = buildString {
                                    if (hours > 0) {
                                        append("$hours ${if (hours == 1) "hr" else "hrs"}")
                                        if (minutes > 0) append(" ")
                                    }
                                    if (minutes > 0 || hours > 0) {
                                        append("$minutes min")
                                    }
                                    // Seconds are shown only when there are no hours or minutes
                                    if (hours == 0 && minutes == 0 && remainingSeconds > 0) {
                                        append("$remainingSeconds sec")
                                    }
                                }


                                // When every part is 0, ifEmpty shows "0 min".
                                binding.typeText.text = "Session • ${formattedTime.ifEmpty { "0 min" }}"
                            }
                        }

                        val currentPlayTitle = item?.title
                        val openAppTypes = item?.type

                        // Check if the selected title is the same as the current item
                        val isSelected = selectedTitle?.let { currentPlayTitle == it } ?: false

                        val color = if (isSelected) {
                            ContextCompat.getColor(context, R.color.color_err)
                        } else {
                            ContextCompat.getColor(context, R.color.white)
                        }

                        // The colour is set every time, so a highlight does not stay on a reused
                        // holder.
                        binding.titleText.setTextColor(color)
                    }
                }
            }
        }
    }
}
