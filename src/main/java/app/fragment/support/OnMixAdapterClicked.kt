package app.fragment.support

import com.project.rbxproject.room.Mixes.MixObject

/** MixListFragment's host (checked in onAttach): a tap on a saved mix's row replays it. */
interface OnMixAdapterClicked {
    fun onMixClicked(mix: MixObject)
}
