package app.fragment.support

import android.content.Context

/** The sound files not yet in filesDir (refreshAdapter's reload), as MissingFileFilterCopy finds them. */
@Suppress("UNCHECKED_CAST")
suspend fun loadAmbientSounds(context: Context?): List<String> =
    MissingFileFilterCopy(context, null).invokeSuspend(Unit) as List<String>
