/*
 * Runs as a coroutine body that stores in savedItems each breathwork name with no file of that
 * name in the app's files directory. It then continues with FileCleanupAction on the main
 * dispatcher.
 */
package app.fragment.support

import android.content.Context
import app.breathing.ExerciseConstants
import com.project.rbxproject.Fragments.HomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class MissingFileLoader(
    val fragment: HomeFragment,
    val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // The list is empty when every named file already exists.
        fragment.savedItems =
            ExerciseConstants.breathworkNames.filterNot { File(context.filesDir, it).exists() }

        // Continue on the main dispatcher
        withContext(Dispatchers.Main, FileCleanupAction(fragment) as suspend CoroutineScope.() -> Unit)
    }
}
