/*
 * Stand-in for Glide's Downsampler (Glide is not served by the registry): only its DECODE_FORMAT
 * option key, which RequestBuilder.apply reads.
 */
package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

public final class Downsampler {
    public static final Option<DecodeFormat> DECODE_FORMAT =
            Option.memory("com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeFormat",
                    DecodeFormat.PREFER_ARGB_8888);

    private Downsampler() {
    }
}
