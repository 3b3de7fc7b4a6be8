package app.bell

/** DeleteBeatDialog's callback: the user confirmed the sheet's delete or update. */
interface OnDeleteMixInterface {
    fun onConfirm()
}
