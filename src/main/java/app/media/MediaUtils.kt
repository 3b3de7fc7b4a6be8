package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.widget.ImageView

/**
 * Blurs cover images: the view draws its image through a blur render effect (API 31 and up; older
 * systems show the image unblurred). An instance keeps the radius and a flag its owner passes.
 */
class MediaUtils(val radius: Int, val enabled: Boolean) {
    /** As the static applyBlur. */
    fun applyBlur(context: Context, imageView: ImageView, bitmap: Bitmap, radius: Float) =
        Companion.applyBlur(context, imageView, bitmap, radius)

    /** As the static clearBlur. */
    fun clearBlur(imageView: ImageView) = Companion.clearBlur(imageView)

    companion object {
        /** Shows bitmap in imageView, blurred by radius pixels. */
        fun applyBlur(context: Context, imageView: ImageView, bitmap: Bitmap, radius: Float) {
            imageView.setImageBitmap(bitmap)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                imageView.setRenderEffect(RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP))
            }
        }

        /** Removes a blur set by applyBlur. */
        fun clearBlur(imageView: ImageView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                imageView.setRenderEffect(null)
            }
        }
    }
}
