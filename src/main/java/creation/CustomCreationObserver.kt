package creation

/** CustomCreationFragment's name for app.fragment.support.CustomCreationObserver (one class). */
typealias CustomCreationObserver = app.fragment.support.CustomCreationObserver
