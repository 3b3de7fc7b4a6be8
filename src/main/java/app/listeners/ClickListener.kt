package app.listeners

/** Click on a beat row of BrainwaveListAdapter (mode 1), by the row's position. */
fun interface ClickListener {
    fun onItemClick(position: Int)
}
