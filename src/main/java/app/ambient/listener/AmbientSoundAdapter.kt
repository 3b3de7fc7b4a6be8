/*
 * Binds a list of ambient sound entries to a RecyclerView as either compact rows or larger cards,
 * depending on compactLayout. The constructor that was used fixes mode at 0 or 1, and every
 * create, bind and recycle step branches on mode to pick the plain or the Alt holder classes.
 * setItems and updateSelection replace the shared items and selectedIds lists and send the
 * matching notify calls, which lead to onBindViewHolder. onBindViewHolder reads those lists
 * together with editMode to set icons, seek bars, lock or selection badges and a click listener
 * for each row. The companion holds small alpha fade helpers that callers can use on any view.
 */
package app.ambient.listener

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import app.ui.binding.AmbientRowBinding
import android.view.animation.AlphaAnimation
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.project.rbxproject.Data.AmbientItem

import app.fragment.support.AmbientOwner
import app.fragment.support.MixPresenter
import app.icons.ImageUrlBuilder
import app.playback.MultiLogHandler
import app.strings.StringDecoder
import app.ui.binding.CardListItemBinding

class AmbientSoundAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    companion object {
        @JvmStatic
        fun fadeIn(v: View) {
            val anim = AlphaAnimation(0f, 1f).apply { duration = 300L }
            // Runs only for GONE or INVISIBLE views. Visibility switches to VISIBLE at once while
            // the 0→1 alpha animation plays over it.
            if (v.visibility == View.GONE || v.visibility == View.INVISIBLE) {
                v.startAnimation(anim)
                v.visibility = View.VISIBLE
            }
        }

        @JvmStatic
        fun fadeOut(v: View) {
            val anim = AlphaAnimation(1f, 0f).apply { duration = 300L }
            // Runs only for VISIBLE views. It ends in INVISIBLE rather than GONE, so the view
            // keeps its layout space after the 1→0 fade.
            if (v.visibility == View.VISIBLE) {
                v.startAnimation(anim)
                v.visibility = View.INVISIBLE
            }
        }

        @JvmStatic
        fun fadeInAgain(v: View) {
            // Works the same way as fadeIn: same duration, same visibility check and same end
            // state.
            val anim = AlphaAnimation(0f, 1f).apply { duration = 300L }
            if (v.visibility == View.GONE || v.visibility == View.INVISIBLE) {
                v.startAnimation(anim)
                v.visibility = View.VISIBLE
            }
        }

