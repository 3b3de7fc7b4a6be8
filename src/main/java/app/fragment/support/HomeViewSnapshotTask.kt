/*
 * Draws the home fragment's root view into a new bitmap of the same size, with its background (or
 * plain white if it has none) painted underneath first.
 */
package app.fragment.support

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.project.rbxproject.Fragments.HomeFragment

internal fun HomeFragment.homeViewSnapshot(): Bitmap {
    val rootView = binding?.root!!
    val bitmap = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val bg = rootView.background
    if (bg != null) bg.draw(canvas) else canvas.drawColor(Color.WHITE)
    rootView.draw(canvas)
    return bitmap
}
