package app.fragment.support

/** MixHandler's name for the new-mix save (the name dialog's role). */
typealias CustomMixNameTask = CustomMixSaveCoroutine
