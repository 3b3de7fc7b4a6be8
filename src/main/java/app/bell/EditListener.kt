package app.bell

/** BeatSelectDialog's "edit" option. */
fun interface EditListener {
    fun onEdit()
}
