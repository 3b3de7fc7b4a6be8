package app.bell

import android.widget.TextView

/** A sheet whose text field counts its characters (TextLengthWatcher mode 1) into counterText. */
interface CharacterCountFragment {
    val counterText: TextView?
}
