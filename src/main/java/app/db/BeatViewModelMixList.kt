package app.db

/** The saved mixes under the name the home screen reads (HomeListSyncCoroutine). */
val BeatViewModel.mixList
    get() = allMixes
