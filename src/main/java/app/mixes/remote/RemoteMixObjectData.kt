/*
 * Serializable entry for one mix, pairing an optional brainwave layer with optional ambient
 * sounds; every field defaults to null, so partial objects decode.
 */
package app.mixes.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.project.rbxproject.room.Mixes.RemoteMixes.RemoteMixObjectData")
data class RemoteMixObjectData(
    val id: String? = null,
    val title: String? = null,
    val categoryName: String? = null,
    val brainwaveData: RemoteMixBrainwaveData? = null,
    val ambientSoundsData: List<RemoteMixAmbientSoundData>? = null)
