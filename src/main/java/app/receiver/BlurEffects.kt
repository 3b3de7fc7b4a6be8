package app.receiver

import android.graphics.RenderEffect
import android.graphics.Shader
import androidx.annotation.RequiresApi

/** The blur MixAdapter puts on a locked row's container (API 31 and above). */
object BlurEffects {
    /** Radius 15, the same as the row's BlurView. */
    @JvmStatic
    @RequiresApi(31)
    fun createBlurEffect(): RenderEffect = RenderEffect.createBlurEffect(15f, 15f, Shader.TileMode.CLAMP)
}
