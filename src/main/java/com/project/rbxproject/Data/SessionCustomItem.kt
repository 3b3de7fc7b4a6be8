package com.project.rbxproject.Data

/**
 * JvmField turns each property into a bare public field with no getter or setter.
 */
class SessionCustomItem(
    @JvmField var title: String,
    @JvmField var left: Float,
    @JvmField var right: Float,
    @JvmField var isCustomItem: Boolean,
    @JvmField var isLocked: Boolean
) {
    /**
     * Timing and selection state start at zero or false and are filled in after construction.
     */
    @JvmField var totalHours = 0
    @JvmField var totalMinutes = 0
    @JvmField var totalSeconds = 0
    @JvmField var fullTimeSeconds = 0
    @JvmField var isSelected = false
    @JvmField var position = 0
    @JvmField var randomUUID : String? = null
}
