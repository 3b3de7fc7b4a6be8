/*
 * Handles clicks for ambient sound rows and cards, and for removing a block from a custom session
 * being built. A single integer variant, fixed at construction, picks one of five behaviours.
 * Variants 0–3 flip the item's isPlaying flag, redraw the play icon through the adapter, report
 * the change to the presenter held by the adapter, and cross-fade the seek bar against a text
 * view. Variant 4 shrinks the fragment's running total, rewrites its title, drops the row from its
 * adapter and closes the dialog. Fields are typed Any? and cast per variant, so a wrong pairing of
 * constructor arguments and variant throws ClassCastException only when the view is clicked.
 */
package app.ambient.listener

import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.ui.binding.AmbientRowBinding
import androidx.recyclerview.widget.RecyclerView
import app.fragment.support.AmbientOwner
import app.fragment.support.MixPresenter
import app.ui.binding.CardListItemBinding
import com.project.rbxproject.Data.AmbientItem
import com.project.rbxproject.Data.SessionCustomItem
import com.project.rbxproject.Fragments.CustomSessionCreationFragment
import com.project.rbxproject.MainActivity
import androidx.appcompat.app.AlertDialog
import strings.StringDecoder

/**
 * Variants 0-3 toggle playback of an ambient sound card, variant 4 removes
 * an item from a custom session and updates the total duration.
 */
