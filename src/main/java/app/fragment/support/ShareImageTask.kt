/*
 * Shares a picture of the home screen. After a short wait it renders the view on the Default
 * dispatcher, saves it as a cached PNG on the IO dispatcher, then offers its content URI through a
 * share chooser.
 */
package app.fragment.support

import android.content.Intent
import androidx.core.content.FileProvider
import com.project.rbxproject.Fragments.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun HomeFragment.shareImage() {
    delay(300)
    // Stops if the fragment was detached during the wait, because the snapshot needs its binding
    // and context.
    if (!isAdded) return

    val bitmap = withContext(Dispatchers.Default) {
        homeViewSnapshot()
    }
    val file = withContext(Dispatchers.IO) {
        saveBitmapToCache(bitmap)
    }
    context?.let {
        val fileUri = FileProvider.getUriForFile(it, "com.project.rbxproject.fileProvider", file)
        val shareIntent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        // Lets the chosen app read the content URI without needing any storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.setDataAndType(
            fileUri,
            it.contentResolver.getType(fileUri)
        )
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        it.startActivity(
            Intent.createChooser(
                shareIntent,
                "Choose an app",
            )
        )
    }
}
