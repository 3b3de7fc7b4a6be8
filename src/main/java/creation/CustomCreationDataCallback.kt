package creation

/** CustomCreationFragment's name for app.fragment.support.CustomCreationSessionObserver (one class). */
typealias CustomCreationDataCallback = app.fragment.support.CustomCreationSessionObserver
