package app.bell

/** The save-mix dialog's save choice (CustomFragment). */
interface ConfirmCallback {
    fun saveMix()
}
