package app.bell

/** The mix sheet's save mode: a new mix, a saved mix opened (edit: the save button deletes it), or an opened mix changed (copy). */
object MixSelectionState {
    const val SAVE_MODE_NEW = 0
    const val SAVE_MODE_EDIT = 1
    const val SAVE_MODE_COPY = 2

    /** The save modes under SessionPageObserver's names; UPDATE: the sounds playing are a saved mix's, saved over or as a new mix. */
    const val NEW = SAVE_MODE_NEW
    const val EDIT = SAVE_MODE_EDIT
    const val UPDATE = SAVE_MODE_COPY
}
