/*
 * Serializable brainwave layer of a remote mix, holding a title and volume that decode as null
 * when absent.
 */
package app.mixes.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.project.rbxproject.room.Mixes.RemoteMixes.RemoteMixBrainwaveData")
data class RemoteMixBrainwaveData(
    val title: String? = null,
    val volume: Int? = null)
