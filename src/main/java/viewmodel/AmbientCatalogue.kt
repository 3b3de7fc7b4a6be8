package viewmodel

import app.db.MixPlayerBinding
import com.project.rbxproject.Data.AmbientItem
import strings.StringDecoder

/**
 * The sound catalogue (ProgressViewModel.items): one AmbientItem per sound of the audio engine
 * (MixPlayerBinding kind 1, cache), in the engine's order, so an item's originalPosition is its
 * slot and its soundId the name the engine plays. Filled once, when MainActivity's service connects.
 *
 * The code names no more than that; the rest is a plain choice: the sounds that ship as raw
 * resources are free and make the first list (AmbientOwner, not the ambience tab); the others come
 * from downloads, are locked for free users and make the second list (MixPresenter, the ambience
 * tab). The last three of each list are new. Every sound carries its row's first chip label (the
 * pre-selected chip, which shows all) and one more label of that row, in turn.
 */
@Suppress("UNCHECKED_CAST")
fun ProgressViewModel.loadSounds(engine: MixPlayerBinding?) {
    if (engine == null || !items.value.isNullOrEmpty()) return
    val cache = engine.cache as Map<String, Int?>
    // MainAmbientFragment's chip labels: the first row filters the first list, the second the second.
    val firstRow = listOf(-136042494333148L, -136076854071516L, -136111213809884L, -136141278580956L,
        -136192818188508L, -136218587992284L, -136240062828764L, -136274422567132L, -136321667207388L)
    val secondRow = listOf(-136566480343260L, -136600840081628L, -136635199819996L, -136669559558364L,
        -136725394133212L, -136751163936988L, -136802703544540L)
    val names = cache.keys.toList()
    val bundled = names.filter { cache[it] != null }
    val downloaded = names.filter { cache[it] == null }
    val list = names.mapIndexed { position, name ->
        val ambience = cache[name] == null
        val row = if (ambience) secondRow else firstRow
        val group = if (ambience) downloaded else bundled
        val index = group.indexOf(name)
        AmbientItem(
            name, 0.15f, false, 50, position, name,
            isLocked = ambience,
            isNewItem = index >= group.size - 3,
            isAmbienceTab = ambience,
            tags = listOf(StringDecoder.decode(row[0]), StringDecoder.decode(row[1 + index % (row.size - 1)]))
        )
    }
    volumes.clear()
    list.forEach { volumes.add(it.progress) }
    items.value = list
}
