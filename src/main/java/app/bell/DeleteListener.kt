package app.bell

/** BeatSelectDialog's "delete" option. */
fun interface DeleteListener {
    fun onDelete()
}
