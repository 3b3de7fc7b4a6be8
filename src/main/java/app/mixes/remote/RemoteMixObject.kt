/*
 * Serializable holder of one collection's mixes. Decoding requires collectionId and mixes; id
 * falls back to 1, and lastUpdated to the time of decoding or construction.
 */
package app.mixes.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.project.rbxproject.room.Mixes.RemoteMixes.RemoteMixObject")
data class RemoteMixObject(
    val id: Int = 1,
    val collectionId: String,
    val mixes: List<RemoteMixObjectData>,
    val lastUpdated: Long = System.currentTimeMillis()
) {
    /**
     * Gives Java callers a static copy; the data-class copy is shallow, so the mixes list object
     * stays shared.
     */
    companion object {
        /** The copy SaveMixToDatabase (Java) takes before storing. */
        @JvmStatic
        fun copy(mix: RemoteMixObject): RemoteMixObject = mix.copy()
    }
}
