/*
 * Writes a bitmap as a full-quality PNG to one fixed file in the cache's images folder, replacing
 * any earlier image, and returns that file.
 */
package app.fragment.support

import android.graphics.Bitmap
import com.project.rbxproject.Fragments.HomeFragment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal fun HomeFragment.saveBitmapToCache(bitmap: Bitmap): File {
    val imagesFolder = File(activity?.applicationContext!!.cacheDir, "images")
    imagesFolder.mkdirs()
    val file = File(imagesFolder, "image.png")
    try {
        val stream = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        stream.flush()
        stream.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return file
}
