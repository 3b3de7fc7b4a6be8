/*
 * Feeds a RecyclerView in one of three modes fixed by the constructor used: selectable
 * sound-option cards (0), beat rows (1), or headed sections that each hold a nested mode-1 list
 * (2). The viewType field, not the per-item type, decides which holder onCreateViewHolder makes
 * and which branch onBindViewHolder runs, so all rows of one adapter share one layout. The
 * listener field carries a different payload per mode. selectedPaywallTitle is the shared
 * selection state: selectTitle changes it and refreshes the affected rows, and binding reads it to
 * style the matching row.
 */
package app.ambient.listener

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.breathing.BeatItem
import app.breathing.FadeOutSoundDataObject
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.project.rbxproject.R
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur

class BeatGroupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Nullable only because the mode-2 constructor accepts Context?; every bind path dereferences
     * it with !!, so each mode needs a non-null context by the time rows bind.
     */
    val context: Context?
    val list: List<*>
    /**
     * Holds something different in each mode: the option callback in mode 0, the row tap handler
     * (HomeFragment's BeatSelectionListener) or null in mode 1, and the per-header beat lists in
     * mode 2.
     */
    var listener: Any?
    val compact: Boolean
    /**
     * In mode 0 this holds the title of the checked option and starts as ""; in mode 1 binding
     * compares each row title against it.
     */
    var selectedPaywallTitle: String? = null
    /**
     * The session-row click host MediaSyncCallback sets on the grouped (mode 2) adapter: MixHandler
     * when saved session beats are shown, SessionItemClickHandler when there are none. The nested
     * lists' clicks go to ClickListener(this) and don't read it.
     */
    var selectedTitle: Any? = null
    /**
     * Set once by each constructor to 0, 1 or 2 and checked in every callback; any value other
     * than 0 or 1 takes the section branches.
     */
    val viewType: Int

    /**
     * Mode 0: the callback receives the tapped option's adapter position.
     */
    constructor(list: List<*>, paywallTitle: (Int) -> Unit, _context: Context, compact: Boolean) {
        selectedPaywallTitle = ""
        viewType = 0
        listener = paywallTitle
        this.list = list
        context = _context
        this.compact = compact
    }

    /**
     * Mode 1: listener starts null, so row taps invoke nothing unless a handler is assigned before
     * holders are created.
     */
    constructor(_context: Context,  list: List<*>, compact: Boolean) {
        listener = null
        viewType = 1
        this.list = list
        context = _context
        this.compact = compact
    }

    /**
     * Mode 2: headers and beatItems are parallel, since section i binds headers[i] with
     * beatItems[i], so beatItems needs at least as many entries as headers.
     */
    constructor(headers: ArrayList<*>, beatItems: ArrayList<*>, _context: Context?,  compact: Boolean) {
        listener = beatItems
        viewType = 2
        list = headers
        context = _context
        this.compact = compact
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
            when(viewType) {
                0-> {
                    return CardViewHolder(inflater.inflate(R.layout.sound_option_item, parent, false))
                }
                1-> {
                    val view = inflater.inflate(R.layout.beat_list_item, parent, false)
                    // Read once per holder, when it is created; a null listener makes the tap
                    // handler below a no-op.
                    val beatSelectionListener = listener as ((BeatItem) -> Unit)?
                    val beatViewHolder = BeatViewHolder(view)
                    beatViewHolder.frequencyText = view.findViewById<TextView>(R.id.beatFrequency)
                    beatViewHolder.beatCard = view.findViewById<CardView?>(R.id.beatCard)
                    beatViewHolder.title = view.findViewById<TextView?>(R.id.title)
                    beatViewHolder.blurCard = view.findViewById<BlurView?>(R.id.blurCard)
                    beatViewHolder.subtitle = view.findViewById(R.id.subtitle)
                    beatViewHolder.image = view.findViewById(R.id.image)
                    view.findViewById<ImageView?>(R.id.frequency)
                    beatViewHolder.container = view.findViewById<RelativeLayout?>(R.id.container)
                    beatViewHolder.cardView = view.findViewById<MaterialCardView?>(R.id.cardView)
                    beatViewHolder.chipView = view.findViewById<BlurView?>(R.id.chipView)

                    // Attached once per holder, it resolves the row from bindingAdapterPosition at
                    // tap time, so it stays correct as the holder is rebound to other rows.
                    beatViewHolder.cardView.setOnClickListener {
                        beatSelectionListener?.invoke(getItem(beatViewHolder.bindingAdapterPosition))
                    }
                    return beatViewHolder
                }
                else-> {
                    return SectionViewHolder(
                        LayoutInflater.from(
                            parent.context
                        ).inflate(R.layout.purchase_scroll_section_new, parent, false)
                    )
                }
            }
    }

    /**
     * Every mode counts the top-level list: options, beats or section headers.
     */
    override fun getItemCount(): Int {
        when(viewType) {
            0-> return list.size
            1-> return list.size
            else-> return list.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(viewType) {
            0-> {
                if (holder is CardViewHolder) {
                    val item = list[position] as FadeOutSoundDataObject
                    val cardView = holder.card
                    val imageView = holder.check
                    val validItemTitle = item.title
                    holder.title.text = validItemTitle
                    // An option whose title equals selectedPaywallTitle gets the check icon and
                    // primary colours; every other option is reset to the plain colours, so
                    // recycled cards don't keep stale styling.
                    if (selectedPaywallTitle == validItemTitle ||
                        (selectedPaywallTitle == "" && validItemTitle == "")) {
                        imageView.visibility = View.VISIBLE
                        cardView.strokeColor = ContextCompat.getColor(context!!, R.color.colorPrimary)
                        cardView.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.colorPrimaryDark))
                    } else {
                        cardView.strokeColor = ContextCompat.getColor(context!!, R.color.colorAccentDark)
                        cardView.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.colorApproachLight))
                        imageView.visibility = View.GONE
                    }
                    // Runs after the selection styling, so a locked option in non-compact mode
                    // shows its lock and looks unselected even if its title is stored; compact
                    // mode never shows a lock.
                    if (compact.not() && item.isLocked) {
                        holder.lock.visibility = View.VISIBLE
                        cardView.strokeColor = ContextCompat.getColor(context!!, R.color.colorAccentDark)
                        cardView.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.colorApproachLight))
                        imageView.visibility = View.GONE
                    } else {
                        holder.lock.visibility = View.GONE
                    }
                    // A locked option does nothing for a free user; any other option is selected
                    // and handed to the owner's callback by position.
                    cardView.setOnClickListener {
                        if (!(compact.not() && item.isLocked)) {
                            selectTitle(item.title)
                            (listener as (Int) -> Unit).invoke(holder.bindingAdapterPosition)
                        }
                    }
                }

            }
            1-> {
                val beatViewHolder = holder as BeatViewHolder
                val beatListItem = list[position] as BeatItem
                val title = beatListItem.title
                beatViewHolder.title.text = title
                beatViewHolder.subtitle.text = "Beat"
                // Images are requested at 256x256.
                Glide.with(context!!)
                    .asBitmap()
                    .load(beatListItem.imageRes)
                    .override(256, 256)
                    .into(beatViewHolder.image)

                // A selected beat in non-compact mode hides the frequency card and shows a blurred
                // chip over the row container (radius 20); every other row shows the frequency
                // card blurred over cardView (radius 24).
                if (beatListItem.isSelected && compact.not()) {
                    beatViewHolder.beatCard.setVisibility(View.GONE)
                    beatViewHolder.blurCard.setBlurEnabled(false)
                    // API 31 and above blur with RenderEffectBlur; older devices use
                    // RenderScriptBlur, which needs the context.
                    if (Build.VERSION.SDK_INT >= 31) {
                        val blurSettings = beatViewHolder.chipView.setupWith(beatViewHolder.container, RenderEffectBlur())
                        blurSettings.setBlurRadius(20.0f)
                        blurSettings.setBlurAutoUpdate(
                            false
                        )
                    } else {
                        val blurSettings = beatViewHolder.chipView.setupWith(beatViewHolder.container, RenderScriptBlur(context!!))
                        blurSettings.setBlurRadius(20.0f)
                        blurSettings.setBlurAutoUpdate(
                            false
                        )
                    }
                    // Clipping to the background outline gives the blurred chip the same shape as
                    // its background.
                    beatViewHolder.chipView.setOutlineProvider(ViewOutlineProvider.BACKGROUND)
                    beatViewHolder.chipView.setClipToOutline(true)
                    beatViewHolder.chipView.setVisibility(View.VISIBLE)
                } else {
                    beatViewHolder.chipView.setVisibility(View.GONE)
                    // The chip blur is switched off while hidden, so a recycled holder that last
                    // showed a selected beat stops blurring.
                    beatViewHolder.chipView.setBlurEnabled(false)
                    // A frequency printing as 10.0 is shown as "10 Hz"; one printing as 7.83 keeps
                    // its decimals as "7.83 Hz".
                    val replace =
                        beatListItem.beatFrequency.toString().replace(".0", "")
                    val stringBuilder = StringBuilder().append(replace).append(" Hz")
                    beatViewHolder.frequencyText.text = stringBuilder.toString()
                    beatViewHolder.beatCard.setVisibility(View.VISIBLE)
                    if (Build.VERSION.SDK_INT >= 31) {
                        val blurSettings = beatViewHolder.blurCard.setupWith(beatViewHolder.cardView, RenderEffectBlur())
                        blurSettings.setBlurRadius(24.0f)
                        blurSettings.setBlurAutoUpdate(
                            false
                        )
                    } else if (beatViewHolder.blurCard != null) {
                        val blurSettings = beatViewHolder.blurCard.setupWith(beatViewHolder.cardView, RenderScriptBlur(context!!))
                        blurSettings.setBlurRadius(24.0f)
                        blurSettings.setBlurAutoUpdate(
                            false
                        )
                    }
                    beatViewHolder.blurCard.setVisibility(View.VISIBLE)
                    beatViewHolder.blurCard.setOutlineProvider(ViewOutlineProvider.BACKGROUND)
                    beatViewHolder.blurCard.setClipToOutline(true)
                }
                // The title is highlighted only when it equals selectedPaywallTitle and is
                // otherwise reset to grey, so recycled rows don't keep an old colour.
                if (title == selectedPaywallTitle) {
                    beatViewHolder.title.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.colorApproachDark
                        )
                    )
                } else {
                    beatViewHolder.title.setTextColor(ContextCompat.getColor(context!!, R.color.textGrey))
                }
            }
            else-> {
                // The header entry must be a CharSequence for the cast below to succeed.
                val itemBeatGroup = list[position]
                val sectionViewHolder = holder as SectionViewHolder
                sectionViewHolder.header.setText(itemBeatGroup as CharSequence)
                // The section's beats come from the list stored in listener at the same index as
                // its header.
                val beats: MutableList<BeatItem> = (listener as ArrayList<MutableList<BeatItem>>)[position]
                // A new nested beat-row adapter is built on every bind.
                val adapter = BeatGroupAdapter(context!!, beats, compact)
                // The nested adapter uses the three-argument mode-1 form, so it starts with a null
                // listener and shares this adapter's compact flag.
                sectionViewHolder.list.setAdapter(adapter)
                sectionViewHolder.list.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
            }
        }
    }

    /**
     * Mode-1 rows drop any running view animation when they leave the window; the other modes only
     * run the default behaviour.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when(viewType) {
            1-> {
                val viewHolder = holder as BeatViewHolder
                super.onViewDetachedFromWindow(viewHolder)
                viewHolder.itemView.clearAnimation()
            }
            else-> super.onViewDetachedFromWindow(holder)

        }

    }

    /**
     * Moves the checkmark in mode 0. It refreshes the row of the previous title, stores the new
     * one, then refreshes the row of the new title. For example, moving from "Rain" at index 2 to
     * "Wind" at index 4 calls notifyItemChanged(2) and then notifyItemChanged(4). The first lookup
     * is skipped while the stored title is "", which is the initial mode-0 value.
     */
    fun selectTitle(title: String) {
        var selectedIndex = -1
        var selectedPaywallTitle2 = selectedPaywallTitle
        if (selectedPaywallTitle2 != "") {
            val list = list as List<FadeOutSoundDataObject>
            var i = 0
            while (true) {
                if (i >= list.size) {
                    break
                }
                if (list[i].title == selectedPaywallTitle) {
                    selectedIndex = i
                    break
                }
                i++
            }
            notifyItemChanged(selectedIndex)
        }
        selectedPaywallTitle = title
        // An empty title is stored as "None", but the row lookup below still searches for the
        // empty title itself.
        if (title.equals("")) {
            selectedPaywallTitle = "None"
        }
        selectedIndex = -1
        val list2 = list as List<FadeOutSoundDataObject>
        var j = 0
        while (true) {
            if (j >= list2.size) {
                break
            }
            if (list2[j].title == title) {
                selectedIndex = j
                break
            }
            j++
        }
        notifyItemChanged(selectedIndex)
    }

    /**
     * Only valid in mode 1, where list holds BeatItem objects; the lists of the other modes fail
     * this cast.
     */
    fun getItem(position: Int): BeatItem {
        return list[position] as BeatItem
    }
}
