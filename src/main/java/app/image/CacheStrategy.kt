package app.image

import com.bumptech.glide.load.engine.DiskCacheStrategy

/** The disk cache choice the image rows load with: Glide's own default. */
object CacheStrategy {
    @JvmField
    val DEFAULT: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC
}
