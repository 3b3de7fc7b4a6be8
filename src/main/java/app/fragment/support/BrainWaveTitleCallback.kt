/*
 * Applies updates about the selected brain wave and the recent session list to the solfeggio
 * screen, writing the results into the fragment's fields and its adapter. kind decides whether the
 * incoming value is treated as a single brain wave or as a list of beats.
 */
package app.fragment.support

import com.project.rbxproject.Data.PlayPageBrainWaveObject
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat

/**
 * Callbacks for [SolfeggioFragment].
 *  - 0 → the selected brain wave changed: stores its title and updates the adapter's
 *    selection (only entries of type 1 are highlighted by name).
 *  - else → stores the list of recent activity beats.
 */
class BrainWaveTitleCallback(
    val fragment: SolfeggioFragment,
    val kind: Int,
) : Function1<Any?, kotlin.Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): kotlin.Unit {
        when (kind) {
            0 -> {
                // A value of another type throws ClassCastException, and updates are ignored
                // unless isFirstLoad is true and the fragment is added with a live view.
                val brainWave = obj as PlayPageBrainWaveObject?
                if (!fragment.isFirstLoad || !fragment.isAdded || fragment.getView() == null) return Unit
                fragment.pendingTitle = brainWave?.title.toString()
                val adapter = fragment.adapter
                if (adapter != null) {
                    val title = brainWave?.title
                    val type = brainWave?.type
                    // Only type 1 waves, the type the beat click handler creates, are highlighted
                    // by name. Any other type, or a null wave, sets selectedName blank.
                    if (title != null && type != null && type == 1) {
                        adapter.selectedName = title
                    } else {
                        adapter.selectedName = ""
                    }
                }
                val currentAdapter = fragment.adapter
                // updateSelection receives the wave's title whatever its type, after selectedName
                // has been set.
                if (currentAdapter != null) currentAdapter.updateSelection(brainWave?.title)
            }
            else -> fragment.sessions = obj as List<RecentActivityBeat>
        }
        return kotlin.Unit
    }
}
