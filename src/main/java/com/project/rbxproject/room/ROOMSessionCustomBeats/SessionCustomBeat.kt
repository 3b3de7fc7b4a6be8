/*
 * Holds one custom beat of a session for JSON via Gson: a title, left and right values, time
 * totals, selection state, ids and position, each under a key equal to its name.
 */
package com.project.rbxproject.room.ROOMSessionCustomBeats

import com.google.gson.annotations.SerializedName

class SessionCustomBeat(title: String, left : Float, right : Float) {
    @SerializedName("title")
    var title: String = ""

    @SerializedName("left")
    var left: Float = 0f

    @SerializedName("right")
    var right: Float = 0f

    @SerializedName("fullTimeSeconds")
    var fullTimeSeconds: Int = 0

    @SerializedName("totalMinutes")
    var totalMinutes: Int = 0

    @SerializedName("totalHours")
    var totalHours: Int = 0

    @SerializedName("totalSeconds")
    var totalSeconds: Int = 0

    @SerializedName("isSelected")
    var isSelected: Boolean = false

    @SerializedName("id")
    var id = 0

    @SerializedName("randomUUID")
    var randomUUID: String? = null

    @SerializedName("position")
    var position: Int = 0


    /**
     * Only title, left and right come from the constructor; every other field keeps its default
     * until set later.
     */
    init {
        this.title = title
        this.left = left
        this.right = right
    }
}