        @JvmStatic
        fun fadeOutAgain(v: View) {
            // Works the same way as fadeOut, also ending in INVISIBLE.
            val anim = AlphaAnimation(1f, 0f).apply { duration = 300L }
            if (v.visibility == View.VISIBLE) {
                v.startAnimation(anim)
                v.visibility = View.INVISIBLE
            }
        }
    }

    // 0 when built from AmbientOwner callbacks, 1 when built from MixPresenter callbacks
    @JvmField
    val mode: Int

    /**
     * These callback fields are typed Fragment. The constructors assign AmbientOwner or
     * MixPresenter values to them, so both of those types must be Fragment subtypes.
     */
    @JvmField
    val onItemClick: Fragment
    @JvmField
    val onPlayToggle: Fragment
    @JvmField
    val onLockClick: Fragment
    @JvmField
    val onSeekChange: Fragment
    @JvmField
    val onDetailClick: Fragment
    /**
     * When true, lock badges are suppressed and the badge view is used to mark selected items
     * instead. It is fixed at construction.
     */
    @JvmField
    val editMode: Boolean

    /**
     * The list that getItemCount and every bind read. Replace it through setItems so that the
     * matching notify calls are sent.
     */
    @JvmField
    var items: List<AmbientItem> = emptyList()
    /**
     * Read by getItemViewType. The same value applies to every position, so all rows share one
     * layout at a time.
     */
    @JvmField
    var compactLayout: Boolean = true
    /**
     * Sound ids currently marked as selected. They are only drawn while editMode is true.
     */
    @JvmField
    var selectedIds: List<String> = emptyList()
    @JvmField
    var lastPosition: Int = 0
    @JvmField
    var hasPendingChange: Boolean = false

    /**
     * Callbacks of the AmbientOwner type lead to the plain holder classes (mode 0).
     */
    constructor(
        onItemClick: AmbientOwner,
        onPlayToggle: AmbientOwner,
        onLockClick: AmbientOwner,
        onSeekChange: AmbientOwner,
        onDetailClick: AmbientOwner,
        context: Context,
        editMode: Boolean
    ) : super() {
        mode = 0
        this.onItemClick = onItemClick
        this.onPlayToggle = onPlayToggle
        this.onLockClick = onLockClick
        this.onSeekChange = onSeekChange
        this.onDetailClick = onDetailClick
        this.editMode = editMode
        // created and not kept
        LinkedHashMap<Any, Any>()
    }

    /**
     * Callbacks of the MixPresenter type lead to the Alt holder classes (mode 1). Apart from that,
     * this constructor matches the first one.
     */
    constructor(
        onItemClick: MixPresenter,
        onPlayToggle: MixPresenter,
        onLockClick: MixPresenter,
        onSeekChange: MixPresenter,
        onDetailClick: MixPresenter,
        context: Context,
        editMode: Boolean
    ) : super() {
        mode = 1
        this.onItemClick = onItemClick
        this.onPlayToggle = onPlayToggle
        this.onLockClick = onLockClick
        this.onSeekChange = onSeekChange
        this.onDetailClick = onDetailClick
        this.editMode = editMode
    }

    /**
     * Sends change events for the positions that both lists share, then inserts or removes only
     * the difference. This avoids a full notifyDataSetChanged.
     */
    fun setItems(newItems: List<AmbientItem>) {
        val oldSize: Int = items.size
        val newSize: Int = newItems.size
        items = newItems
        // Example: with an old size of 3 and a new size of 5, positions 0–2 are marked changed and
        // 2 items are inserted at 3. With an old size of 5 and a new size of 2, positions 0–1 are
        // changed and 3 items are removed starting at 2.
        if (newSize > oldSize) {
            notifyItemRangeChanged(0, oldSize)
            notifyItemRangeInserted(oldSize, newSize - oldSize)
        } else if (newSize < oldSize) {
            notifyItemRangeChanged(0, newSize)
            notifyItemRangeRemoved(newSize, oldSize - newSize)
        } else {
            notifyItemRangeChanged(0, newSize)
        }
    }

    /**
     * Only ids that were selected before and are missing from ids get a notifyItemChanged here.
     * Example: going from [a, b] to [b, c] refreshes a's row only, and c's row does not redraw
     * from this call.
     */
    fun updateSelection(ids: List<String>) {
        val removed: List<String> = selectedIds.filter {
            (it !in ids)
        }
        selectedIds = ids
        // Ids with no matching soundId in items give -1 and are skipped. If several items share an
        // id, only the first of them is refreshed.
        for (i in removed) {
            items.indexOfFirst {
                (it.soundId == i)
            }.takeIf {
                (it >= 0)
            }?.let {
                notifyItemChanged(it)
            }
        }
    }

    /**
     * Picks the playing or idle resource id for the item's soundId from ImageUrlBuilder and sets
     * it on the view. Positions outside items leave the image unchanged.
     */
    fun bindPlayIcon(imageView: ImageView, isPlaying: Boolean, position: Int) {
        if (position >= 0 && position < items.size) {
            val item = items[position]
            val iconRes: Int = if (isPlaying) {
                ImageUrlBuilder.playingIcon(item.soundId)
            } else {
                ImageUrlBuilder.idleIcon(item.soundId)
            }
            imageView.setImageResource(iconRes)
        }
    }

    /**
     * Behaves exactly like bindPlayIcon. The mode 1 bind path calls this one.
     */
    fun bindPlayIconAgain(imageView: ImageView, isPlaying: Boolean, position: Int) {
        if (position >= 0 && position < items.size) {
            val item = items[position]
            val iconRes: Int = if (isPlaying) {
                ImageUrlBuilder.playingIcon(item.soundId)
            } else {
                ImageUrlBuilder.idleIcon(item.soundId)
            }
            imageView.setImageResource(iconRes)
        }
    }

    /**
     * View type 0 means a compact AmbientRowBinding row and 1 means a CardListItemBinding card, as
     * mapped in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (compactLayout) 0 else 1
    }

    /**
     * The holder class must match mode. A holder of an unexpected class falls into an else branch
     * and is left unbound.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val item = items[position]
                when (viewHolder) {
                    is AmbientItemViewHolder -> {
                        // The icon and progress are set here, then overwritten further down once
                        // the lock state is known. The final state comes from the later block.
                        val bindTarget = items[position]
                        val binding = viewHolder.binding
                        val playPauseBtn = binding.d as ImageView
                        val view = playPauseBtn
                        bindPlayIcon(view, bindTarget.isPlaying, position)
                        (binding.c as SeekBar).progress = bindTarget.progress
                        // A lock badge appears only for locked items outside edit mode. In edit
                        // mode it starts as GONE, and the selection check below may show it again.
                        val lockIconVisibility: Int = if (bindTarget.isLocked && !editMode) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        (binding.f as ImageView).visibility = lockIconVisibility
                        (binding.g as TextView).text = bindTarget.getmTextTitle()
                        // Selected items show the badge drawable. Unselected items have a visible
                        // badge hidden, which clears a selection mark left over from an earlier
                        // binding of a reused holder.
                        if (editMode) {
                            if (bindTarget.soundId in selectedIds) {
                                (binding.f as ImageView).setVisibility(View.VISIBLE)
                                // selected-state badge drawable
                                (binding.f as ImageView).setImageResource(2131165603)
                            } else if ((binding.f as ImageView).visibility == View.VISIBLE) {
                                (binding.f as ImageView).setVisibility(View.GONE)
                            }
                        }
                        val isPlaying: Boolean = bindTarget.isPlaying
                        val currentItem = items[position]
                        val isLocked: Boolean = currentItem.isLocked
                        val playPauseBtn2 = binding.d as ImageView
                        val view2 = playPauseBtn2
                        // Locked items outside edit mode always show the idle icon and title, even
                        // if isPlaying is true. Otherwise, isPlaying switches between showing the
                        // seek bar and showing the title.
                        if (isLocked && !editMode) {
                            bindPlayIcon(view2, false, position)
                            (binding.c as SeekBar).visibility = View.GONE
                            (binding.g as TextView).visibility = View.VISIBLE
                        } else {
                            bindPlayIcon(view2, isPlaying, position)
                            (binding.c as SeekBar).visibility = if (isPlaying) View.VISIBLE else View.GONE
                            (binding.g as TextView).visibility = if (isPlaying) View.GONE else View.VISIBLE
                        }
                        (binding.c as SeekBar).progress = currentItem.progress.toInt()
                        // The last argument is 0 here, and 1, 2 or 3 in the other three holder
                        // branches. The listener also receives this adapter, the binding and the
                        // position.
                        val playToggle = PlayToggleListener(bindTarget, this, binding, position, 0)
                        (binding.e as MaterialCardView).setOnClickListener(playToggle)
                    }
                    is AmbientVolumeViewHolder -> {
                        val bindTarget = item
                        val binding = (viewHolder as AmbientVolumeViewHolder).binding
                        val playPauseBtn = binding.cardLayout as ImageView
                        val view3 = playPauseBtn
                        // The card layout follows the same pattern as the row layout: initial
                        // icon, progress and lock badge first, then the final state below.
                        bindPlayIcon(view3, bindTarget.isPlaying, position)
                        (binding.seekBar as SeekBar).progress = bindTarget.progress.toInt()
                        val lockIconVisibility2: Int = if (bindTarget.isLocked && !editMode) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        (binding.imageOne as ImageView).visibility = lockIconVisibility2
                        (binding.footerView as TextView).text = bindTarget.getmTextTitle()
                        // Each tag is passed through the MultiLogHandler(2) call, and the result
                        // is cast to String. A non-String result would throw ClassCastException.
                        // The strings are joined with joinToString's default ", " separator.
                        val joinedProgress: String = bindTarget.tags.joinToString(transform = { MultiLogHandler(2)(it) as String })
                        val volumeProgressText: String = joinedProgress
                            .replace(StringDecoder.decode(-173936990785756L), StringDecoder.decode(-173979940458716L))
                            .replace(StringDecoder.decode(-173984235426012L), StringDecoder.decode(-174010005229788L))
                            .replace(StringDecoder.decode(-174014300197084L), StringDecoder.decode(-174022890131676L))
                        (binding.imageTwo as TextView).text = volumeProgressText
                        // Must run after the seek bar progress is set above, because titleView
                        // shows that progress value as text.
                        val seekBarProgressText: String = (binding.seekBar as SeekBar).progress.toString()
                        binding.titleView.text = seekBarProgressText
                        // This view's visibility depends only on isNewItem, regardless of lock or
                        // edit state.
                        if (bindTarget.isNewItem) {
                            binding.subtitleView.visibility = View.VISIBLE
                        } else {
                            binding.subtitleView.visibility = View.GONE
                        }
                        if (editMode) {
                            if (bindTarget.soundId in selectedIds) {
                                (binding.imageOne as ImageView).setVisibility(View.VISIBLE)
                                // selected-state badge drawable
                                (binding.imageOne as ImageView).setImageResource(2131165603)
                            } else if ((binding.imageOne as ImageView).visibility == View.VISIBLE) {
                                (binding.imageOne as ImageView).setVisibility(View.GONE)
                            }
                        }
                        val isPlaying: Boolean = bindTarget.isPlaying
                        val isLocked: Boolean = items[position].isLocked
                        val playPauseBtn2 = binding.cardLayout as ImageView
                        val view4 = playPauseBtn2
                        // In the locked case only the icon changes. The seek bar, titleView and
                        // imageTwo keep whatever visibility the holder already had, which after
                        // onViewRecycled is seek bar GONE and titleView GONE.
                        if (isLocked && !editMode) {
                            bindPlayIcon(view4, false, position)
                        } else {
                            items[position].isPlaying = isPlaying
                            bindPlayIcon(view4, isPlaying, position)
                            (binding.seekBar as SeekBar).visibility = if (isPlaying) View.VISIBLE else View.GONE
                            binding.titleView.visibility = if (isPlaying) View.VISIBLE else View.GONE
                            (binding.imageTwo as TextView).visibility = if (isPlaying) View.INVISIBLE else View.VISIBLE
                        }
                        // Click handling is attached to secondCard, so tapping anywhere on that
                        // card goes to the listener built with tag 1.
                        val playToggle = PlayToggleListener(bindTarget, this, binding, position, 1)
                        (binding.secondCard as MaterialCardView).setOnClickListener(playToggle)
                    }
                    else -> {}
                }
            }
            else -> {
                // Mode 1 mirrors mode 0 step by step, using the Alt holders, bindPlayIconAgain and
                // listener tags 2 and 3.
                val item = items[position]
                when (viewHolder) {
                    is AltAmbientItemViewHolder -> {
                        val bindTarget = items[position]
                        val binding = viewHolder.binding
                        val playPauseBtn = binding.d as ImageView
                        val view = playPauseBtn
                        bindPlayIconAgain(view, bindTarget.isPlaying, position)
                        (binding.c as SeekBar).progress = bindTarget.progress
                        val lockIconVisibility: Int = if (bindTarget.isLocked && !editMode) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        (binding.f as ImageView).visibility = lockIconVisibility
                        (binding.g as TextView).text = bindTarget.getmTextTitle()
                        if (editMode) {
                            if (bindTarget.soundId in selectedIds) {
                                (binding.f as ImageView).setVisibility(View.VISIBLE)
                                // selected-state badge drawable
                                (binding.f as ImageView).setImageResource(2131165603)
                            } else if ((binding.f as ImageView).visibility == View.VISIBLE) {
                                (binding.f as ImageView).setVisibility(View.GONE)
                            }
                        }
                        val isPlaying: Boolean = bindTarget.isPlaying
                        val currentItem = items[position]
                        val isLocked: Boolean = currentItem.isLocked
                        val playPauseBtn2 = binding.d as ImageView
                        val view2 = playPauseBtn2
                        if (isLocked && !editMode) {
                            bindPlayIconAgain(view2, false, position)
                            (binding.c as SeekBar).visibility = View.GONE
                            (binding.g as TextView).visibility = View.VISIBLE
                        } else {
                            bindPlayIconAgain(view2, isPlaying, position)
                            (binding.c as SeekBar).visibility = if (isPlaying) View.VISIBLE else View.GONE
                            (binding.g as TextView).visibility = if (isPlaying) View.GONE else View.VISIBLE
                        }
                        (binding.c as SeekBar).progress = currentItem.progress.toInt()
                        val playToggle = PlayToggleListener(bindTarget, this, binding, position, 2)
                        (binding.e as MaterialCardView).setOnClickListener(playToggle)
                    }
                    is AltAmbientVolumeViewHolder -> {
                        val bindTarget = item
                        val binding = (viewHolder as AltAmbientVolumeViewHolder).binding
                        val playPauseBtn = binding.cardLayout as ImageView
                        val view3 = playPauseBtn
                        bindPlayIconAgain(view3, bindTarget.isPlaying, position)
                        (binding.seekBar as SeekBar).progress = bindTarget.progress.toInt()
                        val lockIconVisibility2: Int = if (bindTarget.isLocked && !editMode) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        (binding.imageOne as ImageView).visibility = lockIconVisibility2
                        (binding.footerView as TextView).text = bindTarget.getmTextTitle()
                        // The same as the mode 0 card, but the tags are mapped through
                        // MultiLogHandler(3) and then go through a separate set of three replace
                        // passes.
                        val joinedProgress: String = bindTarget.tags.joinToString(transform = { MultiLogHandler(3)(it) as String })
                        val volumeProgressText: String = joinedProgress
                            .replace(StringDecoder.decode(-176917698089180L), StringDecoder.decode(-176960647762140L))
                            .replace(StringDecoder.decode(-176964942729436L), StringDecoder.decode(-176990712533212L))
                            .replace(StringDecoder.decode(-176995007500508L), StringDecoder.decode(-177003597435100L))
                        (binding.imageTwo as TextView).text = volumeProgressText
                        val seekBarProgressText: String = (binding.seekBar as SeekBar).progress.toString()
                        binding.titleView.text = seekBarProgressText
                        if (bindTarget.isNewItem) {
                            binding.subtitleView.visibility = View.VISIBLE
                        } else {
                            binding.subtitleView.visibility = View.GONE
                        }
                        if (editMode) {
                            if (bindTarget.soundId in selectedIds) {
                                (binding.imageOne as ImageView).setVisibility(View.VISIBLE)
                                // selected-state badge drawable
                                (binding.imageOne as ImageView).setImageResource(2131165603)
                            } else if ((binding.imageOne as ImageView).visibility == View.VISIBLE) {
                                (binding.imageOne as ImageView).setVisibility(View.GONE)
                            }
                        }
                        val isPlaying: Boolean = bindTarget.isPlaying
                        val isLocked: Boolean = items[position].isLocked
                        val playPauseBtn2 = binding.cardLayout as ImageView
                        val view4 = playPauseBtn2
                        if (isLocked && !editMode) {
                            bindPlayIconAgain(view4, false, position)
                        } else {
                            items[position].isPlaying = isPlaying
                            bindPlayIconAgain(view4, isPlaying, position)
                            (binding.seekBar as SeekBar).visibility = if (isPlaying) View.VISIBLE else View.GONE
                            binding.titleView.visibility = if (isPlaying) View.VISIBLE else View.GONE
                            (binding.imageTwo as TextView).visibility = if (isPlaying) View.INVISIBLE else View.VISIBLE
                        }
                        // Tag 3 marks the Alt card holder. Its click target is secondCard, as in
                        // mode 0.
                        val playToggle = PlayToggleListener(bindTarget, this, binding, position, 3)
                        (binding.secondCard as MaterialCardView).setOnClickListener(playToggle)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Driven only by items, so the counts sent in setItems must agree with this size.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Puts the default visibility back and clears the icon drawable, so a reused holder does not
     * show a stale play state before onBindViewHolder runs. In the card layouts the seek bar and
     * titleView become GONE and the footer becomes VISIBLE.
     */
    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        super.onViewRecycled(viewHolder)
        when (mode) {
            0 -> when (viewHolder) {
                is AmbientItemViewHolder -> {
                    (viewHolder.binding.c as SeekBar).visibility = View.GONE
                    (viewHolder.binding.g as TextView).visibility = View.VISIBLE
                    (viewHolder.binding.d as ImageView).setImageDrawable(null)
                }
                is AmbientVolumeViewHolder -> {
                    (viewHolder.binding.seekBar as SeekBar).visibility = View.GONE
                    (viewHolder.binding.footerView as TextView).visibility = View.VISIBLE
                    viewHolder.binding.titleView.visibility = View.GONE
                    (viewHolder.binding.cardLayout as ImageView).setImageDrawable(null)
                }
                else -> {}
            }
            else -> when (viewHolder) {
                is AltAmbientItemViewHolder -> {
                    (viewHolder.binding.c as SeekBar).visibility = View.GONE
                    (viewHolder.binding.g as TextView).visibility = View.VISIBLE
                    (viewHolder.binding.d as ImageView).setImageDrawable(null)
                }
                is AltAmbientVolumeViewHolder -> {
                    (viewHolder.binding.seekBar as SeekBar).visibility = View.GONE
                    (viewHolder.binding.footerView as TextView).visibility = View.VISIBLE
                    viewHolder.binding.titleView.visibility = View.GONE
                    (viewHolder.binding.cardLayout as ImageView).setImageDrawable(null)
                }
                else -> {}
            }
        }
    }

    /**
     * Inflates the layout for viewType, where 0 is the row and 1 is the card, into the holder
     * class for the current mode. The holder gets this adapter and the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (mode) {
            0 -> {
                // Only types 0 and 1 are produced by getItemViewType. Any other value throws
                // IllegalArgumentException with a decoded message.
                if (viewType != 0) {
                    if (viewType != 1) {
                        throw IllegalArgumentException(StringDecoder.decode(-174177508954332L))
                    } else {
                        val inflater = LayoutInflater.from(parent.context)
                        val binding = CardListItemBinding.inflate(inflater, parent)
                        viewHolder = AmbientVolumeViewHolder(this, binding)
                    }
                } else {
                    val inflater2 = LayoutInflater.from(parent.context)
                    val binding2 = AmbientRowBinding.inflate(inflater2, parent)
                    viewHolder = AmbientItemViewHolder(this, binding2)
                }
            }
            else -> {
                if (viewType != 0) {
                    if (viewType != 1) {
                        throw IllegalArgumentException(StringDecoder.decode(-177158216257756L))
                    } else {
                        val inflater = LayoutInflater.from(parent.context)
                        val binding = CardListItemBinding.inflate(inflater, parent)
                        viewHolder = AltAmbientVolumeViewHolder(this, binding)
                    }
                } else {
                    val inflater2 = LayoutInflater.from(parent.context)
                    val binding2 = AmbientRowBinding.inflate(inflater2, parent)
                    viewHolder = AltAmbientItemViewHolder(this, binding2)
                }
            }
        }
        // Every branch that does not throw assigns viewHolder exactly once, which is what lets the
        // val be returned here.
        return viewHolder
    }
}