class PlayToggleListener private constructor(
    val variant: Int,
    val item: Any?,
    val target: Any?,
    val position: Int,
    val binding: Any?
) : View.OnClickListener {

    /**
     * Variants 0 and 2 expect an AmbientRowBinding and variants 1 and 3 a CardListItemBinding; 0 and 1
     * report to an AmbientOwner, 2 and 3 to a MixPresenter.
     */
    constructor(item: AmbientItem, target: RecyclerView.Adapter<*>, binding: Any, position: Int, variant: Int)
            : this(variant, item, target, position, binding)

    /**
     * Always variant 4: the fragment is stored in item, the session in target and the dialog in
     * binding, so the field names don't describe their contents for this variant.
     */
    constructor(fragment: CustomSessionCreationFragment, session: SessionCustomItem, position: Int, dialog: AlertDialog?)
            : this(4, fragment, session, position, dialog)

    /**
     * Dispatches on variant, and the else branch serves 4 and any other value. Variants 0 and 1
     * use bindPlayIcon, fadeIn, fadeOut and AmbientOwner, while 2 and 3 use the ...Again helpers
     * and MixPresenter. Variants 0 and 2 differ from 1 and 3 only in the binding type and in which
     * views fade.
     */
    override fun onClick(view: View) {
        when (variant) {
            0 -> {
                val item = this.item as AmbientItem
                val adapter = target as AmbientSoundAdapter
                val holder = binding as AmbientRowBinding
                val imageView = holder.d as ImageView
                val position = position

                // A locked sound outside edit mode cannot start. The owner behind onSeekChange
                // shows a message keyed by the sound id, the icon is forced to the stopped state,
                // and isPlaying is left as it was.
                if (item.isLocked && !adapter.editMode) {
                    item.originalPosition
                    (adapter.onSeekChange as AmbientOwner).showMessage(item.soundId.toString())
                    adapter.bindPlayIcon(imageView, false, position)

                } else if (
                    (item.soundId in adapter.selectedIds)
                    && adapter.editMode
                ) {
                    // In edit mode a sound already in selectedIds is stopped rather than toggled.
                    // If the view model's lockState is true, the activity's anonymous sign-in is
                    // also started.
                    adapter.bindPlayIcon(imageView, false, position)
                    item.isPlaying = false
                    val presenter = adapter.onDetailClick as AmbientOwner
                    if (presenter.getViewModel().lockState.value == true) {
                        presenter.activity?.let { (it as MainActivity).signInAnonymously2() }
                    }
                } else {
                    // Normal toggle. The three when branches compare adapter.lastPosition against
                    // 14 to decide whether a stopped sound may start.
                    val clickListener = adapter.onItemClick
                    val presenter = clickListener as AmbientOwner

                    when {
                        // At or below 14 the click toggles freely. Because when takes the first
                        // match, a lastPosition of exactly 14 is handled here and never reaches
                        // the branches below.
                        adapter.lastPosition <= 14 -> {
                            if (!item.isPlaying) {
                                item.isPlaying = true

                                adapter.bindPlayIcon(imageView, true, position)

                            } else {
                                item.isPlaying = false
                                adapter.bindPlayIcon(imageView, false, position)

                            }
                            // hasPendingChange is cleared and the presenter receives the new state
                            // with false as the third argument, unlike the blocked case further
                            // down.
                            adapter.hasPendingChange = false
                            presenter.advanceStep(item.originalPosition, item.isPlaying, false, item.soundId.toString())

                        }

                        // Above 14 a playing sound may still be stopped, and the stop is reported
                        // exactly as a stop in the first branch.
                        adapter.lastPosition >= 14 && item.isPlaying -> {
                            item.isPlaying = false
                            adapter.bindPlayIcon(imageView, false, position)
                            adapter.hasPendingChange = false
                            presenter.advanceStep(item.originalPosition, item.isPlaying, false, item.soundId.toString())

                        }

                        // Above 14 a stopped sound may not start: isPlaying stays false,
                        // hasPendingChange is set and the presenter is called with true as the
                        // third argument. Example: lastPosition 15 with the item stopped keeps the
                        // icon off and calls advanceStep(originalPosition, false, true, id). The
                        // return then skips the fades, so the text view stays shown.
                        adapter.lastPosition >= 14 && !item.isPlaying -> {
                            item.isPlaying = false
                            adapter.bindPlayIcon(imageView, false, position)
                            adapter.hasPendingChange = true
                            presenter.advanceStep(item.originalPosition, false, true, item.soundId.toString())
                            return
                        }
                    }

                    // Reads the state back from adapter.items at the captured position instead of
                    // from item. The two agree only while that position still points at the same
                    // item.
                    val isPlaying = (adapter.items[position] as AmbientItem).isPlaying
                    val t = holder.g as TextView
                    val n = holder.c as SeekBar
                    // The seek bar is shown only for a playing sound that is unlocked or being
                    // edited; otherwise the text view fades back in.
                    val shouldShow = isPlaying && (!(adapter.items[position] as AmbientItem).isLocked || adapter.editMode)

                    if (shouldShow) {
                        AmbientSoundAdapter.fadeIn(n)
                        AmbientSoundAdapter.fadeOut(t)
                    } else {
                        AmbientSoundAdapter.fadeOut(n)
                        AmbientSoundAdapter.fadeIn(t)
                    }
                }
            }
            // Same flow as variant 0 on a CardListItemBinding. cardLayout serves as the icon, and
            // titleView fades together with the seek bar.
            1 -> {
                val item = this.item as AmbientItem
                val adapter = target as AmbientSoundAdapter
                val binding = binding as CardListItemBinding
                val imageView = binding.cardLayout as ImageView
                val position = position

                if (item.isLocked && !adapter.editMode) {
                    item.originalPosition
                    (adapter.onSeekChange as AmbientOwner).showMessage(item.soundId.toString())
                    adapter.bindPlayIcon(imageView, false, position)

                } else if (
                    (item.soundId in adapter.selectedIds)
                    && adapter.editMode
                ) {
                    adapter.bindPlayIcon(imageView, false, position)
                    item.isPlaying = false
                    val presenter = adapter.onDetailClick as AmbientOwner
                    if (presenter.getViewModel().lockState.value == true) {
                        presenter.activity?.let { (it as MainActivity).signInAnonymously2() }
                    }
                } else {
                    val clickListener = adapter.onItemClick
                    val presenter = clickListener as AmbientOwner

                    when {
                        adapter.lastPosition <= 14 -> {
                            if (!item.isPlaying) {
                                item.isPlaying = true

                                adapter.bindPlayIcon(imageView, true, position)

                            } else {
                                item.isPlaying = false
                                adapter.bindPlayIcon(imageView, false, position)

                            }
                            adapter.hasPendingChange = false
                            presenter.advanceStep(item.originalPosition, item.isPlaying, false, item.soundId.toString())

                        }

                        adapter.lastPosition >= 14 && item.isPlaying -> {
                            item.isPlaying = false
                            adapter.bindPlayIcon(imageView, false, position)
                            adapter.hasPendingChange = false
                            presenter.advanceStep(item.originalPosition, item.isPlaying, false, item.soundId.toString())

                        }

                        adapter.lastPosition >= 14 && !item.isPlaying -> {
                            item.isPlaying = false
                            adapter.bindPlayIcon(imageView, false, position)
                            adapter.hasPendingChange = true
                            presenter.advanceStep(item.originalPosition, false, true, item.soundId.toString())
                            return
                        }
                    }

                    // Unlike variant 0, this reads isPlaying from the captured item rather than
                    // from adapter.items.
                    val isPlaying = item.isPlaying
                    val t = binding.imageTwo as TextView
                    val n = binding.titleView
                    val k = binding.seekBar as SeekBar
                    val shouldShow = isPlaying && (!item.isLocked || adapter.editMode)

                    if (shouldShow) {
                        AmbientSoundAdapter.fadeIn(k)
                        AmbientSoundAdapter.fadeIn(n)
                        AmbientSoundAdapter.fadeOut(t)
                    } else {
                        AmbientSoundAdapter.fadeOut(k)
                        AmbientSoundAdapter.fadeOut(n)
                        AmbientSoundAdapter.fadeIn(t)
                    }
                }
            }
            // Same flow as variant 0 against a MixPresenter. Messages go through showInfo, state
            // changes through selectItem, and the icon and fades through the ...Again helpers.
            2 -> {
                val item = this.item as AmbientItem
                val adapter = target as AmbientSoundAdapter
                val holder = binding as AmbientRowBinding

                val imageView = holder.d as ImageView
                val position = position

                if (item.isLocked && !adapter.editMode) {
                    item.originalPosition
                    (adapter.onSeekChange as MixPresenter).showInfo(item.soundId.toString())
                    adapter.bindPlayIconAgain(imageView, false, position)

                } else if (
                    (item.soundId in adapter.selectedIds)
                    && adapter.editMode
                ) {
                    adapter.bindPlayIconAgain(imageView, false, position)
                    item.isPlaying = false
                    val presenter = adapter.onDetailClick as MixPresenter
                    // lockState is read here from the presenter's mainViewModel property rather
                    // than through getViewModel().
                    if (presenter.mainViewModel.lockState.value == true) {
                        presenter.activity?.let { (it as MainActivity).signInAnonymously2() }
                    }
                } else {
                    val clickListener = adapter.onItemClick
                    val presenter = clickListener as MixPresenter

                    when {
                        adapter.lastPosition <= 14 -> {
                            if (!item.isPlaying) {
                                item.isPlaying = true

                                adapter.bindPlayIconAgain(imageView, true, position)

                            } else {
                                item.isPlaying = false
                                adapter.bindPlayIconAgain(imageView, false, position)

                            }
                            adapter.hasPendingChange = false
                            presenter.selectItem(item.originalPosition, item.isPlaying, false, item.soundId.toString())

                        }

                        adapter.lastPosition >= 14 && item.isPlaying -> {
                            item.isPlaying = false
                            adapter.bindPlayIconAgain(imageView, false, position)
                            adapter.hasPendingChange = false
                            presenter.selectItem(item.originalPosition, item.isPlaying, false, item.soundId.toString())

                        }

                        adapter.lastPosition >= 14 && !item.isPlaying -> {
                            item.isPlaying = false
                            adapter.bindPlayIconAgain(imageView, false, position)
                            adapter.hasPendingChange = true
                            presenter.selectItem(item.originalPosition, false, true, item.soundId.toString())
                            return
                        }
                    }

                    val isPlaying = (adapter.items[position] as AmbientItem).isPlaying
                    val t = holder.g as TextView
                    val n = holder.c as SeekBar
                    val shouldShow = isPlaying && (!(adapter.items[position] as AmbientItem).isLocked || adapter.editMode)

                    if (shouldShow) {
                        AmbientSoundAdapter.fadeInAgain(n)
                        AmbientSoundAdapter.fadeOutAgain(t)
                    } else {
                        AmbientSoundAdapter.fadeOutAgain(n)
                        AmbientSoundAdapter.fadeInAgain(t)
                    }
                }

            }
            // Card form of variant 2, mirroring variant 1 with the MixPresenter calls and ...Again
            // helpers.
            3 -> {
                val item = this.item as AmbientItem
                val adapter = target as AmbientSoundAdapter
                val binding = binding as CardListItemBinding
                val imageView = binding.cardLayout as ImageView
                val position = position

                if (item.isLocked && !adapter.editMode) {
                    item.originalPosition
                    (adapter.onSeekChange as MixPresenter).showInfo(item.soundId.toString())
                    adapter.bindPlayIconAgain(imageView, false, position)

                } else if (
                    (item.soundId in adapter.selectedIds)
                    && adapter.editMode
                ) {
                    adapter.bindPlayIconAgain(imageView, false, position)
                    item.isPlaying = false
                    val presenter = adapter.onDetailClick as MixPresenter
                    if (presenter.mainViewModel.lockState.value == true) {
                        presenter.activity?.let { (it as MainActivity).signInAnonymously2() }
                    }
                } else {
                    val clickListener = adapter.onItemClick
                    val presenter = clickListener as MixPresenter

                    when {
                        adapter.lastPosition <= 14 -> {
                            if (!item.isPlaying) {
                                item.isPlaying = true
                                adapter.bindPlayIconAgain(imageView, true, position)

                            } else {
                                item.isPlaying = false
                                adapter.bindPlayIconAgain(imageView, false, position)

                            }
                            adapter.hasPendingChange = false
                            presenter.selectItem(item.originalPosition, item.isPlaying, false, item.soundId.toString())

                        }

                        adapter.lastPosition >= 14 && item.isPlaying -> {
                            item.isPlaying = false
                            adapter.bindPlayIconAgain(imageView, false, position)
                            adapter.hasPendingChange = false
                            presenter.selectItem(item.originalPosition, item.isPlaying, false, item.soundId.toString())

                        }

                        adapter.lastPosition >= 14 && !item.isPlaying -> {
                            item.isPlaying = false
                            adapter.bindPlayIconAgain(imageView, false, position)
                            adapter.hasPendingChange = true
                            presenter.selectItem(item.originalPosition, false, true, item.soundId.toString())
                            return
                        }
                    }

                    val isPlaying = item.isPlaying
                    val t = binding.imageTwo as TextView
                    val n = binding.titleView
                    val k = binding.seekBar as SeekBar
                    val shouldShow = isPlaying && (!item.isLocked || adapter.editMode)

                    if (shouldShow) {
                        AmbientSoundAdapter.fadeInAgain(k)
                        AmbientSoundAdapter.fadeInAgain(n)
                        AmbientSoundAdapter.fadeOutAgain(t)
                    } else {
                        AmbientSoundAdapter.fadeOutAgain(k)
                        AmbientSoundAdapter.fadeOutAgain(n)
                        AmbientSoundAdapter.fadeInAgain(t)
                    }
                }
            }
            else -> {
                // Removal of a session block: the fragment arrives in item and the session in
                // target.
                val fragment = item as CustomSessionCreationFragment
                val session = target as SessionCustomItem

                // elapsedSeconds is the fragment's running total. The removed block's
                // fullTimeSeconds is subtracted before the title is rebuilt.
                fragment.elapsedSeconds -= session.fullTimeSeconds
                val total = fragment.elapsedSeconds

                // Integer split of the total. For example, 3725 gives hours 1, minutes (3725 %
                // 3600) / 60 = 2 and seconds 3725 % 60 = 5.
                val hours = total / 3600
                val minutes = (total % 3600) / 60
                val seconds = total % 60

                // The decoded pattern receives hours, minutes and seconds as its three arguments.
                // The title becomes another decoded prefix followed by that time.
                val time = java.lang.String.format(StringDecoder.decode(-100136567738588L), hours, minutes, seconds)
                fragment.titleText?.setText(StringDecoder.decode(-100252531855580L) + time)

                val index = position
                val adapter = fragment.beatAdapter
                // position was fixed when the listener was built. The guard skips the removal for
                // -1 or an index past the current list end, but the total above has already been
                // reduced in either case.
                if (index != -1 && index < adapter.items.size) {
                    adapter.items.removeAt(index)
                    adapter.notifyItemRemoved(index)
                    // Rebinding the rows from index to the end lets the rows after the removed one
                    // pick up their shifted positions.
                    adapter.notifyItemRangeChanged(index, adapter.items.size)
                }

                // Fade the empty-state view back in once the list is empty
                if (adapter.items.size == 0) {
                    // hintView must be non-null once the list is empty, or the !! throws before
                    // the dialog is dismissed.
                    val hint = fragment.hintView!!
                    val animation = AlphaAnimation(0f, 1f)
                    animation.duration = 250L
                    // Only a hint that is GONE gets the 250 ms fade, so a list that is already
                    // empty doesn't replay it. The dialog, if there is one, is dismissed
                    // afterwards either way.
                    if (hint.visibility == View.GONE) {
                        hint.startAnimation(animation)
                        hint.visibility = View.VISIBLE
                    }
                }

                (binding as AlertDialog?)?.dismiss()
            }
        }
    }
}
