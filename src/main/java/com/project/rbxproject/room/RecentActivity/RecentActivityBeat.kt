/*
 * Carries one recent-activity entry: text, two float holders, an identifier, category, lock flag,
 * type, optional session beats, ambient items and a Pair named isMix. Only isMix carries a
 * Gson SerializedName annotation; the other properties keep their own names.
 */
package com.project.rbxproject.room.RecentActivity

import com.google.gson.annotations.SerializedName
import com.project.rbxproject.Data.AmbientItem
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat

class RecentActivityBeat(
    title: String,
    description: String,
    carrierHolder: Float,
    beatHolder: Float,
    identifier: Int,
    categoryName: String,
    isLocked: Boolean,
    type: Int,
    sessionItems: ArrayList<SessionCustomBeat>? = null,
    ambientItems: List<AmbientItem>,
    isMix: Pair<Boolean, Int>,
) {
    var title: String = ""
    var description: String = ""
    var carrierHolder: Float = 0f
    var beatHolder: Float = 0f
    var identifier: Int = 0
    /**
     * drawableImage, id and itemPosition are not constructor parameters and stay 0 until assigned.
     */
    @JvmField
    var drawableImage: Int = 0
    @JvmField
    var id = 0
    @JvmField
    var itemPosition = 0
    var categoryName = ""
    @JvmField
    var isLocked = false
    var type = 0
    var sessionItems: ArrayList<SessionCustomBeat>? = null
    /**
     * ambientItems and isMix have no initializer, so the init block must assign them; it stores
     * the given references, not copies.
     */
    var ambientItems: List<AmbientItem>

    @SerializedName("isMix")
    var isMix: Pair<Boolean, Int>

    init {
        this.title = title
        this.description = description
        this.carrierHolder = carrierHolder
        this.beatHolder = beatHolder
        this.identifier = identifier
        this.categoryName = categoryName
        this.isLocked = isLocked
        this.type = type
        this.sessionItems = sessionItems
        this.isMix = isMix
        this.ambientItems = ambientItems
    }

    /** The isMix pair, as the recent rows call it. */
    @JvmName("isMixPair")
    fun isMix(): Pair<Boolean, Int> = isMix
}
