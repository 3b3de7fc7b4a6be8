package app.listener

/** Click on a long picture card (BeatListAdapter viewType 2), by the row's position. */
fun interface ClickListener {
    fun onItemClick(position: Int)
}
