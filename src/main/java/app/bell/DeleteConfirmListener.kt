package app.bell

/**
 * The confirm sheet's (DeleteBeatDialog) listener for the beat editor: confirming calls
 * onConfirmed; the editor's limit dialog reports a plain dismissal through
 * listeners.CreationListener.onDismissed.
 */
interface DeleteConfirmListener : OnDeleteMixInterface {
    fun onConfirmed() {}

    override fun onConfirm() = onConfirmed()
}
