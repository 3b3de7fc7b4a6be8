package app.bell

/**
 * The name sheet's (NameEntryDialog) listener: onTitleEntered gets every accepted title,
 * onTitleSaved is told when a renamed mix was posted while the sheet stays open.
 */
interface OnMixEventListener {
    fun onTitleEntered(beatTitle: String) {}

    fun onTitleSaved() {}
}
