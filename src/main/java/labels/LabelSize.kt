package labels

/** A label text and the text size, in sp, it is shown at. */
data class LabelSize(val label: String, val size: Int)
