/*
 * Finishes setting up a newly saved mix after a 300 ms pause. It records the mix id, marks the mix
 * active and the editor closed, and shows an overlay message. It then builds a RecentActivityBeat
 * from the current mix and its optional brainwave settings and adds it at position 0 of the recent
 * list. Next it publishes the beat's title and an active session. Finally it logs an analytics
 * event whose name and label depend on whether a brainWave was passed.
 */
package app.bell

import app.strings.StringDecoder
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import com.project.rbxproject.MainActivity
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat
import kotlinx.coroutines.delay

suspend fun MixSheetDialog.MixSetupCoroutine(
    mixId: Long,
    brainWave: PlayPageBrainWaveObject?,
    source: String
) {
    delay(300)
    // mixId is narrowed with toInt, so only its low 32 bits are kept, and newID below reads back
    // this same value.
    currentMix.mixId = mixId.toInt()
    playbackViewModel.activeMix.l(Pair(mixId.toInt(), true))
    playbackViewModel.mixEditorOpen.i(false)
    hasSavedMix = false

    (activity as? MainActivity)?.showMessageOverlay(StringDecoder.decode(-72983784493276L))

    val mix = currentMix

    if (recentBeats.isNotEmpty() && recentBeats[0].categoryName != StringDecoder.decode(-60949286129884L)) {
        ambientViewModel.updateRecentBeat(recentBeats[0])
    }

    val mixTitle = mix.mixTitle.toString()
    val setDefaultTitle = "${mix.totalSounds}${StringDecoder.decode(-60996530770140L)}"
    var title = StringDecoder.decode(-61030890508508L)
    // Two mixes with the same title and sound count give the same hash, since the rest of the
    // string is fixed.
    val hash = "$mixTitle-$setDefaultTitle-0--1.0".hashCode()
    val newID = mix.mixId!!

    val absoluteList = mix.ambientItems ?: emptyList()

    var transformedAgain: ArrayList<RecentActivityBeat>? = null
    // Initialize brainwave values
    var carrierHolderLocal = -1f // Default value
    var beatHolderLocal = -1f // Default value
    var isLocked = false
    var type = 0

    mix.brainWaveObject?.let { waveObject ->
        carrierHolderLocal = waveObject.carrierHolder!!
        beatHolderLocal = waveObject.beatHolder!!
        title = waveObject.title!!
        isLocked = waveObject.isLocked!!
        type = waveObject.type!!
        transformedAgain = waveObject.sessionItems as ArrayList<RecentActivityBeat>?
    }

    if (title == StringDecoder.decode(-61035185475804L)) {
        title = StringDecoder.decode(-61082430116060L)
    }

    val beatObject = RecentActivityBeat(
        mix.mixTitle,
        setDefaultTitle,
        carrierHolderLocal,
        beatHolderLocal,
        hash,
        title,
        isLocked,
        type,
        transformedAgain,
        absoluteList,
        Pair(true, newID)
    )

    beatObject.itemPosition = 0
    ambientViewModel.addRecentBeat(beatObject)
    ambientViewModel.recentChanged.l(true)
    playbackViewModel.currentTitle.i(beatObject.title)
    playbackViewModel.hasActiveSession.i(true)

    if (brainWave != null) {
        appSettings.logEventWithParams(
            StringDecoder.decode(-73168468087004L),
            mapOf(
                StringDecoder.decode(-73202827825372L) to source,
                StringDecoder.decode(-73237187563740L) to volumeProgress,
                StringDecoder.decode(-73301612073180L) to labelForStep(brainWave.type)
            )
        )
    } else {
        appSettings.logEventWithParams(
            StringDecoder.decode(-73421871157468L),
            mapOf(
                StringDecoder.decode(-73456230895836L) to source,
                StringDecoder.decode(-73490590634204L) to volumeProgress,
                StringDecoder.decode(-73555015143644L) to labelForStep(0)
            )
        )
    }
}
