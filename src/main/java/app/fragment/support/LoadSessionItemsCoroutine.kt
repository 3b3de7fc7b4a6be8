package app.fragment.support

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ambient.listener.BrainwaveListAdapter
import app.analytics.BeatFilter
import app.breathing.BeatItem
import app.breathing.PremiumCheck
import app.listeners.ClickListener
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import com.project.rbxproject.MainActivity
import comparators.BeatComparator

/**
 * Fills the library's first page with the chosen genre's presets (the ones BeatLibraryFragment
 * counts) in BrainwaveListAdapter's beat mode. A tap on a row chooses that preset as home's preset
 * rows do; a locked one opens the paywall for a free user. [showCard]: a solfeggio tone's page,
 * whose card is the list.
 */
class LoadSessionItemsCoroutine(val owner: SolfeggioFragment, val showCard: Boolean) {
    fun run() {
        val list = owner.binding?.imageOne as RecyclerView? ?: return
        val presets = if (showCard) emptyList() else BeatFilter.values()
            .filter { it.genre.equals(owner.currentCategory, true) && it.level != 0f }.sortedWith(BeatComparator())
        val rows = ArrayList(presets.map {
            BeatItem(it.title, it.category, it.imageRes, it.baseFrequency, it.beatFrequency, it.description, it.isLocked, it.isPremium)
        })
        owner.items?.addAll(rows)
        val adapter = BrainwaveListAdapter(owner.requireContext(), rows, false, true)
        adapter.mixSource = ClickListener { position -> choose(rows[position]) }
        owner.adapter = adapter
        list.layoutManager = LinearLayoutManager(owner.requireContext())
        list.adapter = adapter
    }

    private fun choose(item: BeatItem) {
        val main = owner.activity as? MainActivity ?: return
        if (item.isLocked && !PremiumCheck.isPremium()) {
            main.showPromptSheet("Beat Library", "Beats", item.title)
            return
        }
        val identifier = "${item.title}-${item.description}-1".hashCode()
        main.playerViewModel.setBrainWaveObject(PlayPageBrainWaveObject(item.title, item.description,
            item.baseFrequency, item.beatFrequency, identifier, item.category, item.isLocked, 1, null))
    }
}
