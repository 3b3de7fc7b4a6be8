package app.breathing

/** A preset row on the home lists; isSelected marks the row that is playing. */
class BeatItem(
    val title: String,
    val category: String,
    val imageRes: Int,
    val baseFrequency: Float,
    val beatFrequency: Float,
    val description: String,
    val isLocked: Boolean,
    val isPremium: Boolean,
) {
    var isSelected: Boolean = false

    /** The names the beat rows of BrainwaveListAdapter read. */
    val name: String
        get() = title
    val locked: Boolean
        get() = isLocked
    val premium: Boolean
        get() = isPremium
    val frequency: Float
        get() = beatFrequency
}
