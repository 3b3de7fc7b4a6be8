/*
 * Routes taps on list rows to the screen that owns them, picking the action from an integer kind
 * fixed at construction. Kinds 0 and 1 move chip selection: they refresh the adapter's selected
 * rows, then hand the chip label to MainAmbientFragment, which marks it in its first or second
 * adapter and stores it in the matching view-model field. Kind 2 records a MixObject on the
 * MixAdapter's callback fragment. Kinds 3 and above store a SessionCustom or BeatCustom on the
 * fragment held by a HomeListAdapter. These three then open BeatSelectDialog with a type and
 * title, wired back to that fragment.
 */
package app.ambient.listener

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bell.BeatSelectDialog
import app.breathing.ChipItem
import app.db.MixAdapter
import app.fragment.support.BeatCustomFragment
import app.fragment.support.MixListFragment
import app.fragment.support.SessionDetailFragment
import app.home.adapter.HomeListAdapter
import app.util.StringDecoder
import com.project.rbxproject.Fragments.MainAmbientFragment
import com.project.rbxproject.room.Mixes.MixObject
import com.project.rbxproject.room.ROOMSession.SessionCustom
import com.project.rbxproject.room.ROOMcustom.BeatCustom

/**
 * owner and item hold different things per kind: the adapter and the row's item for kinds 0, 1 and
 * 3 upward, but the mix and the MixAdapter for kind 2.
 */
class BeatItemClickListener private constructor(
    private val owner: Any?,
    private val position: Int,
    private val item: Any?,
    private val kind: Int
) : View.OnClickListener {

    constructor(adapter: RecyclerView.Adapter<*>, position: Int, item: Any?, kind: Int) :
        this(adapter as Any?, position, item, kind)

    /**
     * Fixes kind at 2 and stores the mix as owner and the adapter as item, the layout the kind 2
     * branch casts back; a null mix makes the tap do nothing.
     */
    constructor(mix: MixObject?, mixAdapter: MixAdapter, position: Int) :
        this(mix, position, mixAdapter, 2)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // These casts rely on the caller passing a BeatListAdapter and ChipItem for this
                // kind; a mismatch throws ClassCastException at tap time, not at construction.
                val adapter = owner as BeatListAdapter
                val chip = item as ChipItem
                val items = adapter.items as List<ChipItem>

                // Clear the clicked chip's flag and refresh every selected chip
                for (i in 0 until items.size) {
                    if (items[i].isSelected) {
                        (adapter.items as List<ChipItem>)[position].isSelected = false
                        adapter.notifyItemChanged(i)
                    }
                }

                // With no listener set, the tap only refreshes rows and no selection is stored.
                val listener = adapter.listener as MainAmbientFragment?
                listener?.let { fragment ->
                    StringDecoder.decode(-147166459629788L)
                    val label = chip.label
                    // markSelected rewrites every chip's flag to match the label; a null
                    // firstAdapter skips that, but the view-model value is still set.
                    fragment.firstAdapter?.markSelected(label)
                    fragment.viewModel.firstTabSelection.value = label
                }
            }
            1 -> {
                val adapter = owner as BeatListAdapter
                val chip = item as ChipItem
                val items = adapter.items as List<ChipItem>

                // Clear the clicked chip's flag and refresh every selected chip
                for (i in 0 until items.size) {
                    if (items[i].isSelected) {
                        (adapter.items as List<ChipItem>)[position].isSelected = false
                        adapter.notifyItemChanged(i)
                    }
                }

                // Unlike kind 0, a missing listener here is an error: the tap throws instead of
                // being ignored.
                val fragment = adapter.listener as MainAmbientFragment?
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property musicChipClickListener has not been initialized"
                    )
                StringDecoder.decode(-83326065742044L)
                val label = chip.label
                fragment.secondAdapter?.markSelected(label)
                fragment.viewModel.secondTabSelection.value = label
            }
            2 -> {
                val mixAdapter = item as MixAdapter
                val id = owner as MixObject?
                id?.let { mixId ->
                    val fragment = mixAdapter.callback
                    // selectedMixId receives the row position, not a value taken from the mix.
                    fragment.selectedMix = mixId
                    fragment.selectedMixId = position

                    val title = mixId.mixTitle
                    val dialog = BeatSelectDialog()
                    val bundle = Bundle()
                    // The dialog learns its target only from these two string arguments; beat_type
                    // is mix, customSession or customBeat across the three dialog-opening kinds.
                    bundle.putString("beat_type", "mix")
                    bundle.putString("beat_name", title)
                    dialog.setArguments(bundle)
                    // The fragment is both listener and callback, so the dialog reports back to
                    // the same fragment whose selection was just written.
                    dialog.listener = fragment
                    dialog.callback = fragment
                    // The !! throws NullPointerException if the fragment has no activity at tap
                    // time.
                    dialog.show(fragment.activity?.supportFragmentManager!!, dialog.getTag())
                }
            }
            3 -> {
                val adapter = owner as HomeListAdapter
                val session = item as SessionCustom
                // recentItems must hold a SessionDetailFragment for this kind; session and
                // position are written before the dialog opens, so the fragment already knows the
                // target when the dialog answers.
                val fragment = adapter.recentItems as SessionDetailFragment
                fragment.session = session
                fragment.position = position

                val title = session.title
                val dialog = BeatSelectDialog()
                val bundle = Bundle()
                bundle.putString("beat_type", "customSession")
                bundle.putString("beat_name", title)
                dialog.setArguments(bundle)
                dialog.listener = fragment
                dialog.callback = fragment
                dialog.show(fragment.activity?.supportFragmentManager!!, dialog.getTag())
            }
            else -> {
                val adapter = owner as HomeListAdapter
                val beat = item as BeatCustom
                val fragment = adapter.recentItems as BeatCustomFragment
                fragment.beat = beat
                fragment.position = position

                val title = beat.title
                val dialog = BeatSelectDialog()
                val bundle = Bundle()
                bundle.putString("beat_type", "customBeat")
                bundle.putString("beat_name", title)
                dialog.setArguments(bundle)
                dialog.listener = fragment
                dialog.callback = fragment
                // Unlike the mix and session branches, this dialog goes through the fragment's
                // child fragment manager, so it belongs to that fragment rather than the activity.
                dialog.show(fragment.childFragmentManager, dialog.getTag())
            }
        }
    }
}
