package listeners

/** The beat editor's side of its limit dialog: closing it without confirming. */
interface CreationListener {
    fun onDismissed()
}
