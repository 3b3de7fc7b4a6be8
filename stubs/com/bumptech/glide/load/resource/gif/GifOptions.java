/*
 * Stand-in for Glide's GifOptions (Glide is not served by the registry): only its DECODE_FORMAT
 * option key. This stand-in decodes no GIF animation, so the value is kept and not used.
 */
package com.bumptech.glide.load.resource.gif;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

public final class GifOptions {
    public static final Option<DecodeFormat> DECODE_FORMAT =
            Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
                    DecodeFormat.PREFER_ARGB_8888);

    private GifOptions() {
    }
}
