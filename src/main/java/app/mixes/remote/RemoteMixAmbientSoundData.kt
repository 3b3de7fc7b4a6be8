/*
 * Serializable record of one ambient sound in a remote mix; missing fields decode as null.
 */
package app.mixes.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.project.rbxproject.room.Mixes.RemoteMixes.RemoteMixAmbientSoundData")
data class RemoteMixAmbientSoundData(
    val soundId: String? = null,
    val volume: Int? = null)
