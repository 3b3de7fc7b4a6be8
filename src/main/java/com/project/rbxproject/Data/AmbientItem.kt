package com.project.rbxproject.Data

/**
 * Only constructor properties count in equals, hashCode and copy, so sound is ignored when
 * comparing and copy() resets it to 0.
 */
data class AmbientItem(
    private var mTextTitle: String,
    var volume: Float,
    var isPlaying: Boolean,
    var progress: Int,
    var originalPosition: Int,
    var soundId: String? = null,
    var isLocked: Boolean = false,
    var isNewItem: Boolean = false,
    var isAmbienceTab: Boolean = true,
    var tags: List<String> = emptyList()
) {
    var sound: Int = 0

    /**
     * Java-style accessors stand in for the private title.
     */
    fun getmTextTitle(): String {
        return mTextTitle
    }

    fun setmTextTitle(mTextTitle: String) {
        this.mTextTitle = mTextTitle
    }
}
