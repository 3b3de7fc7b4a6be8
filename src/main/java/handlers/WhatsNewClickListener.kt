package handlers

/** The app's app.fragment.support.WhatsNewClickListener, under the name these files import. */
typealias WhatsNewClickListener = app.fragment.support.WhatsNewClickListener
