/*
 * Feeds a RecyclerView in one of two fixed modes chosen by the constructor: mix cards built from
 * RemoteMixObjectData (mode 0) or beat rows built from BeatItem (mode 1). onCreateViewHolder and
 * onBindViewHolder both switch on that stored mode and ignore the per-item view type, so every row
 * of one adapter uses the same layout. Selection is kept as a title or name in selectedName.
 * selectItem drives it for mixes through full rebinds, while highlightItem recolors beat rows in
 * place through the holders list that onBindViewHolder keeps filled. updateSelection swaps the
 * checked sound ids and rebinds only the mix rows they touch.
 */
package app.ambient.listener

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur

import app.fragment.support.HomeFragmentCallback
import app.media.MediaUtils
import app.breathing.ExerciseConstants
import app.breathing.BeatItem
import app.breathing.PremiumCheck
import app.analytics.BeatFilter
import app.images.ImageUrlBuilder
import app.listeners.ClickListener
import app.mixes.remote.RemoteMixObjectData
import app.ui.binding.MixCardBinding
import com.project.rbxproject.R

class BrainwaveListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * In beat mode this is cast to ClickListener in onCreateViewHolder and captured by each new
     * row's click handler, so it must be a ClickListener or null, and rows created before it is
     * set keep a null target.
     */
    var mixSource: Any? = null

    /** The click target of the mix cards (ItemClickListener kind 1): the mix-mode mixSource. */
    val listener: Any?
        get() = mixSource
    /**
     * Must be non-null by the time rows bind, because both bind branches dereference it with !!.
     */
    private val context: Context?
    private var checkedNames: List<String> = emptyList()
    /**
     * Beat mode only: indexed by adapter position, so holders[i] is the holder last bound to row
     * i. highlightItem reads it to recolor rows without rebinding.
     */
    private val holders = ArrayList<BeatItemViewHolder>()
    /**
     * Holds the caller's list itself, so later changes to that list show only after the caller
     * notifies the adapter.
     */
    val items: List<Any>
    /**
     * Fixed per instance, 1 for beats and 0 for mixes. Both view holder methods branch on this
     * value.
     */
    private val viewType: Int
    /**
     * Compared with a mix title or beat name during binding. A match turns that row's title green.
     */
    var selectedName: String? = null
    /**
     * When true, locked content is shown without the lock overlay, and mix rows whose sounds
     * appear in checkedNames show an open lock instead.
     */
    var filterEnabled: Boolean = false
    /**
     * Chooses between the two beat binding branches. Mix binding also sets it to true when it
     * binds the selected row.
     */
    private var hasSelection: Boolean = false
    private val imageLoader = MediaUtils(28, false)

    /**
     * Beat mode. mixSource stays null here, so beat rows get a click target only if mixSource is
     * assigned before they are created.
     */
    constructor(context: Context?, mBrainwaveItemList: ArrayList<BeatItem>, filterEnabled: Boolean, hasSelection: Boolean) {
        this.viewType = 1
        this.context = context
        this.items = mBrainwaveItemList
        this.filterEnabled = filterEnabled
        this.hasSelection = hasSelection
    }

    /**
     * Mix mode. The callback doubles as the click target that listener returns for
     * ItemClickListener.
     */
    constructor(context: Context?, filterEnabled: Boolean, mixesMadeByUsList: List<RemoteMixObjectData>, mixSource: HomeFragmentCallback?) {
        this.viewType = 0
        this.context = context
        this.filterEnabled = filterEnabled
        this.items = mixesMadeByUsList
        this.checkedNames = emptyList<String>()
        this.mixSource = mixSource
    }

    /**
     * Precondition: items must be mixes, because every entry is cast to RemoteMixObjectData. Any
     * change of state ends in notifyDataSetChanged so that every card rebinds and recolors its
     * title.
     */
    fun selectItem(name: String?) {
        // "empty" is a sentinel that always clears the selection and refreshes, even when nothing
        // was selected.
        if (name == "empty") {
            selectedName = ""
            hasSelection = false
            notifyDataSetChanged()
            return
        }

        // Check for mix selection
        for (item in items) {
            // The first mix whose title equals name becomes the selection, so of two mixes with
            // the same title only the first match is used.
            if ((item as RemoteMixObjectData).title == name) {
                selectedName = name
                hasSelection = true
                notifyDataSetChanged()
                return
            }
        }

        // Same check as above; a match has already returned there
        for (item in items) {
            if ((item as RemoteMixObjectData).title == name) {
                return
            }
        }

        // With no match, the list is refreshed only if a selection existed, which avoids a full
        // rebind when nothing changes.
        if (selectedName != "" || hasSelection) {
            selectedName = ""
            hasSelection = false
            notifyDataSetChanged()
        }
    }

    /**
     * Beat mode only. It applies the same colour rule as the end of onBindViewHolder, but to
     * holders that are already bound, and it records the name so later binds keep it.
     */
    fun highlightItem(name: String?) {
        selectedName = name  // Remember what this list should always highlight
        try {
            for ((index, item) in items.withIndex()) {
                // A ClassCastException from a mix list is not caught by either handler, so this
                // must only be called on a beat adapter.
                val beat = item as BeatItem

                try {
                    if (beat.name == name) {
                        // holders can be shorter than items when later rows have not bound yet.
                        // The first missing index ends the loop, and those rows pick up the colour
                        // from selectedName when they bind.
                        val beatHolder = holders[index]
                        val color = ContextCompat.getColor(beatHolder.itemView.context, R.color.app_style_green)
                        beatHolder.nameText.setTextColor(color)
                    } else if (!beat.locked || filterEnabled) {
                        val beatHolder = holders[index]
                        val color = ContextCompat.getColor(beatHolder.itemView.context, R.color.dark)
                        beatHolder.nameText.setTextColor(color)
                    }
                } catch (e: IndexOutOfBoundsException) {
                    // Stops at the first unbound row, so no later row is touched either.
                    break
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // ignore
        }
    }

    /**
     * Only ids present in the old list but absent from the new one cause a rebind. For example,
     * old [a, b] and new [b, c] gives changed = [a]. Ids that appear only in the new list are not
     * looked up here.
     */
    fun updateSelection(list: List<String>) {
        val changed = ArrayList<String>()
        for (item in checkedNames) {
            if (!list.contains(item)) {
                changed.add(item)
            }
        }
        // Replaced before notifying, so the rebinds read the new list.
        checkedNames = list
        for (id in changed) {
            // find item for id
            var position = -1
            for ((index, item) in items.withIndex()) {
                // Mixes without sound data can never match and are skipped.
                val sounds = (item as RemoteMixObjectData).ambientSoundsData ?: continue
                if (sounds.any { it.soundId == id }) {
                    position = index
                    break
                }
            }
            // An id that no mix uses is skipped. For an id that is used, only the first mix
            // containing it is refreshed, because of the break above.
            if (position <0) continue
            notifyItemChanged(position)
        }
    }

    /**
     * Sets up the blur behind the frequency chip, timeBlur, using the card as the blurred root.
     * Auto-update is off, so the blur is drawn from the content present at setup and is not
     * refreshed as that content changes.
     */
    private fun applyBlurCard(beatHolder: BeatItemViewHolder) {
        val rootView: ViewGroup = beatHolder.card
        // RenderEffectBlur needs API 31 (S) or later, and older devices fall back to
        // RenderScriptBlur, which needs a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            beatHolder.timeBlur
                .setupWith(rootView, RenderEffectBlur())
                .setBlurRadius(22.4f)
                .setBlurAutoUpdate(false)
        } else {
            // context is passed through ?.let, so a null context hands null to setupWith.
            beatHolder.timeBlur
                .setupWith(rootView, context?.let { RenderScriptBlur(it) })
                .setBlurRadius(22.4f)
                .setBlurAutoUpdate(false)
        }

        // Clipping to the background outline makes the blur follow the view's background shape,
        // such as rounded corners, instead of its full rectangle.
        beatHolder.timeBlur.setOutlineProvider(ViewOutlineProvider.BACKGROUND)
        beatHolder.timeBlur.setClipToOutline(true)
    }

    /**
     * Same setup as applyBlurCard, but for the lock chip overlay, lockBlur, with the same radius
     * and the same rooting on the card.
     */
    private fun applyBlurChip(beatHolder: BeatItemViewHolder) {
        val rootView: ViewGroup = beatHolder.card
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            beatHolder.lockBlur
                .setupWith(rootView, RenderEffectBlur())
                .setBlurRadius(22.4f)
                .setBlurAutoUpdate(false)
        } else {
            beatHolder.lockBlur
                .setupWith(rootView, context?.let { RenderScriptBlur(it) })
                .setBlurRadius(22.4f)
                .setBlurAutoUpdate(false)
        }

        beatHolder.lockBlur.setOutlineProvider(ViewOutlineProvider.BACKGROUND)
        beatHolder.lockBlur.setClipToOutline(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Both branches rebuild every view state they use on each bind, because recycled holders still
     * carry the visibility, colours and blur left by their previous row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (viewType) {
            0 -> {
                // Casts are safe only because onCreateViewHolder creates holders from the same
                // fixed viewType.
                val mixHolder = holder as MixItemViewHolder
                val mix = items[i] as RemoteMixObjectData

                val binding = mixHolder.binding

                binding.title.text = mix.title
                binding.typeLabel.text = "Mix"

                // The row position is captured now, so the click target uses the position the row
                // had at bind time.
                val clickListener = ItemClickListener(this, i, 1)

                binding.card.setOnClickListener(clickListener)
                val cover = binding.coverImage
                // Clears the blur left on a recycled cover before the new image is set and blurred
                // again.
                MediaUtils.clearBlur(cover)

                val brainwave = mix.brainwaveData
                // A mix with no brainwave data passes a null title to the image lookup.
                val imageRes = ImageUrlBuilder.getBrainwaveImageRes(brainwave?.title)
                val ctx = context!!
                val resources = ctx.resources
                val bmp: Bitmap
                // Decodes in two passes: the first reads only the bounds, and the second decodes
                // with a sample size based on the larger of the width and height ratios to 154.
                bmp = run {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeResource(resources, imageRes, options)

                    // Integer division, so an image smaller than 154 gives 0. BitmapFactory treats
                    // a sample size of 1 or less as full size.
                    val wt = options.outWidth / 154
                    val ht = options.outHeight / 154

                    options.inJustDecodeBounds = false
                    // Example: a 1000x600 source gives wt 6 and ht 3, so the sample size is 6.
                    // BitmapFactory rounds this down to 4, which decodes 250x150.
                    options.inSampleSize = if (wt < ht) ht else wt

                    BitmapFactory.decodeResource(resources, imageRes, options)
                        .let {
                            // The decoded bitmap is then stretched to exactly 154x154, so its
                            // aspect ratio is not kept.
                            Bitmap.createScaledBitmap(
                                it,
                                154,
                                154,
                                true
                            )
                        }
                }
                cover.setImageBitmap(bmp)
                // The same bitmap fills both the blurred background and the sharp circle below.
                MediaUtils.applyBlur(ctx, cover, bmp, 60f)
                val coverCircle = binding.coverCircle
                coverCircle.setImageBitmap(bmp)

                // When sounds is null the icon views are left as the previous bind set them.
                val sounds = mix.ambientSoundsData
                // basic null check
                if(sounds != null){

                    // At most two icons are shown: the first two sounds of a larger mix, one icon
                    // for a single sound, and none for an empty list.
                    val size = sounds.size
                    val firstIcon = binding.firstSoundIcon
                    val secondIcon = binding.secondSoundIcon
                    // only if more than 1 sound
                    if (size > 1) {

                        //GET EACH ID

                        val sound1 = sounds[0].soundId
                        // Only the first two entries are read, so the order of ambientSoundsData
                        // decides which icons appear.
                        val sound2 = sounds[1].soundId

                        // assign images
                        firstIcon.setImageResource(ImageUrlBuilder.getSoundIconRes(sound1))
                        firstIcon.visibility = View.VISIBLE
                        secondIcon.setImageResource(ImageUrlBuilder.getSoundIconRes(sound2))
                        secondIcon.visibility = View.VISIBLE

                    }else if(sounds.size == 1){
                        // The second icon is made INVISIBLE, not GONE, so it still takes up its
                        // space in the layout.
                        val sound1 = sounds[0].soundId

                        firstIcon.setImageResource(ImageUrlBuilder.getSoundIconRes(sound1))
                        firstIcon.visibility = View.VISIBLE
                        secondIcon.setVisibility(View.INVISIBLE)
                    }
                    else{
                        // An empty sound list hides both icons and keeps their space.
                        firstIcon.setVisibility(View.INVISIBLE)
                        secondIcon.setVisibility(View.INVISIBLE)
                    }
                }

                val lockIcon = binding.lockIcon
                val lockBlur = binding.lockBlur
                // A mix is locked when the filter is off and any of its sounds is one of
                // ExerciseConstants.breathworkNames.
                val ambientMatch = !filterEnabled &&
                        sounds?.any { ExerciseConstants.breathworkNames.contains(it.soundId) } == true
                // This is only checked when there is no ambient match. It locks a mix whose
                // brainwave title matches a locked BeatFilter entry.
                val filterMatch = !filterEnabled && !ambientMatch &&
                        BeatFilter.allFilters.any {
                            it.name == brainwave?.title && it.locked
                        }
                // The three outcomes are exclusive: locked with a blur overlay, an open lock
                // without blur when the filter is on and a sound is checked, or no lock view at
                // all.
                if (!filterEnabled && (ambientMatch || filterMatch)){
                    lockIcon.setVisibility(View.VISIBLE)
                    lockBlur.setVisibility(View.VISIBLE)
                    val root = binding.root
                    // The blur is rooted at the whole card binding, radius 20, and drawn once with
                    // auto-update off.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        lockBlur.setupWith(root, RenderEffectBlur())
                            .setBlurRadius(20f)
                            .setBlurAutoUpdate(false)

                    } else {
                        // ctx was already dereferenced with !!, so RenderScriptBlur always
                        // receives a non-null context here.
                        lockBlur.setupWith(root,  RenderScriptBlur(ctx))
                            .setBlurRadius(20f)
                            .setBlurAutoUpdate(false)
                    }
                    // Clips the blur to the shape of lockBlur's background.
                    lockBlur.outlineProvider = ViewOutlineProvider.BACKGROUND
                    lockBlur.clipToOutline = true
                }
                else if(filterEnabled && sounds!= null && sounds.any { checkedNames.contains(it.soundId) })
                {
                    // The overlay stays visible as a holder for the open-lock icon, with its blur
                    // turned off.
                    lockBlur.setBlurEnabled(false)
                    lockBlur.visibility = View.VISIBLE
                    lockIcon.visibility = View.VISIBLE
                    lockIcon.setImageResource(R.drawable.ic_lock_open)
                }
                else{
                    // The overlay and icon are hidden with GONE, and the blur is turned off so a
                    // recycled row does not keep the lock from an earlier bind.
                    lockBlur.visibility = View.GONE
                    lockIcon.visibility = View.GONE
                    lockBlur.setBlurEnabled(false)

                }
                // hasSelection is set here but never cleared by a non-matching row, so only
                // selectItem resets it.
                if (selectedName != null && selectedName == "${mix.title}") {
                    hasSelection= true
                    binding.title.setTextColor(ContextCompat.getColor(ctx, R.color.app_style_green))
                } else {
                    binding.title.setTextColor(ContextCompat.getColor(ctx, R.color.dark))
                }

            }
            else -> {
                // Runs on every bind, so holders always records the latest holder for position i.
                val beatHolder = holder as BeatItemViewHolder
                // A rebind first drops the entry it replaces, so holders[i] stays row i's holder; a
                // first bind past the end pads with this holder until those rows bind.
                if (i < holders.size) holders.removeAt(i)
                // Example: holders has 2 entries and row 4 binds first. This holder is added at
                // indexes 2 and 3, then inserted at 4, giving 5 entries.
                while (holders.size < i) holders.add(beatHolder)
                holders.add(i, beatHolder)
                val timeText = beatHolder.timeText
                val timeBlur = beatHolder.timeBlur
                val lockBlur = beatHolder.lockBlur
                val timeCard = beatHolder.timeCard
                val cover = beatHolder.coverImage
                val premiumBadge = beatHolder.premiumBadge
                val typeText = beatHolder.typeText
                val nameText = beatHolder.nameText
                // Both branches decode the cover the same way and apply the same lock rules, and
                // the final colour pass below runs after either one.
                if(hasSelection)
                {
                    // Each beat row always shows the fixed type label "Beat".
                    val beat = items[i] as BeatItem
                    nameText.text = beat.name
                    typeText.text = "Beat"

                    premiumBadge.visibility = if(beat.premium)View.VISIBLE else View.GONE
                    MediaUtils.clearBlur(cover)
                    val ctx = context!!
                    val resources = ctx.resources
                    val bmp: Bitmap = run {
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeResource(resources, beat.imageRes, options)

                        // Same two-pass decode as the mix cover, with a target of 200. Example:
                        // 800x400 gives wt 4 and ht 2, so the sample size is 4, which decodes
                        // 200x100 before it is stretched to 200x200.
                        val wt = options.outWidth / 200
                        val ht = options.outHeight / 200

                        options.inJustDecodeBounds = false
                        options.inSampleSize = if (wt < ht) ht else wt

                        BitmapFactory.decodeResource(resources, beat.imageRes, options)
                            .let {
                                Bitmap.createScaledBitmap(
                                    it,
                                    200,
                                    200,
                                    true
                                )
                            }
                    }
                    cover.setImageBitmap(bmp)

                    // A locked beat with the filter off hides the frequency chip, blurs the cover
                    // at radius 18 and shows the lock chip with white text.
                    if (beat.locked && !filterEnabled) {
                        timeBlur.setBlurEnabled(false)
                        timeCard.visibility = View.GONE
                        MediaUtils.applyBlur(ctx, cover, bmp, 18f)
                        cover.setImageBitmap(bmp)
                        applyBlurChip(beatHolder)
                        lockBlur.visibility = View.VISIBLE
                        nameText.setTextColor(ContextCompat.getColor(ctx, R.color.white))
                        typeText.setTextColor(ContextCompat.getColor(ctx, R.color.white))
                    }

                    // This check runs after the one above and is not exclusive with it. For a
                    // locked beat with premium active, it overrides the visibility and colours set
                    // there.
                    if (!beat.locked || PremiumCheck.isActive()) {
                        lockBlur.setBlurEnabled(false)
                        lockBlur.visibility = View.GONE
                        timeCard.visibility = View.VISIBLE

                        // Example: a frequency that prints as 10.0 becomes "10 Hz", while 7.5
                        // stays "7.5Hz" because only the ".0Hz" ending is replaced.
                        timeText.text = "${beat.frequency}Hz".replace(".0Hz", " Hz")
                        typeText.visibility = View.VISIBLE
                        applyBlurCard(beatHolder)
                        typeText.setTextColor(ContextCompat.getColor(ctx, R.color.white70))
                        nameText.setTextColor(ContextCompat.getColor(ctx, R.color.dark))
                    }


                }else
                {
                    // Same binding as the selected branch, with the frequency text built before
                    // the decode instead of inline.
                    val beat = items[i] as BeatItem
                    val frequency = "${beat.frequency}Hz"
                    nameText.text = beat.name
                    typeText.text=  "Beat"
                    MediaUtils.clearBlur(cover)
                    val ctx = context!!
                    val resources = ctx.resources
                    val bmp: Bitmap = run {
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeResource(resources, beat.imageRes, options)

                        val wt = options.outWidth / 200
                        val ht = options.outHeight / 200

                        options.inJustDecodeBounds = false
                        options.inSampleSize = if (wt < ht) ht else wt

                        BitmapFactory.decodeResource(resources, beat.imageRes, options)
                            .let {
                                Bitmap.createScaledBitmap(
                                    it,
                                    200,
                                    200,
                                    true
                                )
                            }
                    }
                    cover.setImageBitmap(bmp)

                    premiumBadge.visibility = if(beat.premium)View.VISIBLE else View.GONE

                    // Same lock rule as the branch above, with lockBlur shown before the cover
                    // blur rather than after.
                    if (beat.locked && !filterEnabled) {
                        timeBlur.setBlurEnabled(false)
                        timeCard.visibility = View.GONE
                        lockBlur.visibility = View.VISIBLE
                        MediaUtils.applyBlur(ctx, cover, bmp, 18f)
                        cover.setImageBitmap(bmp)
                        applyBlurChip(beatHolder)
                        nameText.setTextColor(ContextCompat.getColor(ctx, R.color.white))
                        typeText.setTextColor(ContextCompat.getColor(ctx, R.color.white))
                    }

                    // Same override as above: an unlocked beat or active premium shows the
                    // frequency chip and dark title text.
                    if (!beat.locked || PremiumCheck.isActive()) {
                        lockBlur.setBlurEnabled(false)
                        lockBlur.visibility = View.GONE
                        timeCard.visibility = View.VISIBLE

                        // Example: "12.0Hz" becomes "12 Hz". Values with a non-zero fraction keep
                        // the unspaced "Hz".
                        timeText.text = frequency.replace(".0Hz", " Hz")
                        typeText.visibility = View.VISIBLE
                        applyBlurCard(beatHolder)
                        typeText.setTextColor(ContextCompat.getColor(ctx, R.color.white70))
                        nameText.setTextColor(ContextCompat.getColor(ctx, R.color.dark))
                    }


                }
                // The final colour pass: the selected name is green, unlocked rows or rows with
                // the filter on are dark, and locked rows with the filter off keep the white set
                // above.
                val beat = items[i] as BeatItem

                // selectedName may be null or "", and neither matches a beat that has a non-empty
                // name.
                if(beat.name == selectedName)
                {
                    beatHolder.nameText.setTextColor(ContextCompat.getColor(beatHolder.itemView.context, R.color.app_style_green))
                }else if(!beat.locked || filterEnabled){
                    beatHolder.nameText.setTextColor(ContextCompat.getColor(beatHolder.itemView.context,
                        R.color.dark
                    ))
                }
            }
        }
    }

    /**
     * The viewType parameter is ignored. Layout and holder type follow this.viewType, which
     * matches the casts in onBindViewHolder.
     */
    override fun onCreateViewHolder (parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Mode 0 inflates the mix card and binds it through MixCardBinding. Any other value
        // inflates a beat row and wires its views by hand.
        when (this.viewType) {
            0 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.header_panel, parent, false)
                return MixItemViewHolder(MixCardBinding.bind(v))
            }
            else -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_song, parent, false)
                // The cast happens once per created holder, so that holder keeps whatever
                // mixSource was at this moment.
                val listener = mixSource as ClickListener?
                val beatHolder = BeatItemViewHolder(v)
                val nameText = v.findViewById<TextView>(R.id.song_name)
                val typeText = v.findViewById<TextView>(R.id.song_type)
                val coverImage = v.findViewById<ImageView>(R.id.song_cover)
                val lockBlur = v.findViewById<BlurView>(R.id.song_time_blur)
                val card = v.findViewById<MaterialCardView>(R.id.card)
                val timeBlur = v.findViewById<BlurView>(R.id.overlay_blur_view)
                val timeCard = v.findViewById<CardView>(R.id.play_button_blur)
                val timeText = v.findViewById<TextView>(R.id.song_time)
                val premiumBadge = v.findViewById<TextView>(R.id.premium)
                beatHolder.nameText = nameText
                beatHolder.typeText = typeText
                beatHolder.coverImage = coverImage
                beatHolder.lockBlur = lockBlur
                beatHolder.card = card
                beatHolder.timeBlur = timeBlur
                beatHolder.timeCard = timeCard
                beatHolder.timeText = timeText
                beatHolder.premiumBadge = premiumBadge
                // The position is read at click time, so clicks follow the row's current adapter
                // position, not the one it had when it was created.
                v.setOnClickListener { listener?.onItemClick(beatHolder.adapterPosition) }
                return beatHolder
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }
}
