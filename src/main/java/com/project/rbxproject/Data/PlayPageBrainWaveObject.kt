package com.project.rbxproject.Data

import com.google.gson.annotations.SerializedName
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat

/**
 * A plain class, so two instances compare by identity; the SerializedName keys keep those JSON
 * names fixed even if the properties are renamed.
 */
class PlayPageBrainWaveObject(
    var title: String,
    var description: String,
    var carrierHolder: Float,
    var beatHolder: Float,
    var identifier: Int,
    var categoryName: String,
    @SerializedName("isLocked") var isLocked: Boolean,
    @SerializedName("type") var type: Int,
    @SerializedName("sessionItems") var sessionItems: List<SessionCustomBeat>? = null
)
