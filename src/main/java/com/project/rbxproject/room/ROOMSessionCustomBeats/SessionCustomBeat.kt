/*
 * Holds one custom beat of a session for JSON via Gson: a title, left and right values, time
 * totals, selection state, ids and position, each under a key equal to its name. The fields are
 * plain JVM fields because the Room adapters (Java) read and write them directly.
 */
package com.project.rbxproject.room.ROOMSessionCustomBeats

import com.google.gson.annotations.SerializedName

class SessionCustomBeat(title: String, left : Float, right : Float) {
    @SerializedName("title")
    @JvmField var title: String = ""

    @SerializedName("left")
    @JvmField var left: Float = 0f

    @SerializedName("right")
    @JvmField var right: Float = 0f

    @SerializedName("fullTimeSeconds")
    @JvmField var fullTimeSeconds: Int = 0

    @SerializedName("totalMinutes")
    @JvmField var totalMinutes: Int = 0

    @SerializedName("totalHours")
    @JvmField var totalHours: Int = 0

    @SerializedName("totalSeconds")
    @JvmField var totalSeconds: Int = 0

    @SerializedName("isSelected")
    @JvmField var isSelected: Boolean = false

    @SerializedName("id")
    @JvmField var id = 0

    @SerializedName("randomUUID")
    @JvmField var randomUUID: String? = null

    @SerializedName("position")
    @JvmField var position: Int = 0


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
