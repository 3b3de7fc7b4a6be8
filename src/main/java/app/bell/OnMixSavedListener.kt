package app.bell

/**
 * The "edit" choice of the row menu (BeatSelectDialog.listener). Each Custom-tab page overrides
 * its own member: the mixes page showSaveMixDialog, the beats page openEditor, the sessions page
 * openEditScreen. onMixSaved, onRefresh and refreshSession are the pages' follow-up calls.
 */
interface OnMixSavedListener : EditListener {
    fun showSaveMixDialog() {}

    fun openEditor() {}

    fun openEditScreen() {}

    fun onMixSaved(title: String) {}

    fun onRefresh() {}

    fun refreshSession() {}

    override fun onEdit() {
        showSaveMixDialog()
        openEditor()
        openEditScreen()
    }
}
