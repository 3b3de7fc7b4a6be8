package listeners

/** The app's app.bell.SheetTouchListener, under the name these files import. */
typealias SheetTouchListener = app.bell.SheetTouchListener
