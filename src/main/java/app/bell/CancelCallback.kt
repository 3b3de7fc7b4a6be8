package app.bell

/** The save-mix dialog's new-mix choice (CustomFragment). */
interface CancelCallback {
    fun showCustomFragmentDelayed()
}
