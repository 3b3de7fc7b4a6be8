package app.bell

/**
 * The "delete" choice of the row menu (BeatSelectDialog.callback). Each Custom-tab page overrides
 * its own member: the mixes page onMixDeleted, the beats page saveBeat (its in-use check, then the
 * delete), the sessions page saveSession.
 */
interface OnMixDeletedListener : DeleteListener {
    fun onMixDeleted() {}

    fun saveBeat() {}

    fun saveSession() {}

    override fun onDelete() {
        onMixDeleted()
        saveBeat()
        saveSession()
    }
}
