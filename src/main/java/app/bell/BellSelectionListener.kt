package app.bell

/** The host of BellOptionsDialogFragment (the mix sheet): told which option card was tapped (0 to 2). */
interface BellSelectionListener {
    fun onOptionSelected(option: Int)
}
