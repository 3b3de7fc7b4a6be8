package app.bell

/**
 * The mix sheet's host activity, as the sheet keeps it (MixSheetDialog.mainActivityListener). The
 * sheet's delayed tasks (DelayedMessageTask and its siblings) hand it a deep link; they cast it to
 * MainActivity, which is the one implementation.
 */
interface MainActivityListener
