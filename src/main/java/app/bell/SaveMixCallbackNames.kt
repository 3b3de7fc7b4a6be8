package app.bell

/**
 * DialogClickListener3 calls the save-mix dialog's callbacks as onCancel/onConfirm. Their
 * interfaces name the same choices showCustomFragmentDelayed (new mix) and saveMix (save), as
 * SaveMixDialogFragment's own buttons call them.
 */
fun CancelCallback.onCancel() = showCustomFragmentDelayed()

fun ConfirmCallback.onConfirm() = saveMix()
