package app.bell

/** The mix sheet's save mode: a new mix, a saved mix opened (edit: the save button deletes it), or an opened mix changed (copy). */
object MixSelectionState {
    const val SAVE_MODE_NEW = 0
    const val SAVE_MODE_EDIT = 1
    const val SAVE_MODE_COPY = 2
}
