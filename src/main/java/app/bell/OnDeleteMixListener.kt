package app.bell

/** DeleteMixDialog's callback: the user confirmed deleting the mix the dialog names. */
interface OnDeleteMixListener {
    fun onDeleteMix()
}
